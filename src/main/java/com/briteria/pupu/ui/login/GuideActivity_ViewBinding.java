/*
 * Binds the guide screen's ViewPager, MagicIndicator and an ImageView into GuideActivity fields;
 * no click handlers are attached here, and unbind nulls the three fields before the base binding
 * unbinds.
 */
package com.briteria.pupu.ui.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and cast-checked, so a missing id or a view of another type stops
    // the constructor with an exception.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mScape = Utils.findRequiredViewAsType(source, R.id.guide_scape, "field 'mScape'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null check above makes a repeated unbind fail instead of running twice.
    this.target = null;

    target.mPager = null;
    target.mIndicator = null;
    target.mScape = null;

    super.unbind();
  }
}
