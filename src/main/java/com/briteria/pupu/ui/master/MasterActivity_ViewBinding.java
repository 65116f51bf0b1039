/*
 * Assigns MasterActivity's bound frame field after the base binding has run, and clears it before
 * the base class unbinds.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

/**
 * Binds mContent to auth_content and nulls it again on unbind.
 */
public class MasterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterActivity target;

  public MasterActivity_ViewBinding(MasterActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MasterActivity_ViewBinding(MasterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.auth_content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MasterActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    super.unbind();
  }
}
