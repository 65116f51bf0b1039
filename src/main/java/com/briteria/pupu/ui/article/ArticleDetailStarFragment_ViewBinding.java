/*
 * Finds the recyclerStar view in the fragment's inflated layout and stores it in mRecyclerStar,
 * then clears that field again on unbind.
 */
package com.briteria.pupu.ui.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briteria.pupu.R;

public class ArticleDetailStarFragment_ViewBinding implements Unbinder {
  private ArticleDetailStarFragment target;

  public ArticleDetailStarFragment_ViewBinding(ArticleDetailStarFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerStar = Utils.findRequiredViewAsType(source, R.id.recyclerStar, "field 'mRecyclerStar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailStarFragment target = this.target;
    // Unbind may run only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerStar = null;
  }
}
