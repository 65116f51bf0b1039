/*
 * Binds the activity's name field, refresher and recycler from its layout, and clears those fields
 * again on unbind. The one-argument constructor searches from the window's decor view. unbind may
 * run only once per binding.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MasterTagSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterTagSettingActivity target;

  public MasterTagSettingActivity_ViewBinding(MasterTagSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasterTagSettingActivity_ViewBinding(MasterTagSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.master_tag_name, "field 'mName'", EditText.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MasterTagSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mRefresher = null;
    target.mRecycler = null;

    super.unbind();
  }
}
