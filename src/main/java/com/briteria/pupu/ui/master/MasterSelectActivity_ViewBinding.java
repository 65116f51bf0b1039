/*
 * Binds three views of the MasterSelectActivity layout to its fields: the refresh layout, the
 * recycler and the search box. It nulls them again in unbind. The one-argument constructor looks
 * up the views under the activity window's decor view. The two-argument one accepts any root, runs
 * the base binding first, and throws if an id is missing or has the wrong type.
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

public class MasterSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MasterSelectActivity target;

  @UiThread
  public MasterSelectActivity_ViewBinding(MasterSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterSelectActivity_ViewBinding(MasterSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.focus_edit_search, "field 'mSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    MasterSelectActivity target = this.target;
    // target works as the bound flag, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mSearch = null;

    // This class's fields are released before the base binding clears its own.
    super.unbind();
  }
}
