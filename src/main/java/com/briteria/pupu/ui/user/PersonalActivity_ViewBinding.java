/*
 * Butter Knife view binding for PersonalActivity. The constructor finds the five bound views in
 * the source view and assigns them to the activity's fields. unbind clears the fields and hands
 * off to the base binding.
 */
package com.briteria.pupu.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class PersonalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalActivity target;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    target.mHead = Utils.findRequiredViewAsType(source, R.id.user_personal_head, "field 'mHead'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_personal_nickname, "field 'mName'", EditText.class);
    target.mNumb = Utils.findRequiredViewAsType(source, R.id.user_personal_number, "field 'mNumb'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.user_personal_sign, "field 'mSign'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.user_personal_phone, "field 'mPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mName = null;
    target.mNumb = null;
    target.mSign = null;
    target.mPhone = null;

    super.unbind();
  }
}
