/*
 * Binds the FrameLayout of the label selection screen into MasterSelectLabelActivity.mContent and
 * nulls it on unbind, then defers to the base binding.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class MasterSelectLabelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterSelectLabelActivity target;

  @UiThread
  public MasterSelectLabelActivity_ViewBinding(MasterSelectLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterSelectLabelActivity_ViewBinding(MasterSelectLabelActivity target, View source) {
    super(target, source);

    this.target = target;

    // Bound as a FrameLayout, so the layout's label_content view must be one or a subclass.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.label_content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MasterSelectLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which makes a repeated unbind throw.
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
