/*
 * Binds the article screen's views into fields of ArticleActivity and wires five clickable views
 * to its single onClick method through ButterKnife's debouncing listener. The constructor must run
 * after the activity's layout is in place, since every lookup is required and fails on a missing
 * id. Unbind then clears the same fields and listeners and finally hands off to the base binding.
 * Each instance serves one bind and one unbind.
 */
package com.briteria.pupu.ui.article;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind and used as the already-unbound check.
   */
  private ArticleActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; share, search, add and
   * edit have no field on the activity.
   */
  private View btnBackView;

  private View articleShareView;

  private View articleSearchView;

  private View editTabAddView;

  private View editTabEditView;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // Uses the window's decor view as the lookup root, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The back button is both stored in mBack and given a click handler, hence the combined
    // description used in the failure message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener swallows rapid repeat clicks, so one burst of taps reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, which has to tell them apart by the passed
        // view.
        target.onClick(p0);
      }
    });
    target.mDrafts = Utils.findRequiredViewAsType(source, R.id.article_drafts, "field 'mDrafts'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", HorizontalScrollView.class);
    target.mComTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mComTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scrollViewPager, "field 'mViewPager'", ViewPager.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    // mEditTabLayout is taken as a plain View without a type cast.
    target.mEditTabLayout = Utils.findRequiredView(source, R.id.edit_tab_layout, "field 'mEditTabLayout'");
    view = Utils.findRequiredView(source, R.id.article_share, "method 'onClick'");
    articleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_search, "method 'onClick'");
    articleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tab_add, "method 'onClick'");
    editTabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tab_edit, "method 'onClick'");
    editTabEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of touching the views
    // twice.
    this.target = null;

    target.mBack = null;
    target.mDrafts = null;
    target.mScrollView = null;
    target.mComTabLayout = null;
    target.mViewPager = null;
    target.mRefresher = null;
    target.mEditTabLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    articleShareView.setOnClickListener(null);
    articleShareView = null;
    articleSearchView.setOnClickListener(null);
    articleSearchView = null;
    editTabAddView.setOnClickListener(null);
    editTabAddView = null;
    editTabEditView.setOnClickListener(null);
    editTabEditView = null;

    super.unbind();
  }
}
