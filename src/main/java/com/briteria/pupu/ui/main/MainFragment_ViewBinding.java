/*
 * Connects five views of the main fragment's layout to its fields and clears them again in unbind.
 * No click listeners are attached, so unbind only nulls the fields and forgets the target, and
 * calling it twice throws.
 */
package com.briteria.pupu.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.briteria.pupu.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Lookups fail with an error naming the field when a view id is missing or the view has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.main_master_content, "field 'mContent'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mFocusMore = Utils.findRequiredViewAsType(source, R.id.main_focus_more, "field 'mFocusMore'", ImageView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollview'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // The cleared target marks this binding as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mContent = null;
    target.mTabLayout = null;
    target.mFocusMore = null;
    target.mScrollview = null;
  }
}
