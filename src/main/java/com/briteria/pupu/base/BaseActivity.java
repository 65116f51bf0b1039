/*
 * Wraps every screen's layout inside a shared base_layout that holds a status bar view and the
 * toolbar. setContentView then runs hooks in a fixed order: beforeSetContentView, then inflating
 * and attaching, ButterKnife binding, beforeInit, the subclass's init, and afterSetContentView.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy. ToolBarHelper
 * changes the bound toolbar, title and status bar views, and getToolBarHelper keeps one helper per
 * activity. Permission requests go through EasyPermissions, and their results are forwarded to the
 * single RequestPermissionResult stored by requestPermission.
 */
package com.briteria.pupu.base;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxBarTool;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.action_bar)
    Toolbar mToolBar;
    @BindView(R.id.title)
    TextView mTitle;
    protected View mStatusBar;
    private View mBaseView;
    private RequestPermissionResult listener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(Object o) {

    }


    //设置底部导航栏
    protected void setNavigationBarColor() {
        // Window.setNavigationBarColor exists from API 21, so older devices keep their default
        // color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#1bb5d7"));
        }
    }


    protected long getMasterid() {
        // The extra falls back to -1 when the starting intent did not carry it.
        return getIntent().getLongExtra("MASTERID", -1);
    }

    protected boolean haveMasterid() {
        // Any value other than -1, including 0, counts as present.
        return getMasterid() == -1 ? false : true;
    }


    /**
     * finish() does not stop this method's caller, so callers must check for -1 and return
     * themselves.
     */
    protected long finishIfNoMasterid() {
        if (haveMasterid()) {
            return getMasterid();
        } else {
            ToastUtil.show("谱主走丢了");
            finish();
            return -1;
        }
    }

    protected long getUserid() {
        // Returns the raw id, which is -1 before login, unlike AppCacheInfo.getUserIdPublic.
        return AppCacheInfo.getInstance().getUserId();
    }

    /**
     * 软键盘是否显示
     */
    public boolean getKeybordStatus() {
        // 應用可以顯示的區域。此處包括應用占用的區域，
        // 以及ActionBar和狀態欄，但不含設備底部的虛擬按鍵。
        int heightDifference = getWindow().getDecorView().getHeight();
        //判斷window中可見區域的大小
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //判斷可見高度是否小於肉眼可見高度的2/3，來判斷是否彈出
        if (heightDifference * 2 / 3 > r.bottom) {
            return true;
        }
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // 透明状态栏，并设置状态栏字体颜色
        RxBarTool.setTransparentStatusBar(this);
        RxBarTool.StatusBarDarkMode(this, RxBarTool.StatusBarLightMode(this));
        beforeSetContentView();
        // The base layout is inflated with no parent, and super.setContentView gives its root full
        // size.
        mBaseView = getLayoutInflater().inflate(R.layout.base_layout, null);
        // This is kept for ToolBarHelper.showStatusBar, so those helpers only work after this
        // method has run.
        mStatusBar = mBaseView.findViewById(R.id.status_bar);
        super.setContentView(mBaseView);
        LinearLayout mBaseLinearLayout = mBaseView.findViewById(R.id.base_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The child is also inflated with no parent, so its root's own layout params are dropped.
        // These params replace them, and weight 1 gives it the space its siblings in base_layout
        // leave over.
        mBaseLinearLayout.addView(getLayoutInflater().inflate(layoutResID, null), params);
        hideVirtualKey();
        // Binding runs only after the child layout is attached, so ids declared in either the base
        // or the subclass layout are found.
        ButterKnife.bind(this);
        if (mToolBar != null) {
            // The toolbar's built-in title is blanked, and visible titles go through mTitle via
            // ToolBarHelper.setTitle.
            mToolBar.setTitle("");
            setSupportActionBar(mToolBar);
        }
        // The hooks run after binding, so subclasses can use bound views in init. Calling
        // setContentView again would rebuild the tree and rerun every hook.
        beforeInit();
        init();
        afterSetContentView();
    }

    /**
     * 初始化前
     */
    public void beforeInit() {

    }

    /**
     * 初始化后
     */
    public void afterSetContentView() {

    }

    /**
     * setContent之前调用
     */
    public void beforeSetContentView() {

    }

    public void afterOnCreate() {
    }

    /**
     * 子类覆盖这个初始化view
     */
    protected abstract void init();


    /**
     * 隐藏虚拟按键
     */
    protected void hideVirtualKey() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning overwrites any systemUiVisibility already held in the window attributes.
        // Sticky immersive mode lets a swipe show the navigation bar only briefly.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setAttributes(params);

    }

    /**
     * 获取统一样式的空布局
     */
    protected View getEmptyView(int resid, String msg) {
        // Inflated without a parent, so the caller's container decides the size when the view is
        // attached.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        ImageView mImg = emptyView.findViewById(R.id.empty_img);
        TextView message = emptyView.findViewById(R.id.empty_message);
        mImg.setImageResource(resid);
        message.setText(msg);
        return emptyView;
    }


    /**
     * An inner class that changes this activity's views. Its methods return this so calls can be
     * chained. Apart from cleanToolBarBackground, they leave things unchanged when the toolbar or
     * title is null.
     */
    public class ToolBarHelper {

        public ToolBarHelper hideTitle() {
            if (mTitle == null) {
                return this;
            }
            mTitle.setText("");
            return this;
        }


        public ToolBarHelper hideBackIcon() {
            if (mToolBar == null) {
                return this;
            }
            mToolBar.setNavigationIcon(null);
            mToolBar.setNavigationOnClickListener(null);
            return this;
        }


        public ToolBarHelper hideNavigationBar() {
            View decorView = getWindow().getDecorView();
            // These flags replace the decor view's current flags. Plain IMMERSIVE lets the
            // navigation bar return and stay once the user swipes it in.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
            return this;

        }

        public ToolBarHelper showStatusBar() {
            // The height is the status bar height minus 4dp. For example, a 72px status bar at
            // density 3 gives 72 - 12 = 60px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxBarTool.getStatusBarHeight(mStatusBar.getContext()) - RxImageTool.dp2px(4));
            mStatusBar.setLayoutParams(params);


            return this;

        }


        public ToolBarHelper cleanToolBarBackground() {
            mToolBar.setBackgroundResource(android.R.color.transparent);
            return this;

        }

        public ToolBarHelper showStatusBar(int colorResId) {
            // Same as the other showStatusBar, but it subtracts 3dp instead of 4dp and also fills
            // the view with the given color.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxBarTool.getStatusBarHeight(mStatusBar.getContext()) - RxImageTool.dp2px(3));
            mStatusBar.setLayoutParams(params);
            mStatusBar.setBackgroundResource(colorResId);
            return this;
        }


        public ToolBarHelper showBackIcon(View.OnClickListener listener) {
            if (mToolBar == null) {
                return this;
            }
            mToolBar.setNavigationIcon(R.mipmap.icon_left);
            mToolBar.setNavigationOnClickListener(listener);
            return this;
        }


        public ToolBarHelper paddingTopStatusBarHeight() {
            // The search covers the whole base view, so padding_status_bar may sit in the
            // subclass's own layout.
            View paddingView = getmBaseView().findViewById(R.id.padding_status_bar);
            if (paddingView == null) {
                return this;
            }
            int statusBarHeight = RxBarTool.getStatusBarHeight(paddingView.getContext());
            statusBarHeight = RxImageTool.dp2px(RxImageTool.px2dp(statusBarHeight));
            // The branch is chosen from the class name of the current params, so the replacement
            // has the type the parent expects. A view inside a FrameLayout carries
            // FrameLayout$LayoutParams and takes the FrameLayout branch. Margins and rules from
            // the old params are not carried over.
            String className = paddingView.getLayoutParams().getClass().getName();
            if (className.contains("LinearLayout")) {
                LinearLayout.LayoutParams params = new LinearLayout.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                paddingView.setLayoutParams(params);
            } else if (className.contains("FrameLayout")) {
                FrameLayout.LayoutParams params = new FrameLayout.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                paddingView.setLayoutParams(params);
            } else if (className.contains("RelativeLayout")) {
                RelativeLayout.LayoutParams params = new RelativeLayout.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                paddingView.setLayoutParams(params);
            } else if (className.contains("ConstraintLayout")) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                paddingView.setLayoutParams(params);
            } else {
                // For any other parent type only an error is logged and the height stays
                // unchanged.
                Logger.e("error");
            }


            // Asks the parent to measure again so the new height takes effect.
            paddingView.getParent().requestLayout();
            return this;

        }

        public ToolBarHelper background(int colorResid) {
            if (mToolBar == null) {
                return this;
            }
            mToolBar.setBackgroundResource(colorResid);
            return this;
        }

        public ToolBarHelper setMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
            if (mToolBar == null) {
                return this;
            }
            mToolBar.setOnMenuItemClickListener(listener);
            return this;
        }

        public ToolBarHelper setTitle(String title) {
            if (mTitle == null) {
                return this;
            }
            mTitle.setText(title);
            return this;
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    public View getmBaseView() {
        return mBaseView;
    }

    private ToolBarHelper mHelper;

    /**
     * The helper is created on first use and reused afterwards, so chained calls from anywhere act
     * on the same activity views.
     */
    public synchronized ToolBarHelper getToolBarHelper() {
        if (mHelper == null)
            mHelper = new ToolBarHelper();
        return mHelper;
    }


    public boolean hasPermissions(String[] permissions) {
        // EasyPermissions returns true only when every listed permission is already granted.
        return EasyPermissions.hasPermissions(this, permissions);
    }

    public void requestPermission(String rationale, int requestCode, String[] permissions, RequestPermissionResult listener) {
        // Only one listener is kept. A later request replaces the earlier one, whichever request
        // code a result carries. It is set first because EasyPermissions answers at once when the
        // permissions are already granted.
        this.listener = listener;
        EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls back onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (listener != null) {
            listener.onPermissionsGrantedBase(requestCode, perms);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限被永久拒绝时引导用户去设置页开启
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        // The settings dialog is shown before the listener hears of the denial.
        if (listener != null) {
            listener.onPermissionsDeniedBase(requestCode, perms);
        }
    }

}
