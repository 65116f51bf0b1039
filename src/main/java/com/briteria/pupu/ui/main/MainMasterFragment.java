/*
 * Shows one owner's page, picked by masterId: a banner carousel, six column tiles, the company
 * names, and dialogs for the logo, introduction and QR code. loadData seeds placeholder banner and
 * column lists and then fires independent requests, whose callbacks overwrite the placeholder
 * slots and redraw. When isMaster is set, a two-tab bar switches between the user's own content
 * (or the auth panel) and a ViewPager of managed pages, each a nested MainMasterFragment built
 * with isMaster false. The edit checkbox turns taps into edit dialogs. Those dialogs keep the item
 * being edited in shared fields, which the image picker's result then updates through
 * onActivityResult.
 */
package com.briteria.pupu.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.base.RequestPermissionResult;
import com.briteria.pupu.bean.IntroductionData;
import com.briteria.pupu.bean.MainMasterBannerBean;
import com.briteria.pupu.bean.MainMasterColumnBean;
import com.briteria.pupu.bean.MainMasterListBean;
import com.briteria.pupu.bean.UserAllInfoData;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.events.RefreshAuthStatusEvent;
import com.briteria.pupu.params.main.MainIntroductionParam;
import com.briteria.pupu.params.main.ManagerMasterListParam;
import com.briteria.pupu.params.main.MasterAddBannerParam;
import com.briteria.pupu.params.main.MasterAddColumnParam;
import com.briteria.pupu.params.main.MasterBannerParam;
import com.briteria.pupu.params.main.MasterMainColumnParam;
import com.briteria.pupu.params.master.MasterLogoParam;
import com.briteria.pupu.params.user.UpUserInfoParam;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.focus.FocusSelectActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.master.MasterActivity;
import com.briteria.pupu.ui.master.MasterCultureMarketActivity;
import com.briteria.pupu.ui.master.MasterFragment;
import com.briteria.pupu.util.GallyPageTransformer;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.briteria.pupu.view.TabEntity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class MainMasterFragment extends BaseFragment
{
    /**
     * Caps how many server entries are copied into the banner and column placeholder lists. With 8
     * banners returned, only entries 0 to 5 are used. Because the copy uses set(), each
     * placeholder list must already hold at least that many slots.
     */
    private static final int BANNER_SIZE = 6;
    /**
     * Created on the first managed-pages response and reused after that, so later responses only
     * swap its data.
     */
    MasterFragmentPageAdapter adapter;
    /**
     * Guards the one-time banner setup in initBanner; later loads only replace images and titles.
     */
    private boolean isBannerCreated;
    /**
     * Holds the current logo URL when the logo dialog opens, and is replaced by a picked file
     * path. Comparing it to the old logo decides whether anything is uploaded.
     */
    private String localLogoPath;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.main_head)
    ImageView mHeadImg;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.refresher)
    SmartRefreshLayout mRefresher;
    @BindView(R.id.master_auth_fragment_layout)
    FrameLayout mAuthLayout;
    @BindView(R.id.tab_content_layout)
    View mTabContentLayout;
    @BindView(R.id.empty_manager)
    TextView mEmpty;
    @BindView(R.id.master_company_modify)
    CheckBox mModifyBox;
    @BindView(R.id.main_text_company)
    TextView mCompany;
    @BindView(R.id.main_text_company_sub)
    TextView mCompanySub;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.viewpager_layout)
    View mViewPagerLayout;
    @BindView(R.id.master_article_layout_top_left)
    View mLayoutTL;
    @BindView(R.id.master_article_layout_top_mid)
    View mLayoutTM;
    @BindView(R.id.master_article_layout_top_right)
    View mLayoutTR;
    @BindView(R.id.master_article_layout_bottom_left)
    View mLayoutBL;
    @BindView(R.id.master_article_layout_bottom_mid)
    View mLayoutBM;
    @BindView(R.id.master_article_layout_bottom_right)
    View mLayoutBR;
    @BindView(R.id.master_article_img_top_left)
    ImageView mImgTL;
    @BindView(R.id.master_article_img_top_mid)
    ImageView mImgTM;
    @BindView(R.id.master_article_img_top_right)
    ImageView mImgTR;
    @BindView(R.id.master_article_img_bottom_left)
    ImageView mImgBL;
    @BindView(R.id.master_article_img_bottom_mid)
    ImageView mImgBM;
    @BindView(R.id.master_article_img_bottom_right)
    ImageView mImgBR;
    @BindView(R.id.master_article_title_top_left)
    TextView mTitleTL;
    @BindView(R.id.master_article_title_top_mid)
    TextView mTitleTM;
    @BindView(R.id.master_article_title_top_right)
    TextView mTitleTR;
    @BindView(R.id.master_article_title_bottom_left)
    TextView mTitleBL;
    @BindView(R.id.master_article_title_bottom_mid)
    TextView mTitleBM;
    @BindView(R.id.master_article_title_bottom_right)
    TextView mTitleBR;
    /**
     * Parallel lists given to the banner widget, rebuilt from mBannerData on every banner response
     * so that index i matches banner slot i.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Placeholder-backed slot lists: each response overwrites slots in place, so slots the server
     * leaves empty keep their placeholder text.
     */
    private List<MainMasterBannerBean.MainBannerBean> mBannerData;
    private List<MainMasterColumnBean.MainColumnBean> mColumnData;
    private long masterId;
    /**
     * True shows the tab bar, head image and managed-pages pager and loads the managed list. False
     * always shows the content panel.
     */
    private boolean isMaster;
    private long userid;
    /**
     * Banner currently being edited. It is the same object as the matching mBannerData entry, so
     * edits to it change that slot directly.
     */
    private MainMasterBannerBean.MainBannerBean mBannerBean;
    /**
     * The one panel among mRefresher, mAuthLayout and mViewPagerLayout that showSelectedView
     * leaves visible.
     */
    private View mShowView;
    /**
     * Column currently being edited; the dialog commit and the picker result both write into it
     * before updateColumn sends it.
     */
    private MainMasterColumnBean.MainColumnBean mColumnBean;
    /**
     * Chooses between banner and column for the edit dialog's size and text limit, its commit
     * checks and the picker result. Set before each dialog opens, and cleared when a logo pick
     * starts.
     */
    private boolean isEditBanner;
    /**
     * Preview image inside the edit dialog that is open; replaced each time a dialog is built and
     * refreshed when a picked image returns.
     */
    private ImageView mDialogImg;
    /**
     * Introduction data from loadMasterInfo. It stays null until that response arrives, which is
     * why the name, intro and logo dialogs check it first.
     */
    IntroductionData.IntroductionBean mData;
    /**
     * Logo preview in the open logo dialog, refreshed when a pick with request code 1107 returns.
     */
    private ImageView mLogoImg;
    private final int COLUMN_DEFAULT = 0;

    /**
     * When Android recreates the fragment, it calls the no-arg constructor: masterId then is -1 and
     * isMaster false.
     */
    public MainMasterFragment() {
        this(-1, false);
    }

    /**
     * masterId is the page owner; userid is the signed-in user, read here and again on each login.
     * When the two are equal, this is the user's own page. The -1 value for masterId is treated by
     * loadData as "no owner".
     */
    public MainMasterFragment(long masterId, boolean isMaster) {
        this.isMaster = isMaster;
        this.masterId = masterId;
        userid = AppCacheInfo.getInstance().getUserId();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_master_main;
    }

    @Override
    protected void initView(View view) {
        // The auth fragment is put into its container before any panel is chosen, so the auth
        // panel has content whenever it is shown.
        addAuthFragment();
        // Pull-to-refresh and load-more are off; only the overscroll bounce remains.
        mRefresher.setEnableLoadMore(false);
        mRefresher.setEnableRefresh(false);
        mRefresher.setEnableOverScrollDrag(true);
        // An empty bean gives the column dialog and the picker result a non-null target before any
        // tile is chosen.
        mColumnBean = new MainMasterColumnBean.MainColumnBean();
        // Auth status "1" shows the content panel; any other value shows the auth panel instead.
        String status = AppCacheInfo.getInstance().getBean().getStatus();
        if ("1".equals(status)) {
            mShowView = mRefresher;
        } else {
            mShowView = mAuthLayout;
        }
        showSelectedView();
        // Non-owner pages override the auth choice: they always show the content panel and hide
        // the tabs and head image, so a nested managed page never shows the auth panel.
        if (!isMaster) {
            mShowView = mRefresher;
            showSelectedView();
            mTabContentLayout.setVisibility(View.GONE);
            mHeadImg.setVisibility(View.GONE);
        } else {
            // A local tab list, separate from the banner titles field. Tab 0 re-reads the auth
            // status on each selection, because it can change while the page is open. Tab 1 shows
            // the managed-pages pager.
            ArrayList<CustomTabEntity> titles = new ArrayList<>();
            titles.add(new TabEntity("谱谱",
                    R.mipmap.icon_left, R.mipmap.icon_left));
            titles.add(new TabEntity("管理谱",
                    R.mipmap.icon_left, R.mipmap.icon_left));
            mTabLayout.setTabData(titles);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (position == 0) {
                        String status = AppCacheInfo.getInstance().getBean().getStatus();
                        if ("1".equals(status)) {
                            mShowView = mRefresher;
                        } else {
                            mShowView = mAuthLayout;
                        }
                    } else {
                        mShowView = mViewPagerLayout;
                    }
                    showSelectedView();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
        // A CheckBox flips its checked state before this listener runs, so the code here can only
        // undo the tick. With permissions granted, an uncertified user on their own page is
        // unticked. Without permissions, the box is unticked and storage access is requested;
        // granting it ticks the box again. Other users' pages are not checked for certification
        // here.
        mModifyBox.setOnClickListener(v -> {
            String[] per = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (hasPermissions(per)) {
                if ((userid == masterId && !AppCacheInfo.getInstance().isMaster())) {
                    ToastUtil.show("请先进行谱主认证");
                    mModifyBox.setChecked(false);
                }
            } else {
                mModifyBox.setChecked(false);
                // Request code 102 identifies this storage request to the base permission helper.
                requestPermission("修改专题需要图片读取权限", 102, per, new RequestPermissionResult() {
                    @Override
                    public void onPermissionsGrantedBase(int requestCode, List<String> perms) {
                        mModifyBox.setChecked(true);
                    }

                    @Override
                    public void onPermissionsDeniedBase(int requestCode, List<String> perms) {
                        mModifyBox.setChecked(false);
                        ToastUtil.show("您拒绝了授权，如无法使用，请到系统开启本应用的授权");

                    }
                });
            }
        });
    }

    /**
     * The auth fragment goes through this page's child fragment manager into this page's own
     * container, replacing the one an earlier view (or a restore) left there. It is built with the
     * signed-in user's id rather than masterId. commitAllowingStateLoss lets this run even after
     * state has been saved.
     */
    private void addAuthFragment() {
        Logger.e("masterid = " + masterId);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MasterFragment fragment = new MasterFragment(userid);
        ft.replace(R.id.master_auth_fragment_layout, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides all three panels and then shows mShowView, so exactly one is visible; mShowView must
     * already point at one of them.
     */
    private void showSelectedView() {
        mRefresher.setVisibility(View.GONE);
        mAuthLayout.setVisibility(View.GONE);
        mViewPagerLayout.setVisibility(View.GONE);
        mShowView.setVisibility(View.VISIBLE);
    }

    /**
     * An auth status change only acts while the managed-pages tab is not the selected panel. It
     * toggles visibility directly and leaves mShowView as it was.
     */
    @Override
    public void onEventBusPost(Object o) {
        if (o instanceof LoginEvent) {
            if (((LoginEvent) o).isLoginIn()) {
                // Only a login refreshes userid; a logout event leaves the previous id in place.
                userid = AppCacheInfo.getInstance().getUserId();
            }
        } else if (o instanceof RefreshAuthStatusEvent) {
            String status = AppCacheInfo.getInstance().getBean().getStatus();
            // While the managed-pages pager is the selected panel, the status change is not shown
            // until tab 0 is selected again, which re-reads it.
            if (mShowView != mViewPagerLayout) {
                if ("1".equals(status)) {
                    PublicCodeUtil.showFirstInMasterPager(getActivity());
                    mRefresher.setVisibility(View.VISIBLE);
                    mAuthLayout.setVisibility(View.GONE);
                } else {
                    mRefresher.setVisibility(View.GONE);
                    mAuthLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void loadData() {
        if (masterId == -1) {
            ToastUtil.show("暂无谱主信息");
            return;
        }
        // New placeholder lists on every load, so each response overwrites slots by index, and
        // slots the server leaves out keep the "暂未设置" text.
        mBannerData = new ArrayList<>();
        mBannerData.addAll(PublicCodeUtil.getDefaultBannerData(masterId, "暂未设置"));
        mColumnData = new ArrayList<>();
        mColumnData.addAll(PublicCodeUtil.gtDefaultColumnData(masterId, "暂未设置"));

        // The requests run independently and may answer in any order; each callback touches only
        // its own fields, so columns and banners render separately.
        loadColumnData();//加载专栏
        loadBannerData();//加载首页轮播图
        loadMasterInfo();
        if (isMaster) {//我的界面 加载谱管
            loadManagerData();
        }
    }

    /**
     * 公司名字，logo，介绍，谱主id获取
     */
    private void loadMasterInfo() {
        // The signed-in user is sent as userid and the page owner as targetid, so the response
        // describes the owner as seen by the viewer.
        long userId = AppCacheInfo.getInstance().getUserId();
        MainIntroductionParam param = new MainIntroductionParam();
        param.setUserid(userId + "");
        param.setTargetid(masterId + "");
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<IntroductionData>() {
            @Override
            protected void success(IntroductionData body) {
                // body.getData() may be null; initInfo then shows a toast and leaves the labels as
                // they are.
                mData = body.getData();
                initInfo();
            }
        });
    }

    /**
     * 数据加载
     */
    private void initInfo() {
        if (mData == null) {
            ToastUtil.show("谱主信息走丢了");
            return;
        }
        // Empty or missing names fall back to the placeholder text on each label.
        mCompany.setText(MyUtil.isEmpty(mData.getPupunamea()) ? "暂未设置" : mData.getPupunamea());
        mCompanySub.setText(!MyUtil.isEmpty(mData.getPupunameb()) ? mData.getPupunameb() : "暂未设置");
    }

    /**
     * 加载管理谱
     */
    private void loadManagerData() {

        // The managed list is looked up by masterId, not by the signed-in user.
        ManagerMasterListParam param = new ManagerMasterListParam();
        param.setUserid(masterId);
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<UserAllInfoData>() {
            @Override
            protected void success(UserAllInfoData body) {
                // A null list leaves the pager and empty view as they were. Each entry is reduced
                // to its id, which is all a nested page needs.
                if (body.getData() != null) {
                    ArrayList<MainMasterListBean.MasterIdBean> masters = new ArrayList<>();
                    for (UserAllInfoData.UserAllInfoBean bean : body.getData()) {
                        MainMasterListBean.MasterIdBean masterIdBean = new MainMasterListBean.MasterIdBean();
                        masterIdBean.setId(bean.getId());
                        masters.add(masterIdBean);
                    }
                    refreshAdapter(masters);
                }
            }
        });
    }

    private void refreshAdapter(ArrayList<MainMasterListBean.MasterIdBean> masters) {
        if (adapter == null) {
            // The adapter lives on the child fragment manager so the nested pages belong to this
            // fragment. An offscreen limit of 3 keeps up to three pages on each side of the
            // current one alive.
            adapter = new MasterFragmentPageAdapter(getChildFragmentManager(), masters);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(3);
        } else {
            adapter.setMasters(masters);
        }
        // The empty-list label is shown when no managed pages come back, for example when the
        // server returns an empty list.
        if (masters == null || masters.size() <= 0) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 获取轮播图数据
     */
    private void loadBannerData() {
        MasterBannerParam bannerParam = new MasterBannerParam();
        bannerParam.setUserid(masterId + "");
        OkGoUtils.postJson(getActivity(), bannerParam, new OkGoCallBack<MainMasterBannerBean>() {
            @Override
            protected void success(MainMasterBannerBean body) {
                // Both lists are cleared first and then rebuilt from every slot. Example: with 6
                // placeholder slots and 2 server banners, slots 0 and 1 hold server data and slots
                // 2 to 5 keep their placeholders, so imgs still has 6 entries.
                imgs.clear();
                titles.clear();
                if (body.getData() != null && body.getData().size() > 0) {
                    for (int i = 0; i < body.getData().size(); i++) {
                        if (i >= BANNER_SIZE)
                            break;
                        mBannerData.set(i, body.getData().get(i));
                    }
                }
                for (int i = 0; i < mBannerData.size(); i++) {
                    // Inserting at index i on a just-cleared list is the same as appending in slot
                    // order.
                    imgs.add(i, mBannerData.get(i).getHomepageimg());
                    titles.add(i, mBannerData.get(i).getText());
                }
                initBanner();
            }
        });
    }

    /**
     * 加载专栏文章
     */
    private void loadColumnData() {
        MasterMainColumnParam param = new MasterMainColumnParam();
        param.setUserid(masterId + "");
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<MainMasterColumnBean>() {
            @Override
            protected void success(MainMasterColumnBean body) {
                // Entries are placed by their own number field, not by list position. An entry at
                // index 0 with number 4 fills slot 4. If two entries share a number, the later one
                // wins. A number outside the list's range makes set() throw.
                if (body.getData() != null && body.getData().size() > 0) {
                    for (int i = 0; i < body.getData().size(); i++) {
                        if (i >= BANNER_SIZE)
                            break;
                        MainMasterColumnBean.MainColumnBean columnBean = body.getData().get(i);
                        mColumnData.set(columnBean.getNumber(), columnBean);
                    }
                }
                // Runs even when the response is empty, so the placeholder tiles are drawn.
                createColumn(mColumnData);
            }
        });
    }

    /**
     * 创建
     */
    private void createColumn(List<MainMasterColumnBean.MainColumnBean> data) {
        // Each bean's number picks its tile, text and default image. Slots 3 and 5 always show
        // "待开发区", and slot 4 shows the culture-market label; all three ignore the server title and
        // image. Clearing imgUrl makes the loader fall back to the slot's default picture.
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            MainMasterColumnBean.MainColumnBean mainColumnBean = data.get(i);
            View mLayout;
            int number = mainColumnBean.getNumber();
            TextView tv;
            ImageView im;
            String title = MyUtil.isEmpty(mainColumnBean.getColumnbody()) ? "暂未设置" : mainColumnBean.getColumnbody();
            int defaultImg = R.mipmap.logo_default;
            String imgUrl = mainColumnBean.getColumnimg();
            int id = mainColumnBean.getId();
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
                    title = "待开发区";
                    defaultImg = R.mipmap.column_default_4;
                    imgUrl = "";
                    break;
                case 4:
                    mLayout = mLayoutBM;
                    tv = mTitleBM;
                    im = mImgBM;
                    title = getString(R.string.article_culture);
                    imgUrl = "";
                    defaultImg = R.mipmap.article_culture_default;
                    break;
                case 5:
                    mLayout = mLayoutBR;
                    tv = mTitleBR;
                    im = mImgBR;
                    title = "待开发区";
                    defaultImg = R.mipmap.column_default_6;
                    imgUrl = "";
                    break;
                default://加载前已经将6个占满，此处不存在
                    // Throwaway views absorb any out-of-range number, so the code below runs
                    // without touching the real tiles.
                    mLayout = new View(getContext());
                    tv = new TextView(getContext());
                    im = new ImageView(getContext());
                    break;
            }
            // The column id stored on the tile is what the non-edit click path reads to open that
            // column's articles.
            mLayout.setTag(R.id.tag_master_column_id, id);
            tv.setText(title);
            // Loads the image with corner radius 5, falling back to the slot's default image when
            // the URL is empty.
            GildeUtil.loadRoundCorner(getContext(), imgUrl, defaultImg, 5, im);
        }
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // The first call sets the card margin, loader, 3-second delay, indicator style,
        // transformer and click listener. Later calls only swap images and titles, and start()
        // re-renders with the current lists.
        if (!isBannerCreated) {
            ViewPager bannerPager = mBanner.findViewById(R.id.bannerViewPager);
            bannerPager.setPageMargin(25);//卡片间距
            isBannerCreated = true;
            //设置图片加载器
            mBanner.setImageLoader(new GildeUtil());
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.setDelayTime(3000);
            mBanner.setImages(imgs);
            mBanner.setBannerTitles(titles);
            mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            //设置是否自动轮播（不设置则默认自动）
            mBanner.isAutoPlay(true);
            mBanner.setPageTransformer(false, new GallyPageTransformer());
            mBanner.setOffscreenPageLimit(3);
            // Clicks act only in edit mode. Because imgs was built from mBannerData in order, the
            // clicked position picks the matching bean. The -1 argument means no column default
            // image applies.
            mBanner.setOnBannerListener(position -> {
                if (mModifyBox.isChecked()) {
                    mBannerBean = mBannerData.get(position);
                    isEditBanner = true;
                    createBannerAndColumnDialog(-1);
                }
            });
        } else {
            mBanner.setImages(imgs);
            mBanner.setBannerTitles(titles);
        }
        mBanner.start();
    }

    @OnClick({R.id.company_introduction, R.id.company_search,
            R.id.master_article_layout_top_left, R.id.master_article_layout_top_mid, R.id.master_article_layout_top_right,
            R.id.master_article_img_bottom_left, R.id.master_article_layout_bottom_mid, R.id.master_article_img_bottom_right,
            R.id.company_name_layout, R.id.company_code, R.id.company_logo
    })
    public void clickListener(View view) {
        // A user id of 0 or below means nobody is signed in, so every tap here first sends the
        // user to login.
        if (AppCacheInfo.getInstance().getUserId() <= 0) {
            toLogin();
            return;
        }
        Intent intent;
        switch (view.getId()) {
            // These two tiles are bound through their image views, not their layouts, and only
            // show a placeholder toast.
            case R.id.master_article_img_bottom_left:
            case R.id.master_article_img_bottom_right:
                ToastUtil.show("待开发区");
                break;
            case R.id.company_code:
                // These checks use the signed-in user's certification from the app cache, not this
                // fragment's isMaster field.
                if (!AppCacheInfo.getInstance().isMaster()) {
                    ToastUtil.show("请先进行谱主认证");
                    return;
                }
                showRCode();
                break;
            case R.id.company_logo:
                if (!AppCacheInfo.getInstance().isMaster()) {
                    ToastUtil.show("请先进行谱主认证");
                    return;
                }
                showLogo();
                break;
            case R.id.company_introduction:
                if (!AppCacheInfo.getInstance().isMaster()) {
                    ToastUtil.show("请先进行谱主认证");
                    return;
                }
                showIntroduction();
                break;
            case R.id.company_name_layout:
                // Renaming is reached through edit mode, which the checkbox listener already
                // gates, so no certification check is made here. Outside edit mode the owner's
                // detail page opens with the MASTERID extra.
                if (mModifyBox.isChecked()) {
                    updateCompany();
                } else {
                    intent = new Intent(getContext(), MasterActivity.class);
                    intent.putExtra("MASTERID", masterId);
                    startActivity(intent);
                }
                break;
            case R.id.company_search:
                if (!AppCacheInfo.getInstance().isMaster()) {
                    ToastUtil.show("请先进行谱主认证");
                    return;
                }
                startActivity(new Intent(getActivity(), FocusSelectActivity.class));
                break;
            case R.id.master_article_layout_bottom_mid://文化市集
                if (!AppCacheInfo.getInstance().isMaster()) {
                    ToastUtil.show("请先进行谱主认证");
                    return;
                }
                // Opens the culture market for this owner with editing shown; the extra keys are
                // lower case here, unlike MASTERID above.
                intent = new Intent(getContext(), MasterCultureMarketActivity.class);
                intent.putExtra("masterid", masterId);
                intent.putExtra("showEdit", true);
                startActivity(intent);
                break;
            case R.id.master_article_layout_top_left:
            case R.id.master_article_layout_top_mid:
            case R.id.master_article_layout_top_right:
                if (!AppCacheInfo.getInstance().isMaster()) {
                    ToastUtil.show("请先进行谱主认证");
                    return;
                }
                // In edit mode the tile's plain tag must hold its slot number as text. The first
                // column bean with that number becomes the edit target, and its default image is
                // passed on as the dialog's fallback.
                if (mModifyBox.isChecked()) {
                    int numb = Integer.parseInt(view.getTag().toString());
                    for (MainMasterColumnBean.MainColumnBean bean : mColumnData) {
                        int number = bean.getNumber();
                        if (numb == number) {
                            mColumnBean = bean;
                            isEditBanner = false;
                            createBannerAndColumnDialog(bean.getDefaultImg());
                            break;
                        }
                    }
                } else {
                    Object columnTag = view.getTag(R.id.tag_master_column_id);
                    int columnId = columnTag == null ? 0 : Integer.parseInt(String.valueOf(columnTag));
                    // An id of 0 marks a slot that has never been saved on the server; no tag means
                    // the columns have not been loaded.
                    if (columnId == 0) {
                        ToastUtil.show("请先创建专栏");
                        return;
                    }
                    // Opens the column's articles in edit mode; the column id is passed as a
                    // string and the owner id as a long.
                    Intent intentArticle = new Intent(getContext(), ArticleActivity.class);
                    intentArticle.putExtra("editIntent", true);
                    intentArticle.putExtra("columnid", String.valueOf(columnId));
                    intentArticle.putExtra("masterid", masterId);
                    startActivity(intentArticle);
                }
                break;
        }
    }

    /**
     * 修改公司名字
     */
    private void updateCompany() {
        // The dialog is prefilled from mData. At least one name must be non-empty, and the
        // sub-name may not contain "总谱".
        if (mData == null) {
            ToastUtil.show("谱主信息走丢了");
            return;
        }
        View intro = getLayoutInflater().inflate(R.layout.dialog_create_company, null);
        EditText mTitle = intro.findViewById(R.id.dialog_company_title);
        mTitle.setText(mData.getPupunamea());
        EditText mTitleSub = intro.findViewById(R.id.dialog_company_title_sub);
        mTitleSub.setText(mData.getPupunameb());
        final MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(intro);
        intro.findViewById(R.id.dialog_company_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mTitle.getText().toString();
                String titleSub = mTitleSub.getText().toString();
                if (MyUtil.isEmpty(title) && MyUtil.isEmpty(titleSub)) {
                    ToastUtil.show("请设置名称");
                    return;
                }
                if (!MyUtil.isEmpty(titleSub) && titleSub.contains("总谱")) {
                    ToastUtil.show("谱谱名称不能包含\"总谱\"二字");
                    return;
                }
                // Only non-empty fields are sent. Example: name "A" with an empty sub-name sends
                // only pupunamea, so the server's sub-name and the sub label stay as they were.
                UpUserInfoParam param = new UpUserInfoParam();
                param.put(param.param_id, masterId);
                if (!MyUtil.isEmpty(title))
                    param.put(param.param_pupunamea, title);
                if (!MyUtil.isEmpty(titleSub))
                    param.put(param.param_pupunameb, titleSub);
                OkGoUtils.postParams(getContext(), param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        dialog.cancel();
                        ToastUtil.show("修改成功");
                        if (!MyUtil.isEmpty(title))
                            mCompany.setText(title);
                        if (!MyUtil.isEmpty(titleSub))
                            mCompanySub.setText(titleSub);
                        if (!MyUtil.isEmpty(title)) {
                            mData.setPupunamea(title);
                            // The cached user bean is updated only when this is the signed-in
                            // user's own page.
                            if (userid == masterId) {
                                AppCacheInfo.getInstance().getBean().setPupunamea(title);
                            }
                        }
                        if (!MyUtil.isEmpty(titleSub)) {
                            mData.setPupunameb(titleSub);
                            if (userid == masterId) {
                                AppCacheInfo.getInstance().getBean().setPupunameb(titleSub);
                            }
                        }
                    }
                });
            }
        });
        intro.findViewById(R.id.dialog_company_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    private void showIntroduction() {
        if (mData == null) {
            ToastUtil.show("谱主信息走丢了");
            return;
        }
        View intro = getLayoutInflater().inflate(R.layout.dialog_introduction, null);
        final MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Appending "" turns the logo value into a string before it is handed to the circle
        // loader.
        GildeUtil.loadCircle(getContext(), mData.getLogo() + "", R.mipmap.logo_default_round, R.mipmap.logo_default_round, intro.findViewById(R.id.intro_head));
        TextView tvCount = intro.findViewById(R.id.intro_count);
        // Shows the owner's original-work and member counts from mData.
        tvCount.setText("原创：" + mData.getOriginal() + "\t\t谱员：" + mData.getPmember());
        intro.findViewById(R.id.intro_focus_status).setVisibility(View.INVISIBLE);
        EditText intros = intro.findViewById(R.id.intro_intro);
        // The introduction can be edited, and the save button is shown, only while edit mode is
        // on.
        intros.setEnabled(mModifyBox.isChecked());
        String introduce = mData.getIntroduce();
        if (MyUtil.isEmpty(introduce))
            introduce = "暂无简介哦";
        intros.setText(introduce);
        View save = intro.findViewById(R.id.intro_save);
        save.setVisibility(mModifyBox.isChecked() ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = intros.getText().toString();
                if (MyUtil.isEmpty(s)) {
                    ToastUtil.show("请输入简介");
                    return;
                }
                UpUserInfoParam param = new UpUserInfoParam();
                param.put(param.param_id, masterId);
                param.put(param.param_introduce, s);
                OkGoUtils.postParams(getContext(), param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        dialog.cancel();
                        ToastUtil.show("修改简介成功");
                        // After a successful save, the new text goes into both the app cache bean
                        // and mData, so reopening the dialog shows it.
                        AppCacheInfo.getInstance().getBean().setIntroduce(s);
                        mData.setIntroduce(s);
                    }
                });
            }
        });
        dialog.setView(intro).show();
    }


    private void showLogo() {
        if (mData == null) {
            ToastUtil.show("谱主信息走丢了");
            return;
        }
        String oldLogo = mData.getLogo();
        localLogoPath = oldLogo;
        final MyDialog dialog = new MyDialog(getContext());
        View intro = getLayoutInflater().inflate(R.layout.dialog_logo, null);
        mLogoImg = intro.findViewById(R.id.dialog_logo);
        GildeUtil.loadRoundCorner(getContext(), oldLogo, R.mipmap.logo_default, 20, mLogoImg);
        // Outside edit mode the dialog is view-only: the background and buttons are removed, and a
        // tap outside closes it.
        if (!mModifyBox.isChecked()) {
            intro.setBackground(null);
            intro.findViewById(R.id.btn_layout).setVisibility(View.GONE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setView(intro).show();
            return;
        }
        mLogoImg.setOnClickListener(v -> {
            isEditBanner = false;
            // Clearing isEditBanner and using request code 1107 routes the result to
            // localLogoPath. The crop width is two thirds of the screen, divided first: on a
            // 1080-pixel screen that is 360 × 2 = 720.
            PhotoUtil.startPhotoCrop(this,
                    RxDeviceTool.getScreenWidth(getContext()) / 3 * 2,
                    1107);
        });
        intro.findViewById(R.id.dialog_logo_change).setOnClickListener(v -> {
            if (MyUtil.isEmpty(localLogoPath)) {
                ToastUtil.show("请先点击显示区选择要上传的logo");
            } else {
                // Unchanged means no new file was picked, so the dialog simply closes without
                // uploading.
                if (localLogoPath.equals(oldLogo)) {
                    dialog.cancel();
                } else {
                    MasterLogoParam param = new MasterLogoParam();
                    param.put(param.ID, mData.getId());
                    param.put(param.PUPUID, mData.getPupuid());
                    // The logo file is uploaded with the owner's id and pupuid taken from mData.
                    OkGoUtils.uploadFile(getActivity(), param.getAPI_NAME(), param.LogoFile, localLogoPath, param, new UploadListener<String>(getActivity()) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onError(Progress progress) {
                            ToastUtil.show("修改失败");
                        }

                        @Override
                        public void onFinish(String o, Progress progress) {
                            // A non-empty reply is parsed, and its message is stored as the new
                            // logo URL. An empty reply is reported as uploaded and awaiting
                            // review. A parse failure shows the error toast and leaves the dialog
                            // open.
                            if (!TextUtils.isEmpty(o)) {
                                try {
                                    BaseBean baseBean = JSON.parseObject(o, BaseBean.class);
                                    if (baseBean != null) {
                                        mData.setLogo(baseBean.getMessage());
                                    }
                                    ToastUtil.show("修改成功");
                                    dialog.cancel();
                                } catch (Exception e) {
                                    ToastUtil.show("修改失败");
                                }
                            } else {
                                ToastUtil.show("上传完成，等待审核");
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    });
                }
            }
        });
        intro.findViewById(R.id.dialog_logo_cancel).setOnClickListener((v) -> dialog.cancel());
        // In edit mode the dialog closes only through its buttons or after an upload, so a pick in
        // progress is not lost by a stray tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setView(intro).show();
    }

    private void showRCode() {
        View intro = getLayoutInflater().inflate(R.layout.dialog_rcode, null);
        String oldLogo = mData == null ? null : mData.getLogo();
        ImageView mCode = intro.findViewById(R.id.rcode);
        // The QR code encodes masterId as a decimal string in a 247 dp square, with no logo
        // embedded in the bitmap itself.
        Bitmap image = CodeUtils.createImage(String.valueOf(masterId), RxImageTool.dp2px(247), RxImageTool.dp2px(247), null);
        mCode.setImageBitmap(image);
        // The owner's logo is shown over the code in its own view; when mData is not loaded yet, a
        // null URL makes the default logo appear.
        GildeUtil.load(getActivity(), oldLogo, R.mipmap.logo_default, R.mipmap.logo_default, intro.findViewById(R.id.rcode_logo));
        final MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(intro).show();
    }

    /**
     * 创建列表和banner对话框
     */
    private void createBannerAndColumnDialog(int columnDefaultImg) {
        MyDialog myDialog = new MyDialog(getContext());
        final View view = getLayoutInflater().inflate(R.layout.dialog_edit_cloumn, null);
        mDialogImg = view.findViewById(R.id.dialog_master_add_img);
        EditText title = view.findViewById(R.id.dialog_master_title);
        int w, h;
        String exTitle;
        String exImgUrl;
        int defaultImg;
        // Banners allow a 10-character title with a 180 × 100 dp preview; columns allow 4
        // characters with a 140 × 120 dp preview. A column falls back to the caller's default
        // image only when that value is positive; the banner path passes -1.
        if (isEditBanner) {
            //设置文本长度限制
            title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            w = RxImageTool.dp2px(180);
            h = RxImageTool.dp2px(100);
            exTitle = mBannerBean.getText();
            exImgUrl = mBannerBean.getHomepageimg();
            defaultImg = R.mipmap.banner_default;
        } else {
            //设置文本长度限制
            title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            w = RxImageTool.dp2px(140);
            h = RxImageTool.dp2px(120);
            exTitle = mColumnBean.getColumnbody();
            exImgUrl = mColumnBean.getColumnimg();
            if (columnDefaultImg > 0) {
                defaultImg = columnDefaultImg;
            } else {
                defaultImg = R.mipmap.column_add_default;
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        mDialogImg.setLayoutParams(params);
        if (!TextUtils.isEmpty(exTitle)) {
            title.setText(exTitle);
        }
        // An existing image URL is shown with the default as placeholder; with none, the default
        // image alone is shown.
        if (!TextUtils.isEmpty(exImgUrl)) {
            GildeUtil.load(getActivity(), exImgUrl, defaultImg, mDialogImg);
        } else {
            GildeUtil.load(getActivity(), defaultImg, mDialogImg);
        }
        mDialogImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int screenWidth = RxDeviceTool.getScreenWidth(getContext());
                int w, h;
                // The crop size follows the screen width. On a 1080-pixel screen, a banner crops
                // to 961 × 480 (1080 × 0.89 = 961.2, and half of that is 480.6, both truncated),
                // and a column crops to 864 × 734.
                w = (int) (isEditBanner ? screenWidth * 0.89 : screenWidth * 0.8);
                h = (int) (isEditBanner ? (screenWidth * 0.89) * 0.5 : (screenWidth * 0.8) * 0.85);
                PhotoUtil.startPhotoCameraCrop(MainMasterFragment.this, w, h, PhotoUtil.REQUEST_CODE_PHOTO_CAMERA_CROP);
            }
        });
        view.findViewById(R.id.dialog_master_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is read back from the bean, which holds either the existing URL or a
                // path the picker wrote there. The picker writes the path into the bean at once,
                // so it stays there even if the dialog is cancelled.
                Editable text = title.getText();
                String select;//用户可能没选择图片
                if (isEditBanner) {
                    select = mBannerBean.getHomepageimg();
                } else {
                    select = mColumnBean.getColumnimg();
                }
                // A banner needs only an image, and its title may be empty. A column needs both a
                // title and a cover before updateColumn runs.
                if (isEditBanner) {
                    if (!TextUtils.isEmpty(select)) {
                        mBannerBean.setText(text.toString());
                        updateBanner();
                        myDialog.dismiss();
                    } else {
                        ToastUtil.show("请选择图片");
                    }
                } else {
                    if (text != null && text.toString().length() > 0) {
                        if (!TextUtils.isEmpty(select)) {
                            mColumnBean.setColumnbody(text.toString());
                            updateColumn(mColumnBean.getId(), mColumnBean.getNumber(), mColumnBean.getColumnbody(), mColumnBean.getColumnimg());
                            myDialog.dismiss();
                        } else {
                            ToastUtil.show("请选择封面");
                        }
                    } else {
                        ToastUtil.show("请设置标题");
                    }
                }
            }
        });
        view.findViewById(R.id.dialog_master_cancel).setOnClickListener((v) -> myDialog.dismiss());
        myDialog.setView(view).show();
    }

    /**
     * 更改专栏
     */
    private void updateColumn(int id, int number, String title, String columnImg) {
        // Sends the column as a multipart upload, with the image under the "file" field and the
        // owner id as userid.
        MasterAddColumnParam param = new MasterAddColumnParam();
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", masterId);
        httpParams.put("columnbody", title);
        httpParams.put("number", number);
        // The id is sent only when it is non-zero, so a slot that was never saved goes out without
        // one.
        if (id != 0) {
            httpParams.put("id", id);
        }
        OkGoUtils.uploadFile(getActivity(), param.getAPI_NAME(), "file", columnImg, httpParams, new UploadListener<String>(this) {
            @Override
            public void onStart(Progress progress) {

            }

            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onError(Progress progress) {
                ToastUtil.show("修改失败");
            }

            @Override
            public void onFinish(String o, Progress progress) {
                // A non-empty reply shows the server's message and reloads the columns; an empty
                // reply does nothing.
                if (!TextUtils.isEmpty(o)) {
                    try {
                        BaseBean baseBean = JSON.parseObject(o, BaseBean.class);
                        if (baseBean != null) {
                            ToastUtil.show(baseBean.getMessage());
                        }
                        loadColumnData();
                    } catch (Exception e) {
                        ToastUtil.show("修改失败");
                    }
                }
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });
    }

    /**
     * 轮播图修改
     */
    private void updateBanner() {
        // All the banner fields come from mBannerBean, including its own userid and pupuid, with
        // the image under "file".
        MasterAddBannerParam param = new MasterAddBannerParam();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", mBannerBean.getId());
        httpParams.put("text", mBannerBean.getText());
        httpParams.put("userid", mBannerBean.getUserid());
        httpParams.put("pupuid", mBannerBean.getPupuid());
        OkGoUtils.uploadFile(getActivity(), param.getAPI_NAME(), "file", mBannerBean.getHomepageimg(), httpParams, new UploadListener<String>(this) {
            @Override
            public void onStart(Progress progress) {

            }

            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onError(Progress progress) {
                ToastUtil.show("修改失败");
            }

            @Override
            public void onFinish(String o, Progress progress) {
                // Any finished upload counts as success here and reloads the banners; the reply
                // body is not examined.
                ToastUtil.show("修改成功");
                loadBannerData();
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The banner check comes first; starting a logo pick clears isEditBanner, so a pick with
        // request code 1107 reaches localLogoPath. Any other code while editing a column goes to
        // the column bean. Empty paths are ignored.
        PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
            @Override
            public void onSelectedOne(ImageItem imageItem) {
                if (!TextUtils.isEmpty(imageItem.path)) {
                    if (isEditBanner) {
                        mBannerBean.setHomepageimg(imageItem.path);
                        GildeUtil.load(getActivity(), imageItem.path, mDialogImg);
                    } else {
                        if (requestCode == 1107) {
                            localLogoPath = imageItem.path;
                            GildeUtil.load(getActivity(), imageItem.path, mLogoImg);
                        } else {
                            mColumnBean.setColumnimg(imageItem.path);
                            GildeUtil.load(getActivity(), imageItem.path, mDialogImg);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed. The null check covers the case where
        // the view is not bound yet.
        if (mBanner != null)
            mBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null)
            mBanner.stopAutoPlay();
    }

    private void toLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Builds one nested MainMasterFragment per managed id, with isMaster false, so those pages
     * show no tabs and load no managed list of their own.
     */
    public static class MasterFragmentPageAdapter extends FragmentStatePagerAdapter {

        private List<MainMasterFragment> mFragments;
        private List<MainMasterListBean.MasterIdBean> masters;

        public void setMasters(List<MainMasterListBean.MasterIdBean> masters) {
            this.masters = masters;
            refreshData();
        }

        public MasterFragmentPageAdapter(FragmentManager fm, List<MainMasterListBean.MasterIdBean> masters) {
            super(fm);
            this.masters = masters;
            refreshData();
        }

        /**
         * Every call discards the old pages and builds new fragments; the masters list must not be
         * null.
         */
        private void refreshData() {
            if (mFragments == null) {
                mFragments = new ArrayList<>();
            }
            mFragments.clear();
            for (int i = 0; i < masters.size(); i++) {
                MainMasterListBean.MasterIdBean masterIdBean = masters.get(i);
                mFragments.add(new MainMasterFragment(masterIdBean.getId(), false));
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Returning POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged
         * and ask getItem again, so the newly built fragments replace the old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
