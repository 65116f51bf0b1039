/*
 * Wires LoginActivity's four view fields to their ids inside the given root view, and routes check
 * changes on login_checkbox to checkWordVisible. unbind undoes both. Required-view lookups throw
 * if an id is missing or has the wrong type.
 */
package com.briteria.pupu.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the listener, since the activity has no field for this
   * checkbox.
   */
  private View checkboxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.login_edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.login_edit_password, "field 'mEditPassword'", EditText.class);
    target.mTextLogin = Utils.findRequiredViewAsType(source, R.id.login_text_login, "field 'mTextLogin'", TextView.class);
    target.mTextAgreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'mTextAgreement'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_checkbox, "method 'checkWordVisible'");
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The CompoundButton is cast to CheckBox for the handler. The checked flag p1 is dropped
        // because checkWordVisible reads isChecked itself.
        target.checkWordVisible(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "checkWordVisible", 0, CheckBox.class));
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditPassword = null;
    target.mTextLogin = null;
    target.mTextAgreement = null;

    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    // The listener was removed just above, so the checkbox no longer calls into the activity. Now
    // the stored view reference is released.
    checkboxView = null;

    super.unbind();
  }
}
