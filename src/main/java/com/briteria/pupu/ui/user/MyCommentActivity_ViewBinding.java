/*
 * Butter Knife binding for MyCommentActivity. The constructor finds the five annotated views in
 * the source view and assigns them to the activity's fields. It fails if any required id is
 * absent. unbind nulls those fields and may run only once.
 */
package com.briteria.pupu.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCommentActivity target;

  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    // The activity's window decor view is the default root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
    // The base class binds its own fields before this class binds the activity's.
    super(target, source);

    this.target = target;

    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mToolLayout = Utils.findRequiredView(source, R.id.tool_layout, "field 'mToolLayout'");
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.comment_select_all, "field 'mSelectAll'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'mDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCommentActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresher = null;
    target.mRecycler = null;
    target.mToolLayout = null;
    target.mSelectAll = null;
    target.mDelete = null;

    super.unbind();
  }
}
