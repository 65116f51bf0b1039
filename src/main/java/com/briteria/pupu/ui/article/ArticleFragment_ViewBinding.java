/*
 * Binds the recycler, a CheckBox and a plain view from a fragment's root view into ArticleFragment
 * fields, and nulls them again on unbind.
 */
package com.briteria.pupu.ui.article;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briteria.pupu.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  /**
   * There is no window to fall back on, so the caller must pass the fragment's inflated view; no
   * click listeners are set.
   */
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mChange = Utils.findRequiredViewAsType(source, R.id.article_subject_delete, "field 'mChange'", CheckBox.class);
    target.mModel = Utils.findRequiredView(source, R.id.article_change_model, "field 'mModel'");
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw; no base unbind follows.
    this.target = null;

    target.mRecycler = null;
    target.mChange = null;
    target.mModel = null;
  }
}
