/*
 * Shows whether the cached user has verified their identity and, if not, runs the flow that fills
 * in and submits a real name and ID number. init reads the cached user bean. A non-empty idCard
 * shows the verified state; otherwise init creates mParam and wires the upload button. The
 * unverified path runs getToken, then selectImg (permission check and camera), then
 * onActivityResult, which stores the photo path in mParam and sends it with the saved token to
 * getUserIdcardInfo; the recognised name and number land in the two fields. The commit menu item
 * then runs upLoadData, which posts the fields with the same photo and, on success, updates the
 * cached bean, posts refresh events and closes the screen.
 */
package com.briteria.pupu.ui.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.RequestPermissionResult;
import com.briteria.pupu.bean.AuthTokenData;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.RefreshMasterListEvent;
import com.briteria.pupu.events.RefreshUserInfoEvent;
import com.briteria.pupu.params.master.ApplyMasterParam;
import com.briteria.pupu.params.master.MasterAuthGetInfoParam;
import com.briteria.pupu.params.master.MasterAuthTokenParam;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalAuthActivity extends BaseActivity implements RequestPermissionResult, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.personal_auth_status)
    TextView mAuthStatus;
    @BindView(R.id.user_personal_name)
    EditText mName;
    @BindView(R.id.user_personal_idCord_numb)
    EditText mNumb;
    @BindView(R.id.personal_auth_upload_status)
    TextView mAuthUploadStatus;

    @BindView(R.id.personal_idCord_upload)
    TextView mUpload;

    /**
     * Created only on the unverified path in init, so every use checks it for null first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by init; decides whether the commit menu is inflated and whether a click on it submits
     * anything.
     */
    private boolean authed;
    /**
     * Stays null when the user is already verified; on the unverified path it carries the photo
     * path from onActivityResult into both the recognition upload and the final submit, and
     * supplies the form field keys.
     */
    ApplyMasterParam mParam=null;
    /**
     * Token from getToken, kept in a field because the camera round trip ends in onActivityResult,
     * which has no other way to reach it.
     */
    private String userToken;
    /**
     * Becomes true only after a submit returns code 20000, so upLoadData refuses a second submit.
     */
    private boolean isUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_auth);

        getToolBarHelper().showStatusBar(android.R.color.white)
                .setTitle("身份认证").showBackIcon(view -> finish())
                .setMenuItemClickListener(this)
                .background(android.R.color.white);
    }

    @Override
    protected void init() {
        // The verified branch is chosen purely by the cached bean having a non-empty idCard; the
        // name is not checked.
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        String idCard = bean.getIdCard();
        if (!MyUtil.isEmpty(idCard)) {
            authed = true;
            authSuccess(bean, idCard);
        } else {
            mParam = new ApplyMasterParam();
            authed = false;
            // The dialog is built once and reused by both uploads, with its success and failure
            // animations turned off.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.closeFailedAnim();
                loadingDialog.closeSuccessAnim();
                loadingDialog.setLoadStyle(1);
                loadingDialog.setTextSize(0);
            }
            mAuthStatus.setText("您还未认证哦");
            Drawable drawable = getResources().getDrawable(R.mipmap.personal_unauthed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAuthStatus.setCompoundDrawables(null, drawable, null, null);

            mAuthUploadStatus.setText("必须本人手持身份证");
            mUpload.setVisibility(View.VISIBLE);
            // Only the unverified branch gets this listener, so a click here always has a non-null
            // mParam to fill later.
            mUpload.setOnClickListener(v -> {
                getToken();//获取token
            });

            mName.setHint("显示真实姓名");
            mNumb.setHint("显示真实身份证号");
        }


    }

    /**
     * Switches both status labels to their verified text and icons and hides the upload button.
     * The number shown comes from the idCard argument, while the name is read from the bean.
     */
    private void authSuccess(UserInfoBean.UserBean bean, String idCard) {
        mAuthStatus.setText("您已认证成功啦！");
        Drawable drawable = getResources().getDrawable(R.mipmap.personal_authed);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAuthStatus.setCompoundDrawables(null, drawable, null, null);

        mAuthUploadStatus.setText("已认证");
        Drawable drawableMin = getResources().getDrawable(R.mipmap.user_info_authed);
        drawableMin.setBounds(0, 0, drawableMin.getMinimumWidth(), drawableMin.getMinimumHeight());
        mAuthUploadStatus.setCompoundDrawables(null, null, drawableMin, null);
        mUpload.setVisibility(View.INVISIBLE);
        mName.setText(bean.getPersonname());
        mNumb.setText(idCard);
    }

    /**
     * Posts the current user id to fetch an access token. A non-empty access_token moves on to
     * selectImg. Otherwise the server's message is shown, or a fixed text when the reply itself is
     * null; if the reply exists but has no data, its message is still used.
     */
    private void getToken() {
        MasterAuthTokenParam param = new MasterAuthTokenParam();
        param.setId(AppCacheInfo.getInstance().getUserId());
        OkGoUtils.postJson(this, param, new OkGoCallBack<AuthTokenData>() {
            @Override
            protected void success(AuthTokenData body) {
                if (body != null && body.getData() != null && !MyUtil.isEmpty(body.getData().getAccess_token())) {
                    selectImg(body.getData().getAccess_token());
                } else {
                    ToastUtil.show(body != null ? body.getMessage() : "获取token失败，请联系工作人员");
                }
            }
        });
    }

    private void selectImg(String token) {
        // Saved before any permission prompt or camera launch, so the token is already in place
        // whichever way the camera is reached.
        userToken = token;
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (hasPermissions(permissions)) {
            // With both storage permissions granted, the camera opens at once; otherwise the
            // request uses code 102 with this activity as the result handler, and
            // onPermissionsGrantedBase opens the camera instead.
            PhotoUtil.startPhotoCameraNoCrop(this, PhotoUtil.REQUEST_CODE_CAMERA_NO_CROP);
        } else {
            requestPermission("上传需要文件读取权限，请点击通过", 102, permissions, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil turns the result into a picked image. The path is stored in mParam before
        // recognition starts, because upLoadData later sends the same file.
        PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
            @Override
            public void onSelectedOne(ImageItem imageItem) {
                mParam.setLocalImgPath(imageItem.path);
                getUserIdcardInfo(userToken);
            }
        });
    }

    /**
     * Sends the photo as the multipart field "image" along with the access token and id_card_side
     * "front", and asks for recognition of the card's front side.
     */
    private void getUserIdcardInfo(String token) {
        MasterAuthGetInfoParam param = new MasterAuthGetInfoParam();
        param.put("access_token", token);
        param.put("id_card_side", "front");
        OkGoUtils.uploadIdCard(this, "image", mParam.getLocalImgPath(), param, new UploadListener<String>(this) {
            @Override
            public void onStart(Progress progress) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onProgress(Progress progress) {

            }

            @Override
            public void onError(Progress progress) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                ToastUtil.show("识别失败");
            }

            @Override
            public void onFinish(String s, Progress progress) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                }
                // The reply is expected to hold a words_result object with one entry for the ID
                // number and one for the name, each carrying its text under "words". Any missing
                // level leaves that value null.
                if (!MyUtil.isEmpty(s)) {
                    String name = null;
                    String idcard = null;
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (jsonObject != null) {
                        JSONObject words_result = jsonObject.getJSONObject("words_result");
                        if (words_result != null) {
                            JSONObject id_card = words_result.getJSONObject("公民身份号码");
                            if (id_card != null) {
                                idcard = id_card.getString("words");
                            }
                            JSONObject name_json = words_result.getJSONObject("姓名");
                            if (name_json != null) {
                                name = name_json.getString("words");
                            }
                        }
                    }
                    // Both values must be non-empty before either field is filled; a reply with
                    // only one of them changes nothing and asks the user to try again.
                    if (!MyUtil.isEmpty(idcard) && !MyUtil.isEmpty(name)) {
                        mAuthUploadStatus.setText("已上传");
                        mName.setText(name);
                        mNumb.setText(idcard);

                    } else {
                        ToastUtil.show("识别错误，请重新识别");
                    }

                }
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });
    }

    private void uploadIdCord() {
        ToastUtil.show("认证接口待接，数据为测试数据");
        String idCordNumb = "123456789012345678";
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();

        authSuccess(bean, idCordNumb);
    }


    /**
     * The requestCode is not checked here, since 102 is the only permission request this screen
     * makes. The camera opens with the same request code that selectImg uses, so onActivityResult
     * handles the photo the same way.
     */
    @Override
    public void onPermissionsGrantedBase(int requestCode, List<String> perms) {
        PhotoUtil.startCameraNoCrop(this, PhotoUtil.REQUEST_CODE_CAMERA_NO_CROP);
    }

    @Override
    public void onPermissionsDeniedBase(int requestCode, List<String> perms) {
        ToastUtil.show("未授权文件读取，无法上传，请先通过权限");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit button exists only for unverified users, so a verified user sees no commit
        // item.
        if (!authed) {
            getMenuInflater().inflate(R.menu.menu_commit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false in every case, leaving the click unconsumed.
        if (item.getItemId() == R.id.commit) {
            if (authed) {
                return false;
            } else {
                upLoadData();
            }
        }
        return false;
    }

    private void upLoadData() {
        // Checked before validation, so once a submit has succeeded, further taps only show a
        // notice.
        if (isUpload) {
            ToastUtil.show("已提交认证，无需再次提交");
            return;
        }
        String name = mName.getText().toString();

        String number = mNumb.getText().toString();

        // The fields may hold recognised text or text the user typed; only emptiness is checked
        // here, not format.
        if (MyUtil.isEmpty(name)) {
            ToastUtil.show("请填写真实姓名");
            return;
        }
        if (MyUtil.isEmpty(number)) {
            ToastUtil.show("请填写身份证号码");
            return;
        }

        HttpParams httpParams = new HttpParams();
        long userId = AppCacheInfo.getInstance().getUserId();
        //你的用户ID
        httpParams.put(mParam.param_id, userId);
        //名字
        httpParams.put(mParam.param_name, name);
        //身份证号
        httpParams.put(mParam.param_idCard, number);


        // Sends the form fields plus the stored photo under mParam's file key to mParam's
        // endpoint.
        OkGoUtils.uploadFile(this, mParam.getAPI_NAME(), mParam.fileUpload, mParam.getLocalImgPath(),
                httpParams, new UploadListener<String>(this) {
                    @Override
                    public void onStart(Progress progress) {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onProgress(Progress progress) {
                    }

                    @Override
                    public void onError(Progress progress) {
                        if (loadingDialog != null) {
                            loadingDialog.close();
                        }
                        ToastUtil.show("认证提交失败");
                    }

                    @Override
                    public void onFinish(String s, Progress progress) {
                        // Code 20000 is the only success value. On success the cached bean is
                        // changed in place, so later reads through AppCacheInfo see the new name
                        // and number. Two events then tell other screens to refresh before this
                        // one finishes.
                        BaseBean body = JSON.parseObject(s, BaseBean.class);
                        if (body != null) {
                            if (body.getCode() == 20000) {
                                if (loadingDialog != null) {
                                    loadingDialog.close();
                                }
                                ToastUtil.show("认证提交成功");
                                isUpload = true;

                                UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
                                bean.setIdCard(number);
                                bean.setPersonname(name);

                                EventBus.getDefault().post(new RefreshUserInfoEvent(true));
                                EventBus.getDefault().post(new RefreshMasterListEvent());

                                finish();

                            } else {
                                // A non-success code shows the server's own message and leaves
                                // isUpload false, so the user can submit again.
                                ToastUtil.show(body.getMessage());
                                if (loadingDialog != null) {
                                    loadingDialog.close();
                                }
                            }
                        } else {
                            // An empty reply: the submit failed.
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                            ToastUtil.show("认证提交失败");
                        }
                    }

                    // A removed upload task also closes the dialog, so it is not left showing.
                    @Override
                    public void onRemove(Progress progress) {
                        if (loadingDialog != null) {
                            loadingDialog.close();
                        }
                    }
                });

    }

}
