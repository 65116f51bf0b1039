/*
 * Finds the recyclerComment view in the fragment's inflated layout and stores it in
 * mRecyclerComment, then clears that field again on unbind.
 */
package com.briteria.pupu.ui.article;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briteria.pupu.R;

public class ArticleDetailCommentFragment_ViewBinding implements Unbinder {
  private ArticleDetailCommentFragment target;

  public ArticleDetailCommentFragment_ViewBinding(ArticleDetailCommentFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a RecyclerView.
    target.mRecyclerComment = Utils.findRequiredViewAsType(source, R.id.recyclerComment, "field 'mRecyclerComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailCommentFragment target = this.target;
    // Unbind works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerComment = null;
  }
}
