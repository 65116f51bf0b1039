/*
 * Binds the manager list screen's RecyclerView and SmartRefreshLayout into
 * MasterFollowerManagerActivity, using the same ids as the other list screens, and clears them on
 * unbind.
 */
package com.briteria.pupu.ui.master;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MasterFollowerManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterFollowerManagerActivity target;

  @UiThread
  public MasterFollowerManagerActivity_ViewBinding(MasterFollowerManagerActivity target) {
    // Delegates with the decor view as root; calling it before the layout is set makes the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterFollowerManagerActivity_ViewBinding(MasterFollowerManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MasterFollowerManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before super.unbind, so the activity no longer holds these views once
    // unbinding finishes.
    target.mRecycler = null;
    target.mRefresher = null;

    super.unbind();
  }
}
