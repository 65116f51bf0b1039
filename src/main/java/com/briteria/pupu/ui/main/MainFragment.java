/*
 * Runs the main screen, a tab strip whose first tab shows a swipeable pager of masters and whose
 * other tabs each show one master the user follows. On load it either logs in again with stored
 * credentials or fetches the master list directly, and login and master-list refresh events
 * rebuild both the pager and the tabs. Tab i (for i of 1 or more) maps to mData entry i-1, because
 * the overall tab is inserted at index 0 on every rebuild. One MainPageFragment in the content
 * frame is reused for every followed master.
 */
package com.briteria.pupu.ui.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.MainMasterListBean;
import com.briteria.pupu.bean.UserAllInfoData;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.events.RefreshColumnEvent;
import com.briteria.pupu.events.RefreshFocusSelectedChangeEvent;
import com.briteria.pupu.events.RefreshMasterListEvent;
import com.briteria.pupu.events.ReselectTabEvent;
import com.briteria.pupu.params.main.FocusListParam;
import com.briteria.pupu.params.main.MasterIdListParam;
import com.briteria.pupu.ui.focus.MyFocusActivity;
import com.briteria.pupu.ui.master.MasterSelectLabelActivity;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.SPUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.briteria.pupu.view.TabEntity;
import com.vondear.rxtool.RxDeviceTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    HorizontalScrollView mScrollview;
    @BindView(R.id.main_focus_more)
    ImageView mFocusMore;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.main_master_content)
    FrameLayout mContent;
    /**
     * Followed masters, put into the user's saved order by sortData; entry i backs tab i+1, and
     * the list stays null until a fetch returns data.
     */
    List<UserAllInfoData.UserAllInfoBean> mData; //关注的谱主数据
    /**
     * Tab entries handed to the tab layout; rebuilt from empty on each loadFocusedData call, with
     * the overall tab at index 0.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    MainFragmentPageAdapter adapter; //滑动页adapter
    /**
     * Single page fragment shared by all followed-master tabs; created on first use and afterwards
     * only given a new master id.
     */
    MainPageFragment mFragment; //谱主展示
    private int pagePosition = 0; // 当前页面下标
    /**
     * -1 means no touch-down x position has been recorded yet.
     */
    private float startX = -1;
    private float endX = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        mFocusMore.setOnClickListener(v -> {
            // Opening the label picker needs a logged-in user; otherwise the login screen opens and a
            // toast is shown.
            if (!PublicCodeUtil.isLogin(getActivity())) {
                ToastUtil.show("请先登录");
                return;
            }
            startActivity(new Intent(getContext(), MasterSelectLabelActivity.class));
        });
    }

    @Override
    protected void loadData() {
        //初始判断是否登录，已登录自动登录，没登录请求随机谱主
        boolean isLogin = SPUtil.getInstance().getBoolean("loginState");
        if (isLogin) {
            autoLogin(); //已登录直接登录拿用户信息
        } else {
            getRandomMaster();
        }
        // The tab listener is registered after the data request starts; only selections act, and
        // reselecting a tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() { //tab监听事件
            @Override
            public void onTabSelect(int position) {
                selectFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 选择fragment
     */
    private void selectFragment(int position) {
        // Tab 0 is the overall view: the pager shows over the hidden content frame, and the tab
        // strip scrolls back to its start.
        if (position == 0) {
            mContent.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mScrollview.fullScroll(HorizontalScrollView.FOCUS_LEFT);

        } else { //关注谱主
            // Offset by one because tab 0 is the overall tab; with followed masters [A, B], tab 2
            // reads mData.get(1), which is B.
            UserAllInfoData.UserAllInfoBean bean = mData.get(position - 1);
            mContent.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
            // The fragment is added to the activity's fragment manager only once; later selections
            // change its master id instead of adding another fragment.
            if (mFragment == null) {
                mFragment = new MainPageFragment(bean.getId());
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(R.id.main_master_content, mFragment);
                ft.commit();
            } else {
                mFragment.setMasterId(bean.getId());
            }
        }

    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Reuses the phone and password saved in preferences; nothing here checks that they are
        // present.
        String phone = SPUtil.getInstance().getString("userPhone");
        String word = SPUtil.getInstance().getString("userWord");
        PublicCodeUtil.login(getActivity(), phone, word);
    }


    @Override
    public void onEventBusPost(Object obj) {
        // Login and list refresh reload both the tab strip and the pager through getRandomMaster.
        if (obj instanceof LoginEvent || obj instanceof RefreshMasterListEvent) {
            getRandomMaster();
        } else if (obj instanceof RefreshFocusSelectedChangeEvent) {
            // Returns to the overall tab before the followed list is rebuilt, so the content frame
            // is hidden while the tab data changes.
            mTabLayout.setCurrentTab(0);
            selectFragment(0);
            loadFocusedData();
        } else if (obj instanceof ReselectTabEvent) {
            int position = ((ReselectTabEvent) obj).getPosition();
            // Only a reselect of the overall tab is acted on; other positions are ignored.
            if (position == 0) {
                mTabLayout.setCurrentTab(0);
                selectFragment(0);
            }
        }
    }

    // 关注数据
    private void loadFocusedData() {
        // Entries are only ever appended, so without this clear the tabs would repeat on each
        // reload.
        tabEntities.clear();
        if (mData != null) {
            mTabLayout.setCurrentTab(0); //默认选中总谱
        }
        // A user id of zero or less counts as a guest, who gets only the overall tab and no
        // request is sent.
        if (AppCacheInfo.getInstance().getUserId() <= 0) { // 游客仅显示总谱Tab
            CustomTabEntity entity1 = new TabEntity("我的总谱", R.mipmap.icon_left, R.mipmap.icon_left);
            tabEntities.add(0, entity1);
            mTabLayout.setTabData(tabEntities);
            return;
        }
        FocusListParam param = new FocusListParam();
        param.setUserid(AppCacheInfo.getInstance().getUserId());
        OkGoUtils.postJson(getContext(), param, new OkGoCallBack<UserAllInfoData>() {
            @Override
            protected void success(UserAllInfoData body) {
                // A null list leaves tabEntities empty, so only the overall tab added in onFinish
                // appears.
                mData = body.getData();
                if (mData != null) {
                    sortData();
                    for (int i = 0; i < mData.size(); i++) {
                        CustomTabEntity entity = new TabEntity(mData.get(i).getPupunameb(), R.mipmap.icon_left, R.mipmap.icon_left);
                        tabEntities.add(entity);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CustomTabEntity entity1 = new TabEntity("我的总谱", R.mipmap.icon_left, R.mipmap.icon_left);
                tabEntities.add(0, entity1);
                mTabLayout.setTabData(tabEntities);
            }
        });
    }

    /**
     * 根据用户排序顺序排序
     */
    private void sortData() {
        // Without cached user info, mData keeps the server's order.
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        if (bean == null) {
            return;
        }
        // pushSort is a comma-separated list of master ids; with "5,2" and fetched ids [2, 5, 7]
        // the result is [5, 2], following the saved order, and fetched masters missing from it,
        // like 7, are dropped.
        String[] sequences = bean.getPushSort().split(","); //排序id
        ArrayList<UserAllInfoData.UserAllInfoBean> data = new ArrayList<>();

        for (int i = 0; i < sequences.length; i++) {
            if (MyUtil.isEmpty(sequences[i])) continue; // "" (nothing chosen) splits to one empty piece
            int id = Integer.parseInt(sequences[i]);
            // The first fetched master with a matching id is taken, and ids with no match add
            // nothing.
            for (UserAllInfoData.UserAllInfoBean tab : mData) {
                if (id == tab.getId()) {
                    data.add(tab);
                    break;
                }
            }
        }
        mData = data;
    }

    /**
     * 随机谱主数据
     */
    private void getRandomMaster() {
        // The followed tabs are rebuilt together with the pager so both reflect the current user.
        loadFocusedData();

        MasterIdListParam param = new MasterIdListParam();
        long userId = AppCacheInfo.getInstance().getUserIdPublic();
        param.setUserid("" + userId);
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<MainMasterListBean>(getActivity()) {
            @Override
            protected void success(MainMasterListBean body) {
                List<MainMasterListBean.MasterIdBean> data = body.getData();
                // A null list and an empty list are handled the same way: a toast and a hidden
                // pager.
                if (data != null && data.size() > 0) {
                    setAdapter(data);
                } else {
                    ToastUtil.show("暂无谱主可订阅");
                    showEmptyView();
                }
            }
        });
    }

    /**
     * 配置Adapter
     *
     * @param data 总谱滑动数据
     */
    private void setAdapter(List<MainMasterListBean.MasterIdBean> data) {
        hideEmptyView();
        // Setup runs only once; later calls give the new list to the existing adapter, which
        // rebuilds every page.
        if (adapter == null) {
            mViewPager.setFocusable(true);
            mViewPager.setFocusableInTouchMode(true);
            mViewPager.requestFocus();
            mViewPager.requestDisallowInterceptTouchEvent(true);
            adapter = new MainFragmentPageAdapter(getChildFragmentManager(), data);
            mViewPager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive, so nearby masters are
            // not recreated while swiping.
            mViewPager.setOffscreenPageLimit(3);
            // 页面改变监听器
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // pagePosition is what the touch listener compares with the last index to detect a
                // swipe past the end.
                @Override
                public void onPageSelected(int position) {
                    //要在选中page下标时拿到当前页面得位置，这里从0开始哦
                    pagePosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // 设置手触摸滑动事件的监听器。
            mViewPager.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move with no recorded start takes its own x as the start.
                        if (startX == -1) {
                            startX = event.getX();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        int screenWidth = RxDeviceTool.getScreenWidth(getContext());
                        // Only a swipe that ends on the last page counts, and it must move left by
                        // at least a quarter of the screen width; on a 1080-pixel screen the
                        // threshold is 270, so moving from 800 to 400 (400 pixels) qualifies.
                        if (pagePosition == adapter.getCount() - 1) { //最后一页
                            if (startX - endX > 0 && (startX - endX) >= screenWidth / 4) { //向左滑动超过屏幕宽度1/4
                                // Guests are sent back to the first page with animation and the
                                // event is consumed; logged-in users open the followed-masters
                                // screen.
                                if (!PublicCodeUtil.isLogin(getActivity())) {
                                    mViewPager.setCurrentItem(0, true);
                                    return true;
                                }
                                startActivity(new Intent(getContext(), MyFocusActivity.class));
                            }

                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves normal swipe handling to the ViewPager.
                return false;
            });
        } else {
            adapter.setMasters(data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it posts an event asking listeners to
        // refresh their columns.
        if (!hidden) {
            EventBus.getDefault().post(new RefreshColumnEvent());
        }
    }

    /**
     * The empty state only removes the pager from layout; setAdapter makes it visible again.
     */
    private void showEmptyView() {
        mViewPager.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        mViewPager.setVisibility(View.VISIBLE);
    }
}
