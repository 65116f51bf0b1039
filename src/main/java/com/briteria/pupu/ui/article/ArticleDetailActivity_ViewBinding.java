/*
 * Butter Knife binding for ArticleDetailActivity. The constructor looks up each required view
 * under the given root and assigns it to the activity's fields. Seven clickable views get
 * listeners that forward to the activity's toClick. It keeps its own references to those views so
 * that unbind can detach their listeners, and unbind also clears the activity fields; unbind may
 * run only once.
 */
package com.briteria.pupu.ui.article;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxui.view.likeview.RxShineButton;

public class ArticleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private ArticleDetailActivity target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View goodView;

  private View collectionView;

  private View toCommentLayoutView;

  private View toolCommentShowView;

  private View shareView;

  private View commentIssueView;

  private View checkboxTipView;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout,
   * which therefore must already be set.
   */
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or has the wrong
    // type; the quoted field name goes into that message.
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mCommentLayout = Utils.findRequiredView(source, R.id.article_detail_comment_layout, "field 'mCommentLayout'");
    target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.article_detail_comment_edit, "field 'mCommentEdit'", EditText.class);
    target.mBox = Utils.findRequiredViewAsType(source, R.id.article_detail_checkbox, "field 'mBox'", CheckBox.class);
    // One local is reused for each clickable view; the first two are also cast and stored in
    // activity fields.
    View view;
    view  = Utils.findRequiredView(source, R.id.article_detail_tool_good, "field 'mGoodStatus' and method 'toClick'");
    target.mGoodStatus = Utils.castView(view, R.id.article_detail_tool_good, "field 'mGoodStatus'", ImageView.class);
    goodView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before the first one's
    // reset has run; every listener calls the same toClick, so that method must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
    view  = Utils.findRequiredView(source, R.id.article_detail_tool_collection, "field 'mCollectionStatus' and method 'toClick'");
    target.mCollectionStatus = Utils.castView(view, R.id.article_detail_tool_collection, "field 'mCollectionStatus'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.article_detail_comment_count, "field 'mCommentCount'", TextView.class);
    target.mGoodCount = Utils.findRequiredViewAsType(source, R.id.article_detail_good_count, "field 'mGoodCount'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.po_image1, "field 'mStar'", RxShineButton.class);
    target.mDeletedTip = Utils.findRequiredView(source, R.id.be_delete_tip_layout, "field 'mDeletedTip'");
    // Views bound only for the click method are stored here, not on the activity.
    view = Utils.findRequiredView(source, R.id.article_detail_to_comment_layout, "method 'toClick'");
    toCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_tool_comment_show, "method 'toClick'");
    toolCommentShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_tool_share, "method 'toClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_comment_issue, "method 'toClick'");
    commentIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_checkbox_tip, "method 'toClick'");
    checkboxTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresher = null;
    target.mRecycler = null;
    target.mCommentLayout = null;
    target.mCommentEdit = null;
    target.mBox = null;
    target.mGoodStatus = null;
    target.mCollectionStatus = null;
    target.mCommentCount = null;
    target.mGoodCount = null;
    target.mStar = null;
    target.mDeletedTip = null;

    // Each listener captures the target, so detaching them stops these views from holding the
    // activity.
    goodView.setOnClickListener(null);
    goodView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    toCommentLayoutView.setOnClickListener(null);
    toCommentLayoutView = null;
    toolCommentShowView.setOnClickListener(null);
    toolCommentShowView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentIssueView.setOnClickListener(null);
    commentIssueView = null;
    checkboxTipView.setOnClickListener(null);
    checkboxTipView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
