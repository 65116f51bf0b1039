/*
 * Finds the five views that PersonalAuthActivity uses within a root view, checks their types and
 * assigns them to its fields. unbind clears those fields again.
 */
package com.briteria.pupu.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class PersonalAuthActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalAuthActivity target;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing or the view has the wrong type; the quoted
    // field name appears in that error.
    target.mAuthStatus = Utils.findRequiredViewAsType(source, R.id.personal_auth_status, "field 'mAuthStatus'", TextView.class);
    target.mAuthUploadStatus = Utils.findRequiredViewAsType(source, R.id.personal_auth_upload_status, "field 'mAuthUploadStatus'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_personal_name, "field 'mName'", EditText.class);
    target.mNumb = Utils.findRequiredViewAsType(source, R.id.user_personal_idCord_numb, "field 'mNumb'", EditText.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.personal_idCord_upload, "field 'mUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalAuthActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthStatus = null;
    target.mAuthUploadStatus = null;
    target.mName = null;
    target.mNumb = null;
    target.mUpload = null;

    super.unbind();
  }
}
