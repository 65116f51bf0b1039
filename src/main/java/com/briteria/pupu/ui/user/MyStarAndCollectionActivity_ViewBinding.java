/*
 * Fills the activity's five view fields by looking up their ids in a source view, after the base
 * binding has run. unbind nulls them again. The one-argument constructor uses the window's decor
 * view as the source. unbind works once only, because it clears target first, and a second call
 * throws.
 */
package com.briteria.pupu.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStarAndCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyStarAndCollectionActivity target;

  public MyStarAndCollectionActivity_ViewBinding(MyStarAndCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyStarAndCollectionActivity_ViewBinding(MyStarAndCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing or the view has the
    // wrong type.
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mToolLayout = Utils.findRequiredView(source, R.id.tool_layout, "field 'mToolLayout'");
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.collection_select_all, "field 'mSelectAll'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.collection_delete, "field 'mDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStarAndCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // running twice.
    this.target = null;

    target.mRefresher = null;
    target.mRecycler = null;
    target.mToolLayout = null;
    target.mSelectAll = null;
    target.mDelete = null;

    super.unbind();
  }
}
