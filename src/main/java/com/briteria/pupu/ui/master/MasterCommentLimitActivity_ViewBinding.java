/*
 * Binds the single EditText of the comment limit screen into MasterCommentLimitActivity.mContent
 * and nulls it on unbind, then calls the base unbind.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class MasterCommentLimitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterCommentLimitActivity target;

  @UiThread
  public MasterCommentLimitActivity_ViewBinding(MasterCommentLimitActivity target) {
    // Looks up views from the window's decor view, so it needs the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterCommentLimitActivity_ViewBinding(MasterCommentLimitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.follower_limit_content, "field 'mContent'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterCommentLimitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws.
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
