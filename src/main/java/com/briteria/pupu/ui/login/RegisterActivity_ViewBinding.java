/*
 * Binds the registration screen's views to fields of RegisterActivity and sends clicks on the
 * get-code button and the register text to its onClicker method. The constructor looks up each
 * view in the given source view and keeps the two clickable views so their listeners can be
 * removed later. unbind undoes every step and may run only once per binding.
 */
package com.briteria.pupu.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View view7f0901fe;

  private View view7f090208;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit root view, the lookup searches the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout or the view is not of the requested type.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.login_edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPassWord = Utils.findRequiredViewAsType(source, R.id.login_edit_password, "field 'mEditPassWord'", EditText.class);
    target.mEditRecheckWord = Utils.findRequiredViewAsType(source, R.id.login_edit_recheck_password, "field 'mEditRecheckWord'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.login_edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn_get_code, "field 'mBtnGetCode' and method 'onClicker'");
    target.mBtnGetCode = Utils.castView(view, R.id.login_btn_get_code, "field 'mBtnGetCode'", Button.class);
    // Kept so unbind can remove this button's click listener.
    view7f0901fe = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap does not run
    // onClicker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text_register, "field 'mTextRegister' and method 'onClicker'");
    target.mTextRegister = Utils.castView(view, R.id.login_text_register, "field 'mTextRegister'", TextView.class);
    view7f090208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicker(p0);
      }
    });
    target.mTextAgreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'mTextAgreement'", TextView.class);
    target.mPasswordBox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'mPasswordBox'", CheckBox.class);
    target.mRecheckBox = Utils.findRequiredViewAsType(source, R.id.login_checkbox_recheck, "field 'mRecheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditPassWord = null;
    target.mEditRecheckWord = null;
    target.mEditCode = null;
    target.mBtnGetCode = null;
    target.mTextRegister = null;
    target.mTextAgreement = null;
    target.mPasswordBox = null;
    target.mRecheckBox = null;

    // Listeners are detached before the base class unbinds, so the views no longer hold callbacks
    // into the activity.
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f090208.setOnClickListener(null);
    view7f090208 = null;

    super.unbind();
  }
}
