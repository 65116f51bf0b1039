/*
 * Finds the torch checkbox that ScanActivity uses within a root view, checks its type and assigns
 * it. unbind clears that field again.
 */
package com.briteria.pupu.ui.user;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class ScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // The window's decor view is the root used for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLightBox = Utils.findRequiredViewAsType(source, R.id.turn_light, "field 'mLightBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // Throws if unbind has already run, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLightBox = null;

    super.unbind();
  }
}
