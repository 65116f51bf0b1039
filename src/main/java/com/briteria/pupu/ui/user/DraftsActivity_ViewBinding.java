/*
 * Binds only the drafts screen's RecyclerView into DraftsActivity.mRecycler, with no refresh
 * layout or click handlers, and nulls it on unbind.
 */
package com.briteria.pupu.ui.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class DraftsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DraftsActivity target;

  @UiThread
  public DraftsActivity_ViewBinding(DraftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftsActivity_ViewBinding(DraftsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup: binding fails at once if the layout lacks a RecyclerView with this id.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DraftsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
