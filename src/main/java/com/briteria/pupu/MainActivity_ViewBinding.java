/*
 * Connects MainActivity to its layout: the constructor looks up the content container and the
 * three tab TextViews in the source view, puts them in the activity's fields, and sends each tab's
 * click through a DebouncingOnClickListener to clickListener. The three tab views are also kept
 * here so that unbind can remove their listeners. unbind clears target first, so a second call
 * throws instead of running the clearing again.
 */
package com.briteria.pupu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View appointmentView;
  private View homeView;
  private View masterView;

  /**
   * The window's decor view is the root, so the ids are looked up across the whole activity
   * window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing or has the wrong
    // type, and the quoted text names the field and method in that error.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.main_content_layout, "field 'mContentLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_appointment, "field 'mListTab' and method 'clickListener'");
    target.mListTab = Utils.castView(view, R.id.main_tab_appointment, "field 'mListTab'", TextView.class);
    appointmentView = view;
    // The debouncing listener ignores rapid repeated clicks, so a fast double tap does not reach
    // clickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_home, "field 'mMasterTab' and method 'clickListener'");
    target.mMasterTab = Utils.castView(view, R.id.main_tab_home, "field 'mMasterTab'", TextView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_master, "field 'mInfoTab' and method 'clickListener'");
    target.mInfoTab = Utils.castView(view, R.id.main_tab_master, "field 'mInfoTab'", TextView.class);
    masterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mListTab = null;
    target.mMasterTab = null;
    target.mInfoTab = null;

    // The listeners are removed from the kept views before those references are dropped, so the
    // views no longer call into the activity.
    appointmentView.setOnClickListener(null);
    appointmentView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    masterView.setOnClickListener(null);
    masterView = null;

    // The superclass bindings are cleared last, after this class's own bindings.
    super.unbind();
  }
}
