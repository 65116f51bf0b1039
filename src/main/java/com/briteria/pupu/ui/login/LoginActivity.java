/*
 * Login screen. The login button is enabled only when the phone field holds exactly 11 characters
 * and the password at least 6. Pressing it hands both strings to PublicCodeUtil.login. The
 * agreement line links to AgreementActivity, passing an extra that names which text to show. The
 * activity closes itself when a LoginEvent reporting a login arrives through onEventBusReceiver.
 * On every resume it refills the phone field from the value saved under userPhone. Register and
 * forgot-password both open RegisterActivity and differ only in the intent action.
 */
package com.briteria.pupu.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;
import com.briteria.pupu.events.LoginEvent;
import com.briteria.pupu.util.PublicCodeUtil;
import com.briteria.pupu.util.SPUtil;
import com.briteria.pupu.util.SpanBuildMimi;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_edit_phone)
    EditText mEditPhone;
    @BindView(R.id.login_edit_password)
    EditText mEditPassword;
    @BindView(R.id.login_text_login)
    TextView mTextLogin;
    @BindView(R.id.login_agreement)
    TextView mTextAgreement;
    private boolean isPhoneOk = false;
    private boolean isPassWordOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getToolBarHelper().paddingTopStatusBarHeight().showBackIcon(v -> {
            finish();
        });
    }

    @Override
    protected void init() {
        // The agreement view is made visible before the styled text is built into it.
        mTextAgreement.setVisibility(View.VISIBLE);
        // Plain lead-in text followed by two clickable titles in the agreement colour. The two
        // links differ only in the extra value, agreement or secret.
        SpanBuildMimi.getBuilder(this)
                .append("登录即代表同意")
                .appendForeground("《谱谱用户服务协议》", R.color.text_agreement, () -> {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    intent.putExtra("extra", "agreement");
                    startActivity(intent);
                })
                .append("\t")
                .appendForeground("《隐私协议》", R.color.text_agreement, () -> {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    intent.putExtra("extra", "secret");
                    startActivity(intent);
                })
                .into(mTextAgreement);
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the length is checked here, not the characters. Each watcher updates its
                // own flag and then re-evaluates both, so the button follows the latest state of
                // either field.
                isPhoneOk = charSequence != null && charSequence.length() == 11;
                mTextLogin.setEnabled(isPassWordOk && isPhoneOk);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // At least six characters, with no upper limit on this screen. RegisterActivity
                // caps passwords at ten.
                isPassWordOk = charSequence != null && charSequence.length() >= 6;
                mTextLogin.setEnabled(isPassWordOk && isPhoneOk);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mTextLogin.setOnClickListener(view -> {
            String phone = mEditPhone.getText().toString();
            String word = mEditPassword.getText().toString();
            // Fields are read at click time. No result is handled here; this screen closes only
            // through onEventBusReceiver.
            PublicCodeUtil.login(this, phone, word);
        });
    }

    @Override
    public void onEventBusReceiver(Object event) {
        if (event instanceof LoginEvent) {
            LoginEvent loginEvent = (LoginEvent) event;
            // A LoginEvent whose isLoginIn is false is ignored, and the screen stays open.
            if (loginEvent.isLoginIn()) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after RegisterActivity finishes successfully the phone it saved
        // appears here. This replaces anything typed, and setText also fires the phone watcher,
        // which updates isPhoneOk.
        String savedPhone = SPUtil.getInstance().getString("userPhone");
        if (!TextUtils.isEmpty(savedPhone)) {
            mEditPhone.setText(savedPhone);
        }
    }

    @OnCheckedChanged(R.id.login_checkbox)
    public void checkWordVisible(CheckBox box) {
        // Checked shows the password as plain text; unchecked masks it again.
        mEditPassword.setTransformationMethod(box.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end of the text after the transformation change.
        mEditPassword.setSelection(mEditPassword.getText().length());
    }

    /**
     * Public and taking a View, the form used for android:onClick handlers. The action string
     * alone decides which mode RegisterActivity opens in.
     */
    public void register(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.setAction(RegisterActivity.ENTERINTENT_REGISTER);
        startActivity(intent);
    }

    public void forgetWord(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.setAction(RegisterActivity.ENTERINTENT_GETBACKWORD);
        startActivity(intent);
    }
}
