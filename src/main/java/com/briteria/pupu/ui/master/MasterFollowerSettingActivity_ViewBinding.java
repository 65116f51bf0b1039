/*
 * Connects the refresher, recycler and search field of MasterFollowerSettingActivity to their
 * views after the base class binds its own, and clears them again in unbind.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MasterFollowerSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterFollowerSettingActivity target;

  public MasterFollowerSettingActivity_ViewBinding(MasterFollowerSettingActivity target) {
    // When no root view is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MasterFollowerSettingActivity_ViewBinding(MasterFollowerSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all three views.
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.follower_setting_edit, "field 'mSearchContent'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterFollowerSettingActivity target = this.target;
    // A second unbind throws instead of clearing twice; the target is set to null before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresher = null;
    target.mRecycler = null;
    target.mSearchContent = null;

    super.unbind();
  }
}
