/*
 * Shows one master's home page: a banner carousel, a six-slot column grid and a header with logo,
 * names, introduction and a follow toggle. loadData needs a masterId other than -1. It seeds
 * default column slots, then sends three separate JSON POSTs, and their success callbacks fill the
 * banner lists, overwrite column slots by number and cache the introduction data. The follow state
 * lives in isFocus, which the header button and the introduction dialog share; both post a
 * RefreshRelationshipEvent after a change. The event-bus handler reloads master info, and banner
 * autoplay follows the fragment's resume and pause.
 */
package com.briteria.pupu.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.IntroductionData;
import com.briteria.pupu.bean.MainMasterBannerBean;
import com.briteria.pupu.bean.MainMasterColumnBean;
import com.briteria.pupu.events.RefreshColumnEvent;
import com.briteria.pupu.events.RefreshFocusListEvent;
import com.briteria.pupu.events.RefreshRelationshipEvent;
import com.briteria.pupu.params.main.MainIntroductionParam;
import com.briteria.pupu.params.main.MasterBannerParam;
import com.briteria.pupu.params.main.MasterMainColumnParam;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.focus.FocusSelectActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.master.MasterCultureMarketActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.vondear.rxtool.RxImageTool;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页Fragment
 */
public class MainPageFragment extends BaseFragment {

    /**
     * Banner image URLs and titles, kept as parallel lists: entry i of each comes from the same
     * banner item, and the Banner holds these same list objects after the first initBanner.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Raw banner items from the last banner response; each response clears and refills it.
     */
    private List<MainMasterBannerBean.MainBannerBean> mBannerData;
    /**
     * Column slots indexed by column number; loadColumnData replaces entries in place with set(),
     * so the list must already hold an entry at each index the server returns.
     */
    private List<MainMasterColumnBean.MainColumnBean> mColumnData;

    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.introduction_layout)
    View mIntroductionLayout;

    @BindView(R.id.company_name)
    TextView mCompanyNameB;

    @BindView(R.id.company_introduction_tv)
    TextView mCompanyIntroduction;


    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.main_article_layout_top_left)
    View mLayoutTL;

    @BindView(R.id.main_article_layout_top_mid)
    View mLayoutTM;

    @BindView(R.id.main_article_layout_top_right)
    View mLayoutTR;

    @BindView(R.id.main_article_layout_bottom_left)
    View mLayoutBL;

    @BindView(R.id.main_article_layout_bottom_mid)
    View mLayoutBM;

    @BindView(R.id.main_article_layout_bottom_right)
    View mLayoutBR;

    @BindView(R.id.main_article_title_top_left)
    TextView mTitleTL;

    @BindView(R.id.main_article_title_top_mid)
    TextView mTitleTM;

    @BindView(R.id.main_article_title_top_right)
    TextView mTitleTR;

    @BindView(R.id.main_article_title_bottom_left)
    TextView mTitleBL;

    @BindView(R.id.main_article_title_bottom_mid)
    TextView mTitleBM;

    @BindView(R.id.main_article_title_bottom_right)
    TextView mTitleBR;

    @BindView(R.id.main_article_img_top_left)
    ImageView mImgTL;

    @BindView(R.id.main_article_img_top_mid)
    ImageView mImgTM;

    @BindView(R.id.main_article_img_top_right)
    ImageView mImgTR;

    @BindView(R.id.main_article_img_bottom_left)
    ImageView mImgBL;

    @BindView(R.id.main_article_img_bottom_mid)
    ImageView mImgBM;

    @BindView(R.id.main_article_img_bottom_right)
    ImageView mImgBR;


    @BindView(R.id.main_text_company)
    TextView mCompany;

    @BindView(R.id.main_text_company_sub)
    TextView mCompanySub;

    @BindView(R.id.focus_status)
    TextView mFocusStatus;

    private IntroductionData.IntroductionBean mIntroductionData;

    /**
     * Follow state shared by the header focus_status button and the introduction dialog's button;
     * initInfo and introduction() re-derive it from the follows status.
     */
    boolean isFocus;
    /**
     * Logo URL saved by initInfo and reused by showLogo and showRCode; before the first info
     * response it is null.
     */
    private String logo;

    private boolean isBannerCreated;//banner创建完成

    private long masterId = -1;//当前查看谱主ID，为-1时表示谱主未设置好

    /**
     * Read only in initView to show or hide the introduction block; the no-argument constructor
     * leaves it false, so the block is hidden.
     */
    private boolean showIntroduction;

    public MainPageFragment() {

    }

    /**
     * The id is stored now and used by loadData when the base fragment loads data.
     */
    public MainPageFragment(long masterId) {
        this.masterId = masterId;
    }

    public MainPageFragment(long masterId, boolean showIntroduction) {
        this.masterId = masterId;
        this.showIntroduction = showIntroduction;
    }

    /**
     * Changing the master reloads everything at once, so the fragment's views must already be
     * bound when this is called.
     */
    public void setMasterId(long masterId) {
        this.masterId = masterId;
        loadData();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_page_main;
    }

    @Override
    protected void initView(View view) {
        // Both refresh and load-more are off, so the layout only gives an over-scroll bounce.
        mRefresher.setEnableLoadMore(false);
        mRefresher.setEnableRefresh(false);
        mRefresher.setEnableOverScrollDrag(true);
        mIntroductionLayout.setVisibility(showIntroduction ? View.VISIBLE : View.GONE);

        mCompanyNameB.setOnClickListener(view1 -> showIntroduction());

        mCompanyIntroduction.setOnClickListener(view1 -> showIntroduction());

        mLogo.setOnClickListener(view1 -> showIntroduction());

    }

    @Override
    protected void loadData() {
        // -1 is the "no master" marker from the field default, so nothing is requested and only a
        // toast appears.
        if (masterId == -1) {
            ToastUtil.show("暂无谱主信息");
            return;
        }
        // Fresh lists here, not clear(), so every full load starts from the default column slots;
        // refreshInfo reuses the existing lists.
        mBannerData = new ArrayList<>();
        mColumnData = new ArrayList<>();
        // Defaults fill every slot first, so createColumn has something to draw for any number the
        // server does not send.
        mColumnData.addAll(PublicCodeUtil.gtDefaultColumnData(masterId, "未开通专栏"));


        // The three requests are independent and their callbacks may run in any order; none reads
        // state that another one writes.
        loadColumnData();
        loadBannerData();

        loadMasterInfo();
    }


    private void refreshInfo() {
        // With no master set (-1) nothing was loaded, so there is nothing to refresh.
        if (masterId == -1) {
            return;
        }
        loadColumnData();
        loadBannerData();
        loadMasterInfo();

    }


    /**
     * 加载谱主信息
     */
    private void loadMasterInfo() {
        // userid is the cached viewer id and targetid is the master being viewed; the follows
        // object in the reply is what initInfo turns into isFocus.
        long userId = AppCacheInfo.getInstance().getUserIdPublic();
        MainIntroductionParam param = new MainIntroductionParam();
        param.setUserid(userId + "");
        param.setTargetid(masterId + "");
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<IntroductionData>() {
            @Override
            protected void success(IntroductionData body) {
                // initInfo dereferences the bean directly, so it expects getData() to be non-null.
                initInfo(body.getData());

            }
        });
    }


    /**
     * 加载banner
     */

    private void loadBannerData() {
        MasterBannerParam bannerParam = new MasterBannerParam();
        // Unlike loadMasterInfo, the master's id goes in the userid field here.
        bannerParam.setUserid(masterId + "");

        OkGoUtils.postJson(getActivity(), bannerParam, new OkGoCallBack<MainMasterBannerBean>() {
            @Override
            protected void success(MainMasterBannerBean body) {
                // All three lists are cleared before refilling, so a reply with no items leaves an
                // empty banner rather than the old images.
                imgs.clear();
                titles.clear();
                mBannerData.clear();
                if (body.getData() != null && body.getData().size() > 0)
                    mBannerData.addAll(body.getData());
                // add(i, …) on the just-cleared lists is an append, so the order follows the
                // reply; two items give imgs [img0, img1] and titles [text0, text1].
                for (int i = 0; i < mBannerData.size(); i++) {
                    imgs.add(i, mBannerData.get(i).getHomepageimg());
                    titles.add(i, mBannerData.get(i).getText());
                }
                // initBanner picks a first-time setup or a refresh based on isBannerCreated.
                initBanner();
            }
        });
    }

    /**
     * 加载专栏
     */
    private void loadColumnData() {
        MasterMainColumnParam param = new MasterMainColumnParam();
        param.setUserid(masterId + "");
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<MainMasterColumnBean>() {
            @Override
            protected void success(MainMasterColumnBean body) {
                //根据谱主情况刷新专栏，最多6个
                if (body != null && body.getData() != null && body.getData().size() > 0) {
                    for (int i = 0; i < body.getData().size(); i++) {
                        // Only the first six items are considered, matching the six slots; a
                        // seventh or later item is dropped even if its number is valid.
                        if (i >= 6) break;
                        MainMasterColumnBean.MainColumnBean element = body.getData().get(i);
                        // The slot comes from element.getNumber(), not from the loop index; a
                        // reply holding one item with number 2 replaces only slot 2, and slots
                        // 0,1,3,4,5 keep their defaults or earlier values.
                        mColumnData.set(element.getNumber(), element);
                    }
                }
                // Runs even when the reply has no data, so the grid is still drawn from whatever
                // mColumnData holds.
                createColumn(mColumnData);


            }
        });
    }

    /**
     * 初始化info
     */
    private void initInfo(IntroductionData.IntroductionBean data) {
        mIntroductionData = data;
        logo = data.getLogo();
        String pupunamea = data.getPupunamea();
        String pupunameb = data.getPupunameb();
        GildeUtil.loadCircle(getActivity(), logo, mLogo);
        mCompanyNameB.setText(pupunameb);
        mCompanyIntroduction.setText(MyUtil.isEmpty(data.getIntroduce()) ? "此人很懒，什么都没有写哦。" : data.getIntroduce());
        int focusRes;
        // A missing follows object counts as not followed; any status other than 0 counts as
        // followed.
        if (mIntroductionData.getFollows() == null || mIntroductionData.getFollows().getStatus() == 0) {
            isFocus = false;
            focusRes = R.mipmap.search_unfocused;
        } else {
            isFocus = true;
            focusRes = R.mipmap.search_focused;
        }
        mFocusStatus.setBackgroundResource(focusRes);
        // The header shows both names; pupunameb also goes into mCompanyNameB above, and an empty
        // name is replaced by the placeholder text.
        mCompany.setText(MyUtil.isEmpty(pupunamea) ? "暂未设置" : pupunamea);
        mCompanySub.setText(MyUtil.isEmpty(pupunameb) ? "暂未设置" : pupunameb);
    }

    /**
     * 创建专栏
     */
    private void createColumn(List<MainMasterColumnBean.MainColumnBean> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                MainMasterColumnBean.MainColumnBean mainColumnBean = data.get(i);
                int number = mainColumnBean.getNumber();
                String title = MyUtil.isEmpty(mainColumnBean.getColumnbody()) ? "暂未设置" : mainColumnBean.getColumnbody();
                String imgUrl = mainColumnBean.getColumnimg();
                int defaultImg = R.mipmap.logo_default;
                // These placeholders stand in until the switch picks the real views. A number
                // outside 0–5 matches no case, so the title, image and tag go into these new
                // views, which are in no layout, and nothing on screen changes.
                View mLayout = new View(getContext());
                TextView tv = new TextView(getContext());
                ImageView im = new ImageView(getContext());
                int id = mainColumnBean.getId();
                // Numbers map to grid positions: 0–2 the top row left to right, 3–5 the bottom row
                // left to right, each with its own default image.
                switch (number) {
                    case 0:
                        mLayout = mLayoutTL;
                        tv = mTitleTL;
                        im = mImgTL;
                        defaultImg = R.mipmap.column_default_1;
                        break;
                    case 1:
                        mLayout = mLayoutTM;
                        tv = mTitleTM;
                        im = mImgTM;
                        defaultImg = R.mipmap.column_default_2;
                        break;
                    case 2:
                        mLayout = mLayoutTR;
                        tv = mTitleTR;
                        im = mImgTR;
                        defaultImg = R.mipmap.column_default_3;
                        break;
                    case 3:
                        mLayout = mLayoutBL;
                        tv = mTitleBL;
                        im = mImgBL;
                        defaultImg = R.mipmap.column_default_4;

                        // Slots 3 and 5 ignore the server's title and image and always show a
                        // fixed placeholder title with their default image.
                        imgUrl = "";
                        title = "待开发区";
                        break;
                    case 4:
                        mLayout = mLayoutBM;
                        tv = mTitleBM;
                        im = mImgBM;
                        defaultImg = R.mipmap.article_culture_default;
                        // Slot 4 always shows the culture-market entry from a string resource,
                        // whatever the server sent for it.
                        imgUrl = "";
                        title = getString(R.string.article_culture);
                        break;
                    case 5:
                        mLayout = mLayoutBR;
                        tv = mTitleBR;
                        im = mImgBR;
                        defaultImg = R.mipmap.column_default_6;
                        imgUrl = "";
                        title = "待开发区";
                        break;
                }
                // The column id travels on the layout's tag; clickListener reads it back, and an
                // id of 0 there means the column is not open.
                mLayout.setTag(R.id.tag_master_column_id, id);
                tv.setText(title);
                // The image URL is empty for slots 3–5, so only defaultImg shows there; the 5 is
                // passed to loadRoundCorner as the corner value.
                GildeUtil.loadRoundCorner(getContext(), imgUrl, defaultImg, 5, im);

            }
        }
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // Full setup runs once per fragment instance; later banner replies only swap data on the
        // configured Banner.
        if (!isBannerCreated) {
            ViewPager bannerPager = mBanner.findViewById(R.id.bannerViewPager);
            // The margin is in pixels, and together with the offscreen limit of 3 below it lets
            // neighbouring pages show beside the current one.
            bannerPager.setPageMargin(25);
            isBannerCreated = true;
            mBanner.setImageLoader(new GildeUtil());
            mBanner.setBannerAnimation(Transformer.Default);
            // Autoplay moves to the next page every 3000 ms.
            mBanner.setDelayTime(3000);
            mBanner.setImages(imgs);
            mBanner.setBannerTitles(titles);
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            mBanner.isAutoPlay(true);
            //设置缓存加载数量，实现多页面平滑过渡效果
            mBanner.setOffscreenPageLimit(3);
            mBanner.setOnBannerListener(position -> Logger.e("s"));
            mBanner.start();
        } else {
            // A non-empty list restarts the banner with the new images and titles; an empty list
            // goes through update() instead of start().
            if (imgs.size() > 0) {
                mBanner.setImages(imgs).setBannerTitles(titles).start();
            } else {
                mBanner.update(imgs);
            }

        }
    }

    @OnClick({R.id.company_introduction, R.id.company_logo, R.id.main_article_layout_top_left
            , R.id.main_article_layout_top_mid
            , R.id.main_article_layout_top_right
            , R.id.company_code
            , R.id.company_search
            , R.id.focus_status
            , R.id.main_article_layout_bottom_left
            , R.id.main_article_layout_bottom_mid
            , R.id.main_article_layout_bottom_right
    })
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.company_introduction:
                showIntroduction();
                break;
            case R.id.company_logo:
                showLogo();
                break;
            case R.id.company_code:
                showRCode();
                break;
            case R.id.company_search:
                startActivity(new Intent(getActivity(), FocusSelectActivity.class));
                break;
            case R.id.focus_status:                     //关注，取关
                // The id is read from getUserId(), while the loading requests use
                // getUserIdPublic(); it is read before the login check.
                long userId = AppCacheInfo.getInstance().getUserId();
                if (!PublicCodeUtil.isLogin(getActivity())) return;
                // The current isFocus decides the direction: followed means cancel, not followed
                // means follow. Note the argument order differs between cancelFocus (master, user)
                // and focus (user, master).
                if (isFocus) {
                    PublicCodeUtil.cancelFocus(getContext(), masterId, userId, new PublicCodeUtil.OnFocusChangeListener() {
                        @Override
                        public void onError() {
                            ToastUtil.show("关系不存在");
                        }

                        @Override
                        public void onCancel(String msg) {
                            // The header icon is not changed in this callback; it changes only
                            // when initInfo runs again, for example through loadMasterInfo from
                            // the event handler.
                            isFocus = false;
                            if (mIntroductionData != null) {
                                IntroductionData.IntroductionBean.FollowsBean follows = mIntroductionData.getFollows();
                                if (follows == null)
                                    follows = new IntroductionData.IntroductionBean.FollowsBean();
                                // When a follows object exists, setting its status keeps the
                                // cached data in line with isFocus, because introduction()
                                // re-derives isFocus from that status each time the dialog opens.
                                follows.setStatus(0);
                            }
                            ToastUtil.show("取消关注成功");
                            // The event tells other listeners the relation changed; false means
                            // unfollowed, and the onFocus branch posts true.
                            EventBus.getDefault().post(new RefreshRelationshipEvent(false));
                        }
                    });

                } else {
                    PublicCodeUtil.focus(getContext(), userId, masterId, new PublicCodeUtil.OnFocusChangeListener() {
                        @Override
                        public void onFocus(String msg) {
                            isFocus = true;
                            if (mIntroductionData != null) {
                                IntroductionData.IntroductionBean.FollowsBean follows = mIntroductionData.getFollows();
                                if (follows == null)
                                    follows = new IntroductionData.IntroductionBean.FollowsBean();
                                follows.setStatus(1);
                            }
                            ToastUtil.show("关注成功");
                            EventBus.getDefault().post(new RefreshRelationshipEvent(true));
                        }
                    });
                }

                break;
            case R.id.main_article_layout_top_left:
            case R.id.main_article_layout_top_mid:
            case R.id.main_article_layout_top_right:
                // The tag holds the Integer column id set by createColumn; String.valueOf turns it
                // into text so it can be compared with "0" and sent as the columnid extra.
                String columnId = String.valueOf(view.getTag(R.id.tag_master_column_id));
                // Id 0 marks a column the master has not opened, so the article screen is not
                // started.
                if ("0".equals(columnId)) {
                    ToastUtil.show("谱主还未开通此专栏");
                    return;
                }
                Intent intent = new Intent(getContext(), ArticleActivity.class);
                intent.putExtra("editIntent", false);
                intent.putExtra("columnid", columnId);
                intent.putExtra("masterid", masterId);

                startActivity(intent);
                break;
            // The culture market needs login. A logged-out user gets the login screen and the toast.
            case R.id.main_article_layout_bottom_mid:
                if (!PublicCodeUtil.isLogin(getActivity())) {
                    ToastUtil.show("查看文化超市，需要先登录");
                    return;
                }
                Intent intentApply = new Intent(getContext(), MasterCultureMarketActivity.class);
                intentApply.putExtra("masterid", masterId);
                startActivity(intentApply);

                break;
        }
    }


    /**
     * 展示介绍
     */

    private void showIntroduction() {
        // A cached bean is shown at once; otherwise the info is fetched with the same parameters
        // as loadMasterInfo and cached before the dialog opens.
        if (mIntroductionData != null) {
            introduction(mIntroductionData);
        } else {
            long userId = AppCacheInfo.getInstance().getUserIdPublic();
            MainIntroductionParam param = new MainIntroductionParam();
            param.setUserid(userId + "");
            param.setTargetid(masterId + "");
            OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<IntroductionData>() {
                @Override
                protected void success(IntroductionData body) {
                    // Caching here means later taps open the dialog without a request; unlike
                    // loadMasterInfo, this path does not call initInfo, so the header stays as it
                    // was.
                    mIntroductionData = body.getData();
                    introduction(mIntroductionData);
                }
            });
        }

    }


    private void introduction(IntroductionData.IntroductionBean info) {
        MyDialog dialog = new MyDialog(getContext());
        View intro = getLayoutInflater().inflate(R.layout.dialog_introduction, null);
        GildeUtil.loadCircle(getContext(), info.getLogo(), R.mipmap.logo_default_round, R.mipmap.logo_default_round, intro.findViewById(R.id.intro_head));
        // The count line joins getOriginal and getPmember from the bean, separated by two tab
        // characters.
        String count = "原创：" + info.getOriginal() + "\t\t谱员：" + info.getPmember();
        ((TextView) intro.findViewById(R.id.intro_count)).setText(count);
        TextView status = intro.findViewById(R.id.intro_focus_status);
        long userId = AppCacheInfo.getInstance().getUserIdPublic();

        status.setOnClickListener(v -> {
            // Without login the dialog is cancelled and no follow request is sent.
            if (!PublicCodeUtil.isLogin(getActivity())) {
                dialog.cancel();
                return;
            }
            // Because the field is re-read on every tap, repeated taps alternate between focus and
            // cancelFocus once each request has called back.
            if (!isFocus) {
                PublicCodeUtil.focus(getContext(), userId, masterId, new PublicCodeUtil.OnFocusChangeListener() {
                    @Override
                    public void onFocus(String msg) {
                        isFocus = true;
                        ToastUtil.show("关注成功");
                        // The dialog's own button text and image are updated here; the header icon
                        // is left to the event-driven reload.
                        status.setText("已关注");
                        status.setBackgroundResource(R.mipmap.intro_focused);
                        EventBus.getDefault().post(new RefreshRelationshipEvent(true));

                    }
                });

            } else {
                PublicCodeUtil.cancelFocus(getContext(), masterId, userId, new PublicCodeUtil.OnFocusChangeListener() {
                    @Override
                    public void onError() {
                        ToastUtil.show("关系不存在");
                    }

                    @Override
                    public void onCancel(String msg) {
                        isFocus = false;
                        ToastUtil.show("取消关注成功");
                        status.setText("关注");
                        status.setBackgroundResource(R.mipmap.intro_unfocused);
                        EventBus.getDefault().post(new RefreshRelationshipEvent(false));

                    }
                });
            }
        });

        TextView intros = intro.findViewById(R.id.intro_intro);
        String introduce = info.getIntroduce();
        if (MyUtil.isEmpty(introduce)) introduce = "暂无简介哦";
        intros.setText(introduce);

        // Each opening re-derives isFocus from the cached follows status, overwriting any value
        // set earlier by the header button.
        if (info.getFollows() != null && info.getFollows().getStatus() != 0) {
            isFocus = true;
            status.setText("已关注");
            status.setBackgroundResource(R.mipmap.intro_focused);
        } else {
            isFocus = false;
            status.setText("关注");
            status.setBackgroundResource(R.mipmap.intro_unfocused);
        }
        // Back and outside taps both close the dialog; no state is saved on close.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(intro).show();
    }

    private void showLogo() {
        View intro = getLayoutInflater().inflate(R.layout.dialog_logo, null);
        // The background and the dialog_logo button row are removed, so only the enlarged logo
        // shows.
        intro.setBackground(null);
        intro.findViewById(R.id.btn_layout).setVisibility(View.GONE);
        // Falls back to the default logo while logo is still null or fails to load; the 20 is
        // passed as the corner value.
        GildeUtil.loadRoundCorner(getContext(), logo, R.mipmap.logo_default, 20, intro.findViewById(R.id.dialog_logo));
        MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(intro).show();

    }

    private void showRCode() {
        View intro = getLayoutInflater().inflate(R.layout.dialog_rcode, null);
        ImageView mCode = intro.findViewById(R.id.rcode);
        // The master id, as text, is encoded by CodeUtils into a 247 dp square bitmap; no logo is
        // passed to createImage, and the logo goes into a separate view below.
        Bitmap image = CodeUtils.createImage("" + masterId, RxImageTool.dp2px(247), RxImageTool.dp2px(247), null);
        mCode.setImageBitmap(image);
        GildeUtil.loadRoundCorner(getContext(), logo, R.mipmap.logo_default, 20, intro.findViewById(R.id.rcode_logo));
        MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(intro).show();
    }


    /**
     * 接收更新专栏、关注状态的通知
     */

    @Override
    public void onEventBusPost(Object o) {
        // The event does not say which master changed, so every page reloads its own master's info:
        // initInfo then sets the top-bar icon, isFocus and the cached follows status from the server.
        if (o instanceof RefreshColumnEvent) refreshInfo();
        else if (o instanceof RefreshRelationshipEvent || o instanceof RefreshFocusListEvent) loadMasterInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips autoplay while the banner view is not bound; otherwise autoplay
        // restarts each time the fragment comes back.
        if (mBanner != null)
            mBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timed page changes while the fragment is not shown; onResume starts them
        // again.
        if (mBanner != null)
            mBanner.stopAutoPlay();

    }

    private void toLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }


}
