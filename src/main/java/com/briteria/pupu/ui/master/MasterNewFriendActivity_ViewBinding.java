/*
 * Binds three views of the MasterNewFriendActivity layout to its fields: the refresher, the
 * recycler and the search box. It sets them back to null in unbind. The one-argument constructor
 * roots the lookup at the activity window's decor view. The two-argument one accepts any root,
 * runs the base binding first, and fails fast if an id is absent or not of the expected type.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MasterNewFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterNewFriendActivity target;

  @UiThread
  public MasterNewFriendActivity_ViewBinding(MasterNewFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterNewFriendActivity_ViewBinding(MasterNewFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.follower_new_friend_edit, "field 'mSearchContent'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterNewFriendActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresher = null;
    target.mRecycler = null;
    target.mSearchContent = null;

    // Subclass fields are cleared first, then the base binding clears its own.
    super.unbind();
  }
}
