/*
 * Runs a three-tab home screen where each tab has one fragment, created the first time its tab is
 * picked and kept in a single content container. setSelectFm hides every known fragment and then
 * shows or adds the picked one in one transaction, and tapping the tab already shown posts a
 * ReselectTabEvent instead. beforeFragment and the three fragment fields are the shared state:
 * init clears any restored fragments and then picks the list tab, and a logout event drops the
 * master fragment so it is rebuilt with the current user id. Startup also fetches the server
 * version, and a newer one opens an update dialog that checks storage permissions before
 * downloading.
 */
package com.briteria.pupu;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.base.RequestPermissionResult;
import com.briteria.pupu.bean.VersionData;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.events.ReselectTabEvent;
import com.briteria.pupu.params.version.CheckVersionParam;
import com.briteria.pupu.ui.main.MainFragment;
import com.briteria.pupu.ui.main.MainMasterFragment;
import com.briteria.pupu.ui.main.UserInfoFragment;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * These tab indices are the only values setSelectFm and selectTab handle; any other value
     * would hide every fragment and leave the tab styling unchanged.
     */
    private static final int POSITION_LIST = 0;
    private static final int POSITION_MASTER = 1;
    private static final int POSITION_INFO = 2;

    /**
     * The field names do not match the view ids: mListTab is main_tab_appointment, mMasterTab is
     * main_tab_home and mInfoTab is main_tab_master, and clickListener switches on those ids.
     */
    @BindView(R.id.main_content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.main_tab_appointment)
    TextView mListTab;
    @BindView(R.id.main_tab_home)
    TextView mMasterTab;
    @BindView(R.id.main_tab_master)
    TextView mInfoTab;

    /**
     * Holds the fragment shown last, and is null before the first selection; setSelectFm compares
     * it by identity with the target tab's field to detect a reselect.
     */
    BaseFragment beforeFragment;
    /**
     * A null field means that tab's fragment has not been added yet, or, for mMasterFragment, that
     * the logout handler removed it; otherwise it is only hidden and shown.
     */
    MainFragment mMainFragment;
    MainMasterFragment mMasterFragment;
    UserInfoFragment mUserFragment;


    @Override
    public void beforeSetContentView() {

    }

    /**
     * On logout the master fragment is dropped. The next selection then rebuilds it with the new
     * user id. commitNowAllowingStateLoss removes (and so destroys) it at once, even if the event
     * arrives after the state was saved.
     */
    @Override
    public void onEventBusReceiver(Object o) {
        // Only a LoginEvent whose isLoginIn is false has an effect, and only when the master
        // fragment exists; login events and other objects are ignored.
        if (o instanceof LoginEvent) {
            boolean loginStatus = ((LoginEvent) o).isLoginIn();
            if (!loginStatus && mMasterFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(mMasterFragment);
                ft.commitNowAllowingStateLoss();
                // Nulling the field sends the next master selection down the create branch, which
                // reads the current user id.
                mMasterFragment = null;
                Logger.e("mMasterFragment destroy");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the restored fragments may still sit in the container while the fields
        // are null. All of them are removed so the list tab is not added on top of them.
        Fragment fragment = fm.findFragmentById(R.id.main_content_layout);

        if (null != fragment) {
            for (Fragment restored : fm.getFragments()) {
                if (restored.getId() == R.id.main_content_layout) {
                    ft.remove(restored);
                }
            }
            // popBackStack and ft.commit are both queued, and the transaction that setSelectFm
            // queues next runs after them, so the removals happen before the list fragment is
            // added.
            fm.popBackStack();
            ft.commit();
        }
        // beforeFragment is null here, so the reselect check is skipped and the list fragment is
        // created and added.
        setSelectFm(POSITION_LIST);
        // The update check only starts a request; its result is handled later in the callback.
        checkVersion();
    }

    /**
     * App更新
     */
    private void checkVersion() {
        CheckVersionParam param = new CheckVersionParam();
        OkGoUtils.getx(this, param, new OkGoCallBack<VersionData>() {
            @Override
            protected void success(VersionData body) {
                VersionData.CheckVersionBean data = body.getData();
                String version = data.getVersion();
                // An empty server version, as judged by MyUtil.isEmpty, ends the check with no
                // dialog.
                if (MyUtil.isEmpty(version)) {
                    return;
                }
                // Versions are compared part by part from the left, and the first differing part
                // decides. Server "1.3.0" against local "1.2.9" shows the dialog (3 > 2). Server
                // "1.2" against local "1.2.5" stops equal after two parts and shows nothing. A part the
                // local version lacks counts as 0, so "1.2.0" against "1.2" is equal.
                String[] lineSplit = version.split("\\.");
                // The local version is the installed package's version name.
                String versionName = RxDeviceTool.getAppVersionName(MainActivity.this);
                String[] localSplit = versionName.split("\\.");
                for (int i = 0; i < lineSplit.length; i++) {
                    try {
                        int serverPart = Integer.parseInt(lineSplit[i]);
                        int localPart = i < localSplit.length ? Integer.parseInt(localSplit[i]) : 0;
                        if (serverPart > localPart) {
                            // Only a getFource value of 1 makes the update forced; any other value
                            // lets the user dismiss the dialog.
                            createDownLoadDialog(data.getContent(), data.getUrl(), data.getFource() == 1);
                            return;
                        }
                        if (serverPart < localPart) {
                            return;
                        }
                    } catch (Exception e) {
                        createDownLoadDialog(data.getContent(), data.getUrl(), data.getFource() == 1);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 版本
     *
     * @param content
     * @param url
     * @param isForce 是否强制
     */
    private void createDownLoadDialog(String content, String url, boolean isForce) {
        MyDialog dialog = new MyDialog(this);

        // dialog.cancel() is called only after the download has been started, or on cancel when
        // the update is not forced.
        dialog.showVersionDialog(content, isForce, new MyDialog.MyDialogListener() {
            @Override
            public void onConfirm() {
                String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                /**
                 * 读写文件的权限
                 */
                if (hasPermissions(PERMISSIONS_STORAGE)) {
                    downLoadApp(url);
                    dialog.cancel();
                } else {
                    // On a grant the callback runs the same download and cancel steps as the path
                    // where permission is already held; on a denial it shows a toast and does not
                    // cancel the dialog, so the user can confirm again.
                    requestPermission("更新APP需要读写权限。", 1001, PERMISSIONS_STORAGE, new RequestPermissionResult() {
                        @Override
                        public void onPermissionsGrantedBase(int requestCode, List<String> perms) {
                            downLoadApp(url);
                            dialog.cancel();
                        }

                        @Override
                        public void onPermissionsDeniedBase(int requestCode, List<String> perms) {
                            ToastUtil.show("未授权文件读取，无法下载，请先通过权限");
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // With a forced update, cancelling only shows a toast and the dialog is not
                // cancelled.
                if (isForce) {
                    ToastUtil.show("应用大更新，必须替换哦");
                } else {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 下载APP
     *
     * @param url
     */
    private void downLoadApp(String url) {
        // An empty url starts no download, but the caller still cancels the dialog afterwards.
        if (MyUtil.isEmpty(url)) {
            return;
        }
        OkGoUtils.downLoadApp(this, url);
    }

    private void setSelectFm(int position) {
        // Example: after a logout, beforeFragment still points at the old master fragment while
        // mMasterFragment is null, so tapping master is not a reselect and a new fragment is
        // built.
        if (null != beforeFragment) {
            if (position == POSITION_LIST && beforeFragment == mMainFragment) {
                //发送一个通知，点击了底部的Tab
                ReselectTabEvent event = new ReselectTabEvent();
                event.setPosition(position);
                EventBus.getDefault().post(event);
                return;
            } else if (position == POSITION_MASTER && beforeFragment == mMasterFragment) {
                //发送一个通知，点击了底部的Tab
                ReselectTabEvent event = new ReselectTabEvent();
                event.setPosition(position);
                EventBus.getDefault().post(event);
                return;
            } else if (position == POSITION_INFO && beforeFragment == mUserFragment) {
                //发送一个通知，点击了底部的Tab
                ReselectTabEvent event = new ReselectTabEvent();
                event.setPosition(position);
                EventBus.getDefault().post(event);
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are hidden before the selected one is shown or added. A fragment created in
        // this call was still null when the hides ran, so it stays visible.
        hideAllFragment(ft);
        switch (position) {
            case POSITION_LIST:
                if (null == mMainFragment) {
                    mMainFragment = new MainFragment();
                    ft.add(R.id.main_content_layout, mMainFragment);
                } else {
                    ft.show(mMainFragment);
                }
                beforeFragment = mMainFragment;
                break;
            case POSITION_MASTER:
                if (null == mMasterFragment) {
                    Logger.e("create new masterFragment");
                    // The user id is read only when the fragment is created, so the fragment keeps
                    // that id until the logout handler removes it.
                    long userId = AppCacheInfo.getInstance().getUserId();
                    mMasterFragment = new MainMasterFragment(userId, true);
                    ft.add(R.id.main_content_layout, mMasterFragment);
                } else {
                    ft.show(mMasterFragment);
                }
                beforeFragment = mMasterFragment;
                break;

            case POSITION_INFO:
                if (null == mUserFragment) {
                    mUserFragment = new UserInfoFragment();
                    ft.add(R.id.main_content_layout, mUserFragment);
                } else {
                    ft.show(mUserFragment);
                }
                beforeFragment = mUserFragment;
                break;
        }
        // The tab styling changes at once, while commit only schedules the fragment changes to run
        // afterwards.
        selectTab(position);
        ft.commit();
    }

    /**
     * The selected side tab gets the enable background and text_B6 text. The selected center tab
     * uses its own center drawables and white text, and unselected tabs use text_AB.
     */
    private void selectTab(int position) {
        if (POSITION_LIST == position) {
            mListTab.setTextColor(getResources().getColor(R.color.text_B6));
            mListTab.setBackgroundResource(R.mipmap.main_tab_enable);
            mMasterTab.setTextColor(getResources().getColor(R.color.text_AB));
            mMasterTab.setBackgroundResource(R.mipmap.main_center_unable);
            mInfoTab.setBackgroundResource(R.mipmap.main_tab_unable);
            mInfoTab.setTextColor(getResources().getColor(R.color.text_AB));
        } else if (POSITION_MASTER == position) {
            mListTab.setTextColor(getResources().getColor(R.color.text_AB));
            mListTab.setBackgroundResource(R.mipmap.main_tab_unable);
            mMasterTab.setTextColor(getResources().getColor(R.color.white));
            mMasterTab.setBackgroundResource(R.mipmap.main_center_enable);
            mInfoTab.setTextColor(getResources().getColor(R.color.text_AB));
            mInfoTab.setBackgroundResource(R.mipmap.main_tab_unable);
        } else if (POSITION_INFO == position) {
            mListTab.setTextColor(getResources().getColor(R.color.text_AB));
            mListTab.setBackgroundResource(R.mipmap.main_tab_unable);
            mMasterTab.setTextColor(getResources().getColor(R.color.text_AB));
            mMasterTab.setBackgroundResource(R.mipmap.main_center_unable);
            mInfoTab.setTextColor(getResources().getColor(R.color.text_B6));
            mInfoTab.setBackgroundResource(R.mipmap.main_tab_enable);
        }
    }

    /**
     * Null fields are skipped, so fragments that do not exist yet, or the master fragment removed
     * on logout, are left alone.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (null != mMainFragment) {
            ft.hide(mMainFragment);
        }
        if (null != mMasterFragment) {
            ft.hide(mMasterFragment);
        }
        if (null != mUserFragment) {
            ft.hide(mUserFragment);
        }
    }


    /**
     * The main_tab_home and main_tab_master taps select nothing unless PublicCodeUtil.isLogin
     * returns true, while the list tab needs no login.
     */
    @OnClick({R.id.main_tab_appointment, R.id.main_tab_home, R.id.main_tab_master})
    public void clickListener(View v) {
        switch (v.getId()) {
            case R.id.main_tab_appointment:
                setSelectFm(POSITION_LIST);
                break;
            case R.id.main_tab_home:
                if (!PublicCodeUtil.isLogin(this)) {
                    return;
                }
                setSelectFm(POSITION_MASTER);
                break;
            case R.id.main_tab_master:
                if (!PublicCodeUtil.isLogin(this)) {
                    return;
                }
                setSelectFm(POSITION_INFO);
                break;

            default:
                Logger.e("首页点击默认无效");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
