/*
 * Binds three views of the MasterMarketApplyActivity layout to the activity's fields: the
 * refresher, the recycler and the search box. It clears them again in unbind. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument one accepts any
 * root, runs the base binding first, and fails if an id is missing or has the wrong type.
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

public class MasterMarketApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterMarketApplyActivity target;

  @UiThread
  public MasterMarketApplyActivity_ViewBinding(MasterMarketApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterMarketApplyActivity_ViewBinding(MasterMarketApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.market_apply_edit, "field 'mSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterMarketApplyActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresher = null;
    target.mRecycler = null;
    target.mSearch = null;

    // This class's fields are cleared before the base binding releases its own.
    super.unbind();
  }
}
