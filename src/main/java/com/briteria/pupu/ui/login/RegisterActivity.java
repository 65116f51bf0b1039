/*
 * One screen serves both registration and password recovery. The mode is chosen once in onCreate
 * from the intent action; any other action shows a toast and finishes. Four text watchers keep
 * validity flags for phone, password, repeated password and code. The submit button is enabled
 * only when all four are true. The get-code button checks the phone, starts a countdown and posts
 * to the register or recovery code request. Submit posts the form as JSON; on success it saves the
 * phone under userPhone, which LoginActivity reads on resume, then finishes.
 */
package com.briteria.pupu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.params.login.GetBackCodeParam;
import com.briteria.pupu.params.login.GetBackParam;
import com.briteria.pupu.params.login.RegisterCodeParam;
import com.briteria.pupu.params.login.RegisterParam;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.SPUtil;
import com.briteria.pupu.util.SpanBuildMimi;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.okgo.model.HttpParams;
import com.vondear.rxtool.RxTool;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.login_edit_phone)
    EditText mEditPhone;
    @BindView(R.id.login_edit_password)
    EditText mEditPassWord;
    @BindView(R.id.login_edit_recheck_password)
    EditText mEditRecheckWord;
    @BindView(R.id.login_text_register)
    TextView mTextRegister;
    @BindView(R.id.login_agreement)
    TextView mTextAgreement;
    @BindView(R.id.login_edit_code)
    EditText mEditCode;
    @BindView(R.id.login_btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.login_checkbox)
    CheckBox mPasswordBox;
    @BindView(R.id.login_checkbox_recheck)
    CheckBox mRecheckBox;
    public static final int REQUESTCODE_REGISTER = 1001;
    public static final int REQUESTCODE_GETBACKWORD = 1002;
    /**
     * Callers set one of these two action strings to pick the mode, and readIntentAction compares
     * against them exactly.
     */
    public static final String ENTERINTENT_GETBACKWORD = "enterIntentGetBackWord";
    public static final String ENTERINTENT_REGISTER = "enterIntentRegister";
    private boolean isPhoneOk;
    private boolean isWordOk;
    private boolean isRecheckWordOk;
    private boolean isCodeOk;
    private boolean isRegister;//是否为注册界面如果为false则为找回密码界面
    /**
     * True in recovery mode. At most one of isRegister and isGetBackWord is set, and neither is
     * set for an unknown action.
     */
    private boolean isGetBackWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getToolBarHelper().paddingTopStatusBarHeight().showBackIcon(view -> {
            finish();
        });
        // readIntentAction sets hints and labels on the bound views, so it has to stay after
        // setContentView.
        readIntentAction();
    }

    private void readIntentAction() {
        Intent intent = getIntent();
        // getAction can be null. Calling equals on the constant side handles that case, which
        // falls through to the final else.
        String action = intent.getAction();
        if (ENTERINTENT_GETBACKWORD.equals(action)) {
                    isGetBackWord = true;
                    mEditPassWord.setHint(getString(R.string.hintSetNewPassWord));
                    mTextRegister.setText(getString(R.string.commit));
                    // Recovery changes the submit label to commit. onClicker later reads that
                    // label to route to getBackWord.
                    mTextAgreement.setVisibility(View.GONE);
                } else if (ENTERINTENT_REGISTER.equals(action)) {
                    isRegister = true;
                    mEditPassWord.setHint(getString(R.string.pleaseSetPassword));
                    mTextRegister.setText(getString(R.string.register));
                    mTextAgreement.setVisibility(View.VISIBLE);
                    // The same two agreement links as on the login screen, built from string
                    // resources.
                    SpanBuildMimi.getBuilder(this).append(getResources().getString(R.string.register_agreement))
                            .appendForeground(getResources().getString(R.string.pupu_agreement), R.color.text_agreement, new SpanBuildMimi.SpanBuildMimiClick() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
                                    intent.putExtra("extra", "agreement");
                                    startActivity(intent);
                                }
                            }).append("\t")
                            .appendForeground(getResources().getString(R.string.secret_agreement), R.color.text_agreement, new SpanBuildMimi.SpanBuildMimiClick() {
                                @Override
                                public void onClick() {
                                    Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
                                    intent.putExtra("extra", "secret");
                                    startActivity(intent);
                                }
                            })
                            .into(mTextAgreement);
                } else {
                    // With no recognised action the screen cannot pick a mode, so it closes.
                    ToastUtil.show(getString(R.string.noActionTip));
                    finish();
                }
    }

    @Override
    protected void init() {
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The number must be a 1 followed by exactly ten digits, 11 characters in all. A
                // 10-digit entry, or one containing a letter, fails.
                isPhoneOk = Pattern.matches("^[1]\\d{10}$", charSequence);
                checkRegister();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEditPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Six to ten characters inclusive, so a 5- or 11-character entry disables submit.
                // Equality with the repeat field is not checked here.
                isWordOk = charSequence != null && charSequence.length() >= 6 && charSequence.length() <= 10;
                checkRegister();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEditRecheckWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Applies the same length rule only. Matching the first password is checked later,
                // in register and getBackWord.
                isRecheckWordOk = charSequence != null && charSequence.length() >= 6 && charSequence.length() <= 10;
                checkRegister();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length must equal the codeLength integer resource; the characters themselves
                // are not checked.
                isCodeOk = charSequence != null && charSequence.length() == getResources().getInteger(R.integer.codeLength);
                checkRegister();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        MyUtil.isPasswordShowListener(mPasswordBox, mEditPassWord);
        MyUtil.isPasswordShowListener(mRecheckBox, mEditRecheckWord);
    }

    @OnClick({R.id.login_btn_get_code, R.id.login_text_register})
    public void onClicker(View view) {
        switch (view.getId()) {
            case R.id.login_btn_get_code:
                // The phone is re-checked here because this button does not depend on the validity
                // flags and can be pressed at any time.
                if (Pattern.matches("^[1]\\d{10}$", mEditPhone.getText())) {
                    //倒计时
                    RxTool.countDown(mBtnGetCode, 60 * 1000, 1000, getResources().getString(R.string.getCode));
                    // The countdown has already started before either request is sent. If neither
                    // mode flag is set, only an error toast appears.
                    if (isRegister) {
                        getRegisterCode();
                    } else if (isGetBackWord) {
                        getBackCode();
                    } else {
                        ToastUtil.show("android_获取验证码类型错误");
                    }
                } else {
                    ToastUtil.show(getResources().getString(R.string.peleaceSetRightPhone));
                }
                break;
            case R.id.login_text_register:
                // The mode is read back from the button label. It equals the register string only
                // in register mode, because recovery set the label to commit.
                String label = mTextRegister.getText().toString();
                if (getString(R.string.register).equals(label)) {
                    register();
                } else {
                    getBackWord();
                }
                break;
        }
    }

    /**
     * 获取找回密码验证码
     */
    private void getBackCode() {
        // The recovery code request sends only the phone, as a form parameter under the key the
        // param object provides.
        String phone = mEditPhone.getText().toString();
        GetBackCodeParam backCodeParam = new GetBackCodeParam();
        HttpParams params = new HttpParams(backCodeParam.pPhone, phone);
        OkGoUtils.postParams(this, backCodeParam, params, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                ToastUtil.show(body.getMessage());
            }
        });
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCode() {
        String mobile = mEditPhone.getText().toString();
        HttpParams params = new HttpParams();
        RegisterCodeParam registerCodeParam = new RegisterCodeParam();
        // Builds the same single phone parameter as getBackCode, using put instead of the
        // two-argument constructor.
        params.put(registerCodeParam.pPhone, mobile);
        OkGoUtils.postParams(this, registerCodeParam, params, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                ToastUtil.show(body.getMessage());
            }
        });
    }

    /**
     * 找回密码
     */
    private void getBackWord() {
        String mobile = mEditPhone.getText().toString();
        String password = mEditPassWord.getText().toString();
        String recheckWord = mEditRecheckWord.getText().toString();
        String code = mEditCode.getText().toString();
        // The two passwords must match exactly; otherwise a toast is shown and nothing is sent.
        if (!password.equals(recheckWord)) {
            ToastUtil.show("密码不一致，请修改密码");
            return;
        }
        GetBackParam backParam = new GetBackParam();
        backParam.setMobile(mobile);
        backParam.setPassword(password);
        backParam.setPcode(code);
        // Sent as a JSON body, unlike the code requests, which post form parameters.
        OkGoUtils.postJson(this, backParam, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                // Saving the phone lets LoginActivity prefill its field when it resumes after this
                // finish.
                SPUtil.getInstance().putString("userPhone", mobile);
                ToastUtil.show(body.getMessage());
                finish();
            }
        });
    }

    /**
     * 发起注册
     */
    private void register() {
        String mobile = mEditPhone.getText().toString();
        String password = mEditPassWord.getText().toString();
        String recheckWord = mEditRecheckWord.getText().toString();
        String code = mEditCode.getText().toString();
        // The same exact-match rule as in getBackWord. A mismatch stops the request before
        // anything is sent.
        if (!password.equals(recheckWord)) {
            ToastUtil.show("密码不一致，请修改密码");
            return;
        }
        RegisterParam registerParam = new RegisterParam();
        registerParam.setMobile(mobile);
        registerParam.setPassword(password);
        registerParam.setPcode(code);
        OkGoUtils.postJson(this, registerParam, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                // Runs only on success, so a failed registration leaves the stored phone and this
                // screen unchanged.
                SPUtil.getInstance().putString("userPhone", mobile);
                ToastUtil.show(body.getMessage());
                finish();
            }
        });
    }

    private void checkRegister() {
        // Called after every change to any of the four fields, and all four flags must hold. For
        // example, a valid phone and two 8-character passwords with a code one character short
        // keep submit disabled.
        mTextRegister.setEnabled(isCodeOk && isPhoneOk && isWordOk && isRecheckWordOk);
    }
}
