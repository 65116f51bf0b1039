/*
 * Shows a master's profile page and, on the signed-in user's own unverified profile, runs identity
 * verification: the user picks an ID card photo, a server reads the name and number from it, and
 * the user submits them with an email. initView picks the path by comparing userid with masterid.
 * Another master's data is fetched and shown masked, while the user's own data is copied from the
 * cached user bean. Verification runs in order: getToken fetches an access token, selectImg checks
 * storage permission and opens the photo picker, onActivityResult stores the path in mParam and
 * sends it for recognition, and upLoadData posts the form with that photo. On a successful submit
 * the cached bean is marked verified and three EventBus events ask other screens to refresh.
 */
package com.briteria.pupu.ui.master;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.base.RequestPermissionResult;
import com.briteria.pupu.bean.AuthTokenData;
import com.briteria.pupu.bean.IntroductionData;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.events.RefreshAuthStatusEvent;
import com.briteria.pupu.events.RefreshMasterListEvent;
import com.briteria.pupu.events.RefreshUserInfoEvent;
import com.briteria.pupu.params.main.MainIntroductionParam;
import com.briteria.pupu.params.master.ApplyMasterParam;
import com.briteria.pupu.params.master.MasterAuthGetInfoParam;
import com.briteria.pupu.params.master.MasterAuthTokenParam;
import com.briteria.pupu.ui.focus.FocusSelectActivity;
import com.briteria.pupu.util.GildeUtil;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.vondear.rxtool.RxImageTool;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MasterFragment extends BaseFragment implements RequestPermissionResult {
    public static String MasterIntent = "masterIntent";
    @BindView(R.id.master_auth_email)
    EditText mEmail;
    @BindView(R.id.master_auth_number)
    EditText mNumber;
    @BindView(R.id.master_auth_name)
    EditText mName;
    @BindView(R.id.master_auth_status)
    EditText mAuthStatus;
    @BindView(R.id.master_upload_idcard)
    TextView mUploadIdCard;
    @BindView(R.id.commit)
    TextView mCommit;

    @BindView(R.id.main_text_company)
    TextView mCompany;
    @BindView(R.id.main_text_company_sub)
    TextView mCompanySub;
    @BindView(R.id.company_layout)
    View mCompanyLayout;
    @BindView(R.id.tool_layout)
    View mToolLayout;

    /**
     * Created only in setUserInfo's unverified branch. It carries the picked photo's local path
     * from onActivityResult to getUserIdcardInfo and upLoadData, and supplies the form field names
     * and API name the submit uses.
     */
    private ApplyMasterParam mParam = null;
    /**
     * Set from the cached bean's status, where "1" means verified. It is read only in setUserInfo
     * to choose between the locked, filled view and the verification form.
     */
    private boolean isAuthMaster = false;
    /**
     * Profile data that the logo, introduction and QR dialogs read. It comes from the cached bean
     * on the user's own profile and from loadMasterInfo otherwise, and it stays null until either
     * path fills it.
     */
    private IntroductionData.IntroductionBean mData;
    /**
     * The profile being shown. initView and the follower buttons treat it as the user's own
     * profile exactly when it equals userid.
     */
    private long masterid;
    private long userid;
    private LoadingDialog loadingDialog;

    /**
     * The access token from getToken, kept in a field because the photo picker returns through
     * onActivityResult, which does not carry it. getUserIdcardInfo then sends it with the image.
     */
    private String userToken;
    /**
     * Becomes true only after the server accepts a submit, and from then on makes upLoadData
     * refuse to post again for this fragment instance.
     */
    private boolean isUpload;

    public MasterFragment() {
        // Android restores a saved fragment through this constructor; MasterActivity then replaces
        // it with one for its master before it shows.
    }

    /**
     * The signed-in user's id is read once here, so this instance keeps comparing against the user
     * who was signed in when it was built.
     */
    public MasterFragment(long masterid) {
        this.masterid = masterid;
        this.userid = AppCacheInfo.getInstance().getUserId();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_master;
    }

    @Override
    protected void initView(View view) {
        // Another master's profile needs a network round trip before anything can be shown, while
        // the user's own profile is filled at once from the cache.
        if (userid != masterid) {
            //显示别人的谱主信息
            loadMasterInfo();
        } else {
            //显示用户自己的谱主信息
            setUserInfo();
        }
    }

    /**
     * Copies the fields the dialogs need from the cached bean into a fresh IntroductionBean, so
     * showLogo, showIntroduction and showRCode work the same way as for another master. It then
     * either shows verified, read-only details or turns the screen into the verification form.
     */
    private void setUserInfo() {
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        mData = new IntroductionData.IntroductionBean();
        mData.setAvatar(bean.getAvatar());
        mData.setOriginal(bean.getOriginal());
        mData.setPmember(bean.getPmember());
        mData.setId(bean.getId());
        mData.setLogo(bean.getLogo());
        mData.setIntroduce(bean.getIntroduce());
        mData.setPupuid(bean.getPupuid());

        String status = bean.getStatus();
        isAuthMaster = "1".equals(status);
        if (isAuthMaster) {
            mAuthStatus.setText("已认证");
            Drawable drawable = getResources().getDrawable(R.mipmap.user_info_authed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAuthStatus.setCompoundDrawables(null, null, drawable, null);
            mUploadIdCard.setVisibility(View.INVISIBLE);
            // An empty person name falls back to a default display name rather than a blank field.
            mName.setText(MyUtil.isEmpty(bean.getPersonname()) ? "谱谱用户" : bean.getPersonname());
            mName.setEnabled(false);
            mNumber.setText(bean.getIdCard());
            mNumber.setEnabled(false);
            mEmail.setText(bean.getEmail());
            mEmail.setEnabled(false);

            mCompany.setText(MyUtil.isEmpty(bean.getPupunamea()) ? "暂未设置" : bean.getPupunamea());
            mCompanySub.setText(MyUtil.isEmpty(bean.getPupunameb()) ? "暂未设置" : bean.getPupunameb());

        } else {
            mParam = new ApplyMasterParam();
            // The status field is disabled and only shows a hint about the photo. A successful
            // recognition later replaces that text with "已上传".
            mAuthStatus.setEnabled(false);
            mAuthStatus.setText("必须身份证原件,拍照清晰");
            mUploadIdCard.setVisibility(View.VISIBLE);

            // Name and ID number are locked even in the form: they are filled only from the
            // recognition result in getUserIdcardInfo, never typed. Email is the only field the
            // user enters.
            mName.setHint("显示真实姓名");
            mName.setEnabled(false);

            mNumber.setHint("显示真实身份证号");
            mNumber.setEnabled(false);

            mEmail.setHint("请填写邮箱号");
            mEmail.setEnabled(true);

            // The company and tool sections are hidden because an unverified user has no company
            // names to show. The commit button appears only on this path and is wired to
            // upLoadData.
            mCompanyLayout.setVisibility(View.GONE);
            mToolLayout.setVisibility(View.GONE);
            mCommit.setVisibility(View.VISIBLE);
            mCommit.setOnClickListener(v -> upLoadData());
        }

        // The loading dialog is built only on the own-profile path. That is why the upload
        // callbacks check it for null before showing or closing it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.closeFailedAnim();
            loadingDialog.closeSuccessAnim();
            loadingDialog.setLoadStyle(1);
            loadingDialog.setTextSize(0f);
        }
    }

    /**
     * Posts the viewer's id and the target master's id. On success it stores the reply's data in
     * mData and fills the view. If no reply arrives, mData stays null and the dialog helpers
     * simply return.
     */
    private void loadMasterInfo() {
        MainIntroductionParam param = new MainIntroductionParam();
        param.setUserid("" + userid);
        param.setTargetid("" + masterid);
        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<IntroductionData>() {
            @Override
            protected void success(IntroductionData body) {
                mData = body.getData();
                initInfo();
            }
        });
    }

    /**
     * Another master is always shown as verified, with personal fields replaced by fixed-length
     * asterisks and all of them locked. Only the two company names come from the fetched data,
     * each with a "not set" fallback when empty.
     */
    private void initInfo() {
        mAuthStatus.setText("已认证");
        Drawable drawable = getResources().getDrawable(R.mipmap.user_info_authed);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAuthStatus.setCompoundDrawables(null, null, drawable, null);
        mUploadIdCard.setVisibility(View.INVISIBLE);

        mName.setText("******");
        mName.setEnabled(false);
        mNumber.setText("******************");
        mNumber.setEnabled(false);
        mEmail.setText("***********");
        mEmail.setEnabled(false);

        mCompany.setText(MyUtil.isEmpty(mData.getPupunamea()) ? "暂未设置" : mData.getPupunamea());
        mCompanySub.setText(MyUtil.isEmpty(mData.getPupunameb()) ? "暂未设置" : mData.getPupunameb());
    }

    /**
     * A single click handler for the profile's action buttons, dispatching on the view id.
     */
    @OnClick({R.id.company_code,
            R.id.company_logo,
            R.id.company_introduction,
            R.id.master_article_culture,
            R.id.master_follower,
            R.id.master_follower_manager,
            R.id.company_search,
            R.id.master_upload_idcard})
    public void clicker(View view) {
        switch (view.getId()) {
            case R.id.company_code:
                showRCode();
                break;
            case R.id.company_introduction:
                showIntroduction();
                break;
            case R.id.company_logo:
                showLogo();
                break;
            case R.id.master_article_culture: {
                Intent intentApply = new Intent(getContext(), MasterMarketApplyActivity.class);
                intentApply.putExtra(MasterMarketApplyActivity.APPLYTYPE, MasterMarketApplyActivity.APPLY_TYPE_FORME);
                intentApply.putExtra("MASTERID", masterid);
                startActivity(intentApply);
            }
            break;
            // Follower management is limited to the owner. The id card check uses the cached bean,
            // which upLoadData fills on a successful submit, so the button works right after
            // verification without a reload.
            case R.id.master_follower: {//粉丝管理
                if (userid != masterid) {
                    ToastUtil.show("谱主才能进入哦！");
                    return;
                }
                if (MyUtil.isEmpty(AppCacheInfo.getInstance().getBean().getIdCard())) {
                    ToastUtil.show("您还不是谱主，请先认证谱主哦");
                    return;
                }
                Intent intent = new Intent(getContext(), MasterFollowerManagerActivity.class);
                intent.putExtra("MASTERID", masterid);
                startActivity(intent);
            }
            break;
            case R.id.master_follower_manager: {
                // Follower settings can be opened for any other master. Only on the user's own
                // profile does it first require a verified id card.
                if (userid == masterid && MyUtil.isEmpty(AppCacheInfo.getInstance().getBean().getIdCard())) {
                    ToastUtil.show("您还不是谱主，请先认证谱主哦");
                    return;
                }
                Intent intent = new Intent(getContext(), MasterFollowerSettingActivity.class);
                intent.putExtra("MASTERID", masterid);
                startActivity(intent);
            }
            break;
            case R.id.company_search:
                startActivity(new Intent(getContext(), FocusSelectActivity.class));
                break;
            // The ID upload entry starts the verification chain. It is visible only in
            // setUserInfo's unverified branch, which is also where mParam gets created.
            case R.id.master_upload_idcard:
                getToken();
                break;
            default:
                break;
        }
    }

    //图片、图标的点击查看详情
    private void showLogo() {
        // Another master's info may not have arrived yet (or its request failed): nothing to show.
        if (mData == null) return;
        View logoView = getLayoutInflater().inflate(R.layout.dialog_logo, null);
        logoView.setBackground(null);
        logoView.findViewById(R.id.btn_layout).setVisibility(View.GONE);
        GildeUtil.loadRoundCorner(getContext(), mData.getLogo(), 20, logoView.findViewById(R.id.dialog_logo));
        MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(logoView).show();
    }

    /**
     * Posts the current user id for an access token. Only a reply with a non-empty token moves on
     * to selectImg. Otherwise the server's message is shown, or a fixed text when the reply itself
     * is null.
     */
    private void getToken() {
        MasterAuthTokenParam param = new MasterAuthTokenParam();
        param.setId(AppCacheInfo.getInstance().getUserId());
        OkGoUtils.postJson(getContext(), param, new OkGoCallBack<AuthTokenData>() {
            @Override
            protected void success(AuthTokenData body) {
                if (body != null && body.getData() != null && !MyUtil.isEmpty(body.getData().getAccess_token())) {
                    selectImg(body.getData().getAccess_token());
                } else
                    ToastUtil.show(body != null ? body.getMessage() : "获取token失败，请联系工作人员");
            }
        });
    }

    private void showIntroduction() {
        if (mData == null) return;
        View intro = getLayoutInflater().inflate(R.layout.dialog_introduction, null);
        // The same default round logo serves as both placeholder and error image, so a missing
        // logo still shows a round image.
        GildeUtil.loadCircle(getActivity(), mData.getLogo(), R.mipmap.logo_default_round, R.mipmap.logo_default_round,
                intro.findViewById(R.id.intro_head));
        ((TextView) intro.findViewById(R.id.intro_count)).setText("原创：" + mData.getOriginal() + "\t\t谱员：" + mData.getPmember());
        intro.findViewById(R.id.intro_focus_status).setVisibility(View.INVISIBLE);
        TextView intros = intro.findViewById(R.id.intro_intro);
        String introduce = mData.getIntroduce();
        if (MyUtil.isEmpty(introduce)) introduce = "暂无简介哦";
        intros.setText(introduce);
        MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(intro).show();
    }

    /**
     * As with the other dialogs, it does nothing until mData is filled, because the logo drawn
     * over the code comes from it.
     */
    private void showRCode() {
        if (mData == null) return;
        View codeView = getLayoutInflater().inflate(R.layout.dialog_rcode, null);
        ImageView codeImage = codeView.findViewById(R.id.rcode);
        // The QR code holds only the master id as a decimal string (for example "1024"), drawn
        // 247dp square so it has the same physical size on any screen density.
        Bitmap image = CodeUtils.createImage(masterid + "", RxImageTool.dp2px(247), RxImageTool.dp2px(247), null);
        codeImage.setImageBitmap(image);
        GildeUtil.load(this, mData.getLogo(), codeView.findViewById(R.id.rcode_logo));
        MyDialog dialog = new MyDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setView(codeView).show();
    }

    private void selectImg(String token) {
        // The token is stored before the permission check, because when permission has to be
        // requested the picker is started from onPermissionsGrantedBase, which gets no token.
        userToken = token;
        String[] requestPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (hasPermissions(requestPermissions)) {
            PhotoUtil.startPhotoCameraNoCrop(this, PhotoUtil.REQUEST_CODE_CAMERA_NO_CROP);
        } else {
            // 102 is this permission request's code; on grant the picker is started from
            // onPermissionsGrantedBase.
            requestPermission("上传需要文件读取权限，请点击通过", 102, requestPermissions, this);
        }
    }

    @Override
    public void onPermissionsGrantedBase(int requestCode, List<String> perms) {
        // Called after the user grants the storage permissions, and starts the picker from this
        // fragment as selectImg does, with the same request code.
        PhotoUtil.startPhotoCameraNoCrop(this, PhotoUtil.REQUEST_CODE_CAMERA_NO_CROP);
    }

    @Override
    public void onPermissionsDeniedBase(int requestCode, List<String> perms) {
        ToastUtil.show("未授权文件读取，无法上传，请先通过权限");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil matches the request code itself and calls the listener only when one image was
        // picked. Other activity results pass through without touching mParam.
        PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
            @Override
            public void onSelectedOne(ImageItem imageItem) {
                // The path is kept in mParam so that upLoadData later submits the same photo that
                // was recognised.
                mParam.setLocalImgPath(imageItem.path);
                //识别图片中的信息
                getUserIdcardInfo(userToken);
            }
        });
    }

    /**
     * Uploads the photo as the "image" part, together with the token and the front card side. The
     * reply JSON is read as words_result, whose entries, keyed by the ID-number and name labels,
     * each give their text under "words".
     */
    private void getUserIdcardInfo(String token) {
        MasterAuthGetInfoParam param = new MasterAuthGetInfoParam();
        param.put("access_token", token);
        param.put("id_card_side", "front");
        OkGoUtils.uploadIdCard(getActivity(), "image", mParam.getLocalImgPath(), param, new UploadListener<String>(this) {
            @Override
            public void onStart(Progress progress) {
                if (loadingDialog != null) loadingDialog.show();
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
                if (loadingDialog != null) loadingDialog.close();
                ToastUtil.show("识别失败");
            }

            @Override
            public void onFinish(String result, Progress progress) {
                if (loadingDialog != null) loadingDialog.close();
                // An empty result leaves the form unchanged, with no toast.
                if (!MyUtil.isEmpty(result)) {
                    //获取云端返回的身份证号码以及姓名
                    String name = null;
                    String idcard = null;
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject != null) {
                        JSONObject words_result = jsonObject.getJSONObject("words_result");
                        if (words_result != null) {
                            JSONObject idcardObj = words_result.getJSONObject("公民身份号码");
                            if (idcardObj != null) {
                                idcard = idcardObj.getString("words");
                            }
                            JSONObject nameObj = words_result.getJSONObject("姓名");
                            if (nameObj != null) {
                                name = nameObj.getString("words");
                            }
                        }
                    }
                    // Both values are required. For example, if the number is read but the name is
                    // missing, the form keeps its old contents and the user is asked to retry.
                    if (MyUtil.isEmpty(idcard) || MyUtil.isEmpty(name)) {
                        ToastUtil.show("识别错误，请重新识别");
                    } else {
                        // On success the status line shows that the photo is uploaded, and the
                        // locked name and number fields take the recognised values that upLoadData
                        // will submit.
                        mAuthStatus.setText("已上传");
                        mName.setText(name);
                        mNumber.setText(idcard);
                    }
                }
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });
    }

    /**
     * Checks the fields in order (name, number, email, then email format) and stops at the first
     * failure with its own toast. The name and number can only be non-empty after a successful
     * recognition.
     */
    private void upLoadData() {
        if (isUpload) {
            ToastUtil.show("已提交认证，无需再次提交");
            return;
        }
        String name = mName.getText().toString();
        String number = mNumber.getText().toString();
        String email = mEmail.getText().toString();
        if (MyUtil.isEmpty(name)) {
            ToastUtil.show("请填写真实姓名");
            return;
        }
        if (MyUtil.isEmpty(number)) {
            ToastUtil.show("请填写身份证号码");
            return;
        }
        if (MyUtil.isEmpty(email)) {
            ToastUtil.show("请填写邮箱号");
            return;
        }
        Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher matcher = pattern.matcher(email);
        if (!matcher.find()) {
            ToastUtil.show("请输入正确的邮箱");
            return;
        }
        // The user id comes from the cache at submit time. The form field names and the file part
        // name come from mParam, and the file is the photo whose path was stored after picking.
        HttpParams httpParams = new HttpParams();
        long userId = AppCacheInfo.getInstance().getUserId();
        httpParams.put(mParam.param_id, userId);
        httpParams.put(mParam.param_name, name);
        httpParams.put(mParam.param_idCard, number);
        httpParams.put(mParam.param_email, email);
        OkGoUtils.uploadFile(getActivity(), mParam.getAPI_NAME(), mParam.fileUpload, mParam.getLocalImgPath(), httpParams, new UploadListener<String>(getActivity()) {
            @Override
            public void onStart(Progress progress) {
                if (loadingDialog != null) loadingDialog.show();
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
                if (loadingDialog != null) loadingDialog.close();
            }

            @Override
            public void onFinish(String result, Progress progress) {
                // The raw reply is parsed into BaseBean, and only code 20000 counts as an accepted
                // submit.
                BaseBean reply = JSON.parseObject(result, BaseBean.class);
                if (reply != null) {
                    if (reply.getCode() == 20000) {
                        if (loadingDialog != null) loadingDialog.close();
                        ToastUtil.show("认证提交成功");
                        isUpload = true;
                        if (loadingDialog != null) loadingDialog.close();

                        //进入我的页面更新用户信息为已认证
                        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
                        bean.setEmail(email);
                        bean.setIdCard(number);
                        bean.setPersonname(name);
                        bean.setStatus("1");
                        EventBus.getDefault().post(new RefreshUserInfoEvent(true));
                        //刷新谱谱市场
                        EventBus.getDefault().post(new RefreshMasterListEvent());
                        //刷新认证状态
                        EventBus.getDefault().post(new RefreshAuthStatusEvent());
                    } else {
                        // A rejected submit shows the server's message and leaves isUpload false,
                        // so the user can correct the form and try again.
                        ToastUtil.show(reply.getMessage());
                        if (loadingDialog != null) loadingDialog.close();
                    }
                } else {
                    // An empty reply: the submit failed.
                    if (loadingDialog != null) loadingDialog.close();
                    ToastUtil.show("认证提交失败");
                }
            }

            @Override
            public void onRemove(Progress progress) {

            }
        });
    }
}
