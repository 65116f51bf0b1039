/*
 * Runs a settings screen that shows one of three panels inside one activity: a base menu, a
 * password form or an about page, with the toolbar title following the panel. Back navigation,
 * from the system key or the toolbar icon, first returns from a sub-panel to the base menu and
 * leaves the screen only from the base menu. A password change and a logout both clear the cached
 * user and the saved login flags in SPUtil, then post a logged-out LoginEvent on EventBus and
 * finish. The password path waits for the server and also opens LoginActivity. The about page can
 * check the server version and offer a download, asking for storage permissions first.
 */
package com.briteria.pupu.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.RequestPermissionResult;
import com.briteria.pupu.bean.VersionData;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.params.user.UserUpdatePasswordParam;
import com.briteria.pupu.params.version.CheckVersionParam;
import com.briteria.pupu.ui.login.AgreementActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.SPUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @note 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Old and new password inputs of the password panel; their text is read only when the update
     * button is clicked.
     */
    @BindView(R.id.setting_old_password)
    EditText mOldPassword;
    @BindView(R.id.setting_new_password)
    EditText mNewPassword;
    /**
     * Filled in init() with the app name and the installed version name read from the package.
     */
    @BindView(R.id.setting_about_version)
    TextView mVersion;

    /**
     * These three panels take turns on screen. Opening a sub-panel hides the other two, and back
     * handling restores the base menu.
     */
    @BindView(R.id.setting_about_layout)
    View mAboutLayout;
    @BindView(R.id.setting_change_word_layout)
    View mPasswordLayout;
    @BindView(R.id.setting_base_layout)
    View mBaseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The toolbar back icon goes through checkCanFinish, so, like the system back key, it
        // steps back from a sub-panel before closing the screen.
        getToolBarHelper().showStatusBar(android.R.color.white).setTitle("我的设置").
                showBackIcon(v -> checkCanFinish()).background(android.R.color.white);
    }

    @Override
    public void onBackPressed() {
        // The password panel is checked first. If neither sub-panel is visible, the base menu is
        // showing and the default back behaviour closes the activity.
        if (mPasswordLayout.getVisibility() == View.VISIBLE) {
            mBaseLayout.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.GONE);
            getToolBarHelper().setTitle("我的设置");
        } else if (mAboutLayout.getVisibility() == View.VISIBLE) {
            getToolBarHelper().setTitle("我的设置");
            mBaseLayout.setVisibility(View.VISIBLE);
            mAboutLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    /**
     * Uses the same panel logic as onBackPressed, but from the base menu it calls finish()
     * directly instead of the superclass back handling.
     */
    private void checkCanFinish() {
        if (mPasswordLayout.getVisibility() == View.VISIBLE) {
            getToolBarHelper().setTitle("我的设置");
            mBaseLayout.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.GONE);
        } else if (mAboutLayout.getVisibility() == View.VISIBLE) {
            getToolBarHelper().setTitle("我的设置");
            mBaseLayout.setVisibility(View.VISIBLE);
            mAboutLayout.setVisibility(View.GONE);
        } else
            finish();
    }

    @Override
    protected void init() {
        mVersion.setText("谱谱 " + RxDeviceTool.getAppVersionName(this));
    }

    @OnClick({R.id.setting_about_service_agreement, R.id.setting_about_privacy_agreement, R.id.setting_about,
            R.id.setting_login_out, R.id.setting_update_word, R.id.setting_change_word, R.id.setting_clean_cash,
            R.id.setting_about_check_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_about:
                mAboutLayout.setVisibility(View.VISIBLE);
                mBaseLayout.setVisibility(View.GONE);
                mPasswordLayout.setVisibility(View.GONE);
                getToolBarHelper().setTitle("关于谱谱");
                break;
            case R.id.setting_about_check_version:
                checkVersion();
                break;
            case R.id.setting_change_word:
                mBaseLayout.setVisibility(View.GONE);
                mPasswordLayout.setVisibility(View.VISIBLE);
                mAboutLayout.setVisibility(View.GONE);
                getToolBarHelper().setTitle("修改密码");
                break;
            case R.id.setting_update_word:
                // Only emptiness is checked. Any non-empty old and new password is sent, with no
                // length or match rule applied here.
                int oldLenth = mOldPassword.getText().length();
                int newLenth = mNewPassword.getText().length();
                if (oldLenth <= 0) {
                    ToastUtil.show("请输入旧密码");
                } else if (newLenth <= 0) {
                    ToastUtil.show("请设置新密码");
                } else {
                    String old = mOldPassword.getText().toString();
                    String newPw = mNewPassword.getText().toString();
                    // Both passwords go into one param object that is posted as JSON.
                    UserUpdatePasswordParam param = new UserUpdatePasswordParam();
                    param.setOldPassword(old);
                    param.setPassword(newPw);
                    OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
                        @Override
                        protected void success(BaseBean body) {
                            // Runs only when the server accepts the change. The login screen is
                            // opened, the session is cleared as on logout, and this screen closes,
                            // so the user signs in again.
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            // Clears the in-memory user (bean null, id -1), the persisted
                            // loginState flag and the stored "userWord" value. A LoginEvent with
                            // loginIn false then lets listeners react.
                            AppCacheInfo.getInstance().setBean(null);
                            AppCacheInfo.getInstance().setUserId(-1);
                            SPUtil.getInstance().putBoolean("loginState", false);
                            SPUtil.getInstance().putString("userWord", null);
                            LoginEvent event = new LoginEvent();
                            event.setLoginIn(false);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }
                break;
            case R.id.setting_clean_cash:
                // Builds a confirmation dialog from the shared dialog_user_save layout with its
                // title replaced. Confirming opens MyDialog's clean dialog and closes this one;
                // cancelling only closes it.
                View cleanCash = getLayoutInflater().inflate(R.layout.dialog_user_save, null);
                ((TextView) cleanCash.findViewById(R.id.dialog_master_title)).setText("是否清除缓存？");
                MyDialog cleanDialog = new MyDialog(this);
                cleanDialog.setCancelable(true);
                cleanDialog.setCanceledOnTouchOutside(true);
                cleanDialog.setView(cleanCash).show();
                cleanCash.findViewById(R.id.dialog_save_commit).setOnClickListener(v -> {
                    new MyDialog(this).showCleanDialog();
                    cleanDialog.cancel();
                });
                cleanCash.findViewById(R.id.dialog_save_cancel).setOnClickListener(v -> cleanDialog.cancel());
                break;
            case R.id.setting_login_out:
                View loginout = getLayoutInflater().inflate(R.layout.dialog_user_save, null);
                ((TextView) loginout.findViewById(R.id.dialog_master_title)).setText("您确定要退出登录吗？");
                MyDialog dialog = new MyDialog(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setView(loginout).show();
                // Clears the same state as a successful password change, but makes no server call
                // and opens no login screen.
                loginout.findViewById(R.id.dialog_save_commit).setOnClickListener(v -> {
                    AppCacheInfo.getInstance().setBean(null);
                    AppCacheInfo.getInstance().setUserId(-1);
                    SPUtil.getInstance().putBoolean("loginState", false);
                    SPUtil.getInstance().putString("userWord", null);
                    LoginEvent event = new LoginEvent();
                    event.setLoginIn(false);
                    EventBus.getDefault().post(event);
                    ToastUtil.show("退出成功");
                    dialog.cancel();
                    finish();
                });
                loginout.findViewById(R.id.dialog_save_cancel).setOnClickListener(v -> dialog.cancel());

                break;
            // Both agreement entries open AgreementActivity and differ only in the "extra" string
            // passed to it.
            case R.id.setting_about_privacy_agreement:
                Intent privacyIntent = new Intent(this, AgreementActivity.class);
                privacyIntent.putExtra("extra", "secret");
                startActivity(privacyIntent);
                break;
            case R.id.setting_about_service_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("extra", "agreement");
                startActivity(intent);
                break;
        }
    }


    /**
     * 检查版
     */
    private void checkVersion() {
        // Asks the server for its latest version; the comparison and any dialog happen in the
        // success callback.
        CheckVersionParam param = new CheckVersionParam();
        OkGoUtils.getx(this, param, new OkGoCallBack<VersionData>() {
            @Override
            protected void success(VersionData body) {
                VersionData.CheckVersionBean data = body.getData();
                String version = data.getVersion();
                // An empty server version ends the check with no dialog and no toast.
                if (MyUtil.isEmpty(version))
                    return;
                // Versions are compared segment by segment, left to right. For example, server
                // "1.3.0" against local "1.2.9" is equal at segment 0, then 3 > 2 at segment 1, so
                // the update dialog opens. The loop walks only the server's segments, so server
                // "1.2" against local "1.2.5" counts as up to date. A segment the local version lacks
                // counts as 0, so server "1.2.0" against local "1.2" is up to date too.
                String[] lineSplit = version.split("\\.");
                // The installed version name is split the same way so that segments line up by
                // index.
                String versionName = RxDeviceTool.getAppVersionName(SettingActivity.this);
                String[] localSplit = versionName.split("\\.");
                for (int i = 0; i < lineSplit.length; i++) {
                    try {
                        int serverPart = Integer.parseInt(lineSplit[i]);
                        int localPart = i < localSplit.length ? Integer.parseInt(localSplit[i]) : 0;
                        if (serverPart > localPart) {
                            createDownLoadDialog(data.getContent(), data.getUrl(),
                                    data.getFource() == 1);
                            return;
                        }
                        // a lower segment on the server means the local build is already newer
                        if (serverPart < localPart)
                            break;
                    } catch (Exception e) {
                        // Reached when a segment is not an integer; the update dialog is shown.
                        createDownLoadDialog(data.getContent(), data.getUrl(),
                                data.getFource() == 1);
                        return;
                    }
                }
                // Reached when every server segment matched or a lower server segment broke the
                // loop. For example, server "1.1.9" against local "1.2.0" stops at segment 1 and
                // shows this toast.
                ToastUtil.show("已经是最新版本了");
            }
        });
    }

    /**
     * Shows the update dialog. isForce is true when the server's fource value is 1, and it makes
     * cancel keep the dialog open.
     */
    private void createDownLoadDialog(String content, String url, boolean isForce) {
        MyDialog dialog = new MyDialog(this);
        dialog.showVersionDialog(content, isForce, new MyDialog.MyDialogListener() {
            @Override
            public void onConfirm() {
                // Storage Permissions
                final String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // If both storage permissions are already granted, the download starts at once.
                // Otherwise they are requested under code 1001, and the download starts only from
                // the granted callback.
                if (hasPermissions(PERMISSIONS_STORAGE)) {
                    downLoadApp(url);
                    dialog.cancel();
                } else {
                    requestPermission("更新APP需要读写权限。", 1001, PERMISSIONS_STORAGE,
                            new RequestPermissionResult() {
                                @Override
                                public void onPermissionsGrantedBase(int requestCode, List<String> perms) {
                                    downLoadApp(url);
                                    dialog.cancel();
                                }

                                @Override
                                public void onPermissionsDeniedBase(int requestCode, List<String> perms) {
                                    // On denial the dialog stays open, so the user can confirm and
                                    // be asked again.
                                    ToastUtil.show("未授权文件读取，无法下载，请先通过权限");
                                }
                            });
                }
            }

            @Override
            public void onCancel() {
                // Cancel cannot dismiss a forced update; it shows only a toast and the dialog
                // stays.
                if (isForce)
                    ToastUtil.show("应用大更新，必须替换哦");
                else
                    dialog.cancel();
            }
        });
    }

    private void downLoadApp(String url) {
        // An empty url makes this a no-op, yet both callers still close the dialog afterwards.
        if (MyUtil.isEmpty(url)) return;
        OkGoUtils.downLoadApp(this, url);
    }
}
