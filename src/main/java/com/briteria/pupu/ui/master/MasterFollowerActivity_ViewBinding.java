/*
 * Assigns MasterFollowerActivity's three bound view fields from the layout after the base binding
 * runs; unbind clears them, then lets the base class clear its own.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class MasterFollowerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterFollowerActivity target;

  public MasterFollowerActivity_ViewBinding(MasterFollowerActivity target) {
    // The decor view covers the activity's whole window, so any id in its layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MasterFollowerActivity_ViewBinding(MasterFollowerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // mSearchLayout is a plain View, so no typed lookup is needed.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.master_follower_search_layout, "field 'mSearchLayout'");
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.master_follower_search_edit, "field 'mSearchText'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterFollowerActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSearchLayout = null;
    target.mSearchText = null;

    super.unbind();
  }
}
