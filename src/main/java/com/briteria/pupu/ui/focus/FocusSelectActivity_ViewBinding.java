/*
 * Binds the search screen's refresher, list, search field and empty layout from its view tree into
 * its fields, and clears them on unbind.
 */
package com.briteria.pupu.ui.focus;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FocusSelectActivity target;

  public FocusSelectActivity_ViewBinding(FocusSelectActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FocusSelectActivity_ViewBinding(FocusSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so a layout without these
    // views fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.focus_edit_search, "field 'mSearch'", EditText.class);
    // The field is a plain View, so the lookup that does not check the type is used.
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind() {
    FocusSelectActivity target = this.target;
    // Calling unbind after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mSearch = null;
    target.mEmptyLayout = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
