/*
 * Connects a BaseActivity to its toolbar and title view. The constructor looks both up by id in
 * the given view tree and writes them into the activity's fields, and unbind later clears them.
 * One instance serves one activity, and unbind may run only once.
 */
package com.briteria.pupu.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briteria.pupu.R;

/**
 * Binds the toolbar and its title. Both are optional: a page without them (the guide, the main
 * tabs) leaves the fields null, and BaseActivity checks for that.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout,
    // including an included toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.action_bar, "field 'mToolBar'", Toolbar.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means this binding no longer holds the activity once unbind has run.
    this.target = null;

    target.mToolBar = null;
    target.mTitle = null;
  }
}
