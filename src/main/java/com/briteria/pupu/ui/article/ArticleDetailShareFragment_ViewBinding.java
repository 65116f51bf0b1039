/*
 * Finds the recyclerShare view in the fragment's inflated layout and stores it in mRecyclerShare,
 * then clears that field again on unbind.
 */
package com.briteria.pupu.ui.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briteria.pupu.R;

public class ArticleDetailShareFragment_ViewBinding implements Unbinder {
  private ArticleDetailShareFragment target;

  public ArticleDetailShareFragment_ViewBinding(ArticleDetailShareFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerShare = Utils.findRequiredViewAsType(source, R.id.recyclerShare, "field 'mRecyclerShare'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailShareFragment target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerShare = null;
  }
}
