/*
 * Edit screen for the cached user's profile. init fills the fields from the cached user bean. Text
 * watchers and a picked avatar enable the save menu item. Saving uploads the form and the avatar
 * file, and on success copies the sent values into the cached bean and sets isChange, so a later
 * exit returns RESULT_OK. While idstate is not 1, a separate dialog can change the number once.
 */
package com.briteria.pupu.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.bean.UserInfoBean;
import com.briteria.pupu.params.user.UpUserInfoParam;
import com.briteria.pupu.params.user.UpdataPupuidParam;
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
import com.vondear.rxtool.RxKeyboardTool;

/**
 * 个人信息 编辑页面
 */
public class PersonalActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {


    @BindView(R.id.user_personal_head)
    ImageView mHead;
    @BindView(R.id.user_personal_nickname)
    EditText mName;
    @BindView(R.id.user_personal_number)
    TextView mNumb;
    @BindView(R.id.user_personal_sign)
    EditText mSign;
    @BindView(R.id.user_personal_phone)
    EditText mPhone;

    /**
     * Created lazily by either onActivityResult or updata. It carries the chosen avatar's local
     * path from the photo result to the upload.
     */
    UpUserInfoParam param;

    /**
     * Null until onCreateOptionsMenu runs. The four text watchers call it without a null check, so
     * the menu must exist before any watched text changes.
     */
    MenuItem mSave;

    /**
     * Becomes true only after a successful save. It decides whether leaving the screen reports
     * RESULT_OK.
     */
    private boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        getToolBarHelper().setTitle("个人信息")
                .showStatusBar(android.R.color.white)
                .setMenuItemClickListener(this)
                .background(android.R.color.white)
                .showBackIcon(view -> dealWithFinishIntent());
    }


    /**
     * Only the toolbar back icon goes through this check. An enabled save item means there are
     * edits not yet saved, so the user is asked before leaving.
     */
    private void dealWithFinishIntent(){
        if(mSave != null && mSave.isEnabled()){
            showSaveDialog();
        }else {
            finish();
        }
    }

    private void showSaveDialog(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_user_save,null);
        MyDialog dialog = new MyDialog(this);
        // The dialog can't be dismissed by back or by touching outside, so the user must pick one
        // of its two buttons.
        dialog.setView(dialogView).setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The commit button leaves without saving. It still reports RESULT_OK when an earlier save
        // in this screen succeeded.
        dialogView.findViewById(R.id.dialog_save_commit).setOnClickListener(v -> {
            if(isChange){
                setResult(RESULT_OK);
            }
            finish();
        });
        dialogView.findViewById(R.id.dialog_save_cancel).setOnClickListener(v -> dialog.cancel());
    }

    @Override
    protected void init() {
        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
        GildeUtil.loadCircle(this, bean.getAvatar(),mHead);
        // idstate 1 is the value the change dialog writes after success. In that state the edit
        // icon is hidden and the row gets no click handler.
        if(bean.getIdstate()== 1){
            findViewById(R.id.user_personal_numb_icon).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.user_personal_numb_layout).setOnClickListener(view -> showPuZhuIdChangeDialog());
        }
        // An empty nickname or signature puts default text into the editable field. Because it is
        // non-empty, a later save sends that default text unless the user replaces it.
        mName.setText(MyUtil.isEmpty(bean.getNickname())? "谱谱用户":bean.getNickname());
        mNumb.setText(bean.getPuzhuid());
        mSign.setText(MyUtil.isEmpty(bean.getSignature())? "这个人很懒什么都没留下哦": bean.getSignature());
        mPhone.setText(bean.getMobile());
        // The cropped result comes back through onActivityResult under the same request code.
        findViewById(R.id.user_info_head_layout).setOnClickListener(view -> PhotoUtil.startPhotoCropRound(this,PhotoUtil.REQUEST_CODE_PHOTO_CROP));
        // The watchers are attached after the fields are filled, so the initial setText calls
        // don't enable save. mNumb is changed only by code; the change dialog's setText fires this
        // watcher.
        mNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSave.setEnabled(true);
            }
        });

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSave.setEnabled(true);
            }
        });



        mSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSave.setEnabled(true);
            }
        });



        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSave.setEnabled(true);
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtil decides whether this result belongs to it, and calls onSelectedOne with the
        // picked image.
        PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
            @Override
            public void onSelectedOne(ImageItem imageItem) {
                // Shows a preview from the local file at once. The cached avatar is only replaced
                // after a successful save.
                GildeUtil.loadCircle(PersonalActivity.this, imageItem.path,mHead);
                if(param == null){
                    param = new UpUserInfoParam();
                }
                param.setHeadLocalUrl(imageItem.path);
                // This path checks for a null menu item, unlike the text watchers.
                if(mSave != null) {
                    mSave.setEnabled(true);
                }
            }
        });
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save,menu);
        // The first inflated item is taken as the save item. It starts disabled until something is
        // edited.
        if(menu.size()>0){
            mSave = menu.getItem(0);
            mSave.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.save){
            updata();
            RxKeyboardTool.hideSoftInput(this);
            return true;
        }

        return false;
    }

    /**
     * Dialog for changing the number. Input shorter than 8 characters is rejected before any
     * request. On success the cached bean gets idstate 1 and the new number, and the page's edit
     * icon and the row's click handler are removed.
     */
    private void showPuZhuIdChangeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_puzhuid, null);
        final MyDialog dialog = new MyDialog(this).setView(view);
        dialog.show();
        final EditText numbEdit = view.findViewById(R.id.dialog_pupu_numb);
        numbEdit.setText(AppCacheInfo.getInstance().getBean().getPuzhuid());
        view.findViewById(R.id.dialog_pupu_cancel).setOnClickListener(view1 -> dialog.cancel());
        view.findViewById(R.id.dialog_pupu_commit).setOnClickListener(view1 -> {
            // The check counts characters only. Any content of length 8 or more is sent to the
            // server.
            if(numbEdit.getText().length() < 8){
                ToastUtil.show("谱谱号不能小于8位");
            }else {
                // Captured as final so the success callback can write the same value into the
                // cache and the view.
                final String pupuid = numbEdit.getText().toString();
                UpdataPupuidParam param = new UpdataPupuidParam();
                param.setId(AppCacheInfo.getInstance().getUserId());
                param.setPuzhuid(pupuid);
                OkGoUtils.postJson(this, param, new OkGoCallBack<BaseBean>() {
                    @Override protected void success(BaseBean body) {
                        ToastUtil.show(body.getMessage());
                        findViewById(R.id.user_personal_numb_icon).setVisibility(View.INVISIBLE);
                        findViewById(R.id.user_personal_numb_layout).setOnClickListener(null);
                        UserInfoBean.UserBean bean = AppCacheInfo.getInstance().getBean();
                        bean.setIdstate(1);
                        bean.setPuzhuid(pupuid);
                        // This setText fires the mNumb watcher, which enables save even though the
                        // number was already stored by its own request.
                        mNumb.setText(pupuid);
                        dialog.cancel();
                    }

                    @Override public void successFailed(BaseBean body) {
                        ToastUtil.show(body.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Sends the user id and getPupuid value every time. Nickname, signature and mobile are added
     * only when non-empty, so a field cleared to empty is left out of the request rather than sent
     * blank.
     */
    private void updata() {
        if(param == null){
            param = new UpUserInfoParam();
        }
        HttpParams params = new HttpParams();
        long id = AppCacheInfo.getInstance().getUserId();
        String pupuid = AppCacheInfo.getInstance().getBean().getPupuid();
        params.put(param.param_id,id);
        params.put(param.param_pupuid,pupuid);
        final String name = mName.getText().toString();
        if(!MyUtil.isEmpty(name)){
            params.put(param.param_nickname,name);
        }
        final String sign = mSign.getText().toString();
        if(!MyUtil.isEmpty(sign)){
            params.put(param.param_signature,sign);
        }

        final String phone = mPhone.getText().toString();
        if(!MyUtil.isEmpty(phone)){
            params.put(param.param_mobile,phone);
        }

        // The avatar path is passed as it stands, including when no photo was picked in this
        // session.
        OkGoUtils.uploadFile(this, param.getAPI_NAME(), param.param_userFile,param.getHeadLocalUrl(),
                             params, new UploadListener<String>(PersonalActivity.this) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onProgress(Progress progress) {
            }

            // Only shows a toast. Save stays enabled, so the user can retry.
            @Override
            public void onError(Progress progress) {
                ToastUtil.show("修改失败");
            }

            // A refused save shows the server's message and keeps the edits pending. Otherwise
            // writes the same non-empty values that were sent into the cache, and stores the
            // avatar as its local path. Disabling save and setting isChange lets a later exit
            // return RESULT_OK without asking again.
            @Override
            public void onFinish(String s, Progress progress) {
                BaseBean body = JSON.parseObject(s, BaseBean.class);
                // Only a parsed body with a code other than 20000 counts as refused. If fastjson
                // returns null for the response, the success path runs.
                if(body != null && body.getCode() != 20000){
                    ToastUtil.show(body.getMessage());
                    return;
                }
                ToastUtil.show("修改成功");
                if(!MyUtil.isEmpty(name)){
                    AppCacheInfo.getInstance().getBean().setNickname(name);
                }
                if(!MyUtil.isEmpty(sign)){
                    AppCacheInfo.getInstance().getBean().setSignature(sign);
                }
                if(!MyUtil.isEmpty(phone)){
                    AppCacheInfo.getInstance().getBean().setMobile(phone);
                }
                if(!MyUtil.isEmpty(param.getHeadLocalUrl())) {
                    AppCacheInfo.getInstance().getBean().setAvatar(param.getHeadLocalUrl());
                }
                mName.clearFocus();
                mSign.clearFocus();
                mPhone.clearFocus();
                // mSave is non-null here because the save was started from its click.
                mSave.setEnabled(false);
                isChange = true;
            }

            @Override
            public void onRemove(Progress progress) {
            }
        });
    }

    /**
     * System back skips the unsaved-edits prompt that the toolbar icon shows. An empty Intent is
     * attached only when a save succeeded.
     */
    @Override
    public void onBackPressed() {
        if(isChange){
            setResult(RESULT_OK,new Intent());
        }
        super.onBackPressed();
    }
}
