/*
 * Binds a MainPageFragment to the views under a root view, and releases that binding later. The
 * constructor resolves each required view by id into the fragment's fields. It attaches debounced
 * click listeners to eleven views, and all of them call the fragment's clickListener with the
 * tapped view, so that method must branch on the view it receives. The views that get listeners
 * are also kept in private fields here. unbind, which works only once, uses those fields to detach
 * the listeners and nulls the fragment's fields.
 */
package com.briteria.pupu.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, and a later unbind call sees the null and throws.
   */
  private MainPageFragment target;

  /**
   * Each View field of this kind holds one view given a listener in the constructor, kept only so
   * unbind can remove that listener and then drop the reference.
   */
  private View view2131296888;

  private View view2131296893;

  private View view2131296898;

  private View view2131296843;

  private View view2131296848;

  private View view2131296853;

  private View view2131296334;

  private View view2131296516;

  private View view2131296354;

  private View view2131296357;

  private View view2131296464;

  /**
   * Every id looked up below must exist under source, or findRequiredView throws an
   * IllegalStateException naming the field or method. target is final because the anonymous
   * listeners capture it.
   */
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // All six article layouts, in both the top and bottom rows, are clickable here; their title
    // and image views are stored without listeners of their own.
    view = Utils.findRequiredView(source, R.id.main_article_layout_top_left, "field 'mLayoutTL' and method 'clickListener'");
    target.mLayoutTL = view;
    view2131296888 = view;
    // The debouncing drops repeat taps that arrive before it re-enables, so a rapid double tap
    // calls clickListener once, passing the tapped layout as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleTL = Utils.findRequiredViewAsType(source, R.id.main_article_title_top_left, "field 'mTitleTL'", TextView.class);
    target.mImgTL = Utils.findRequiredViewAsType(source, R.id.main_article_img_top_left, "field 'mImgTL'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_article_layout_top_mid, "field 'mLayoutTM' and method 'clickListener'");
    target.mLayoutTM = view;
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleTM = Utils.findRequiredViewAsType(source, R.id.main_article_title_top_mid, "field 'mTitleTM'", TextView.class);
    target.mImgTM = Utils.findRequiredViewAsType(source, R.id.main_article_img_top_mid, "field 'mImgTM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_article_layout_top_right, "field 'mLayoutTR' and method 'clickListener'");
    target.mLayoutTR = view;
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleTR = Utils.findRequiredViewAsType(source, R.id.main_article_title_top_right, "field 'mTitleTR'", TextView.class);
    target.mImgTR = Utils.findRequiredViewAsType(source, R.id.main_article_img_top_right, "field 'mImgTR'", ImageView.class);
    // The bottom row follows the same pattern as the top row: the layout is both stored and
    // clickable.
    view = Utils.findRequiredView(source, R.id.main_article_layout_bottom_left, "field 'mLayoutBL' and method 'clickListener'");
    target.mLayoutBL = view;
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleBL = Utils.findRequiredViewAsType(source, R.id.main_article_title_bottom_left, "field 'mTitleBL'", TextView.class);
    target.mImgBL = Utils.findRequiredViewAsType(source, R.id.main_article_img_bottom_left, "field 'mImgBL'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_article_layout_bottom_mid, "field 'mLayoutBM' and method 'clickListener'");
    target.mLayoutBM = view;
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleBM = Utils.findRequiredViewAsType(source, R.id.main_article_title_bottom_mid, "field 'mTitleBM'", TextView.class);
    target.mImgBM = Utils.findRequiredViewAsType(source, R.id.main_article_img_bottom_mid, "field 'mImgBM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_article_layout_bottom_right, "field 'mLayoutBR' and method 'clickListener'");
    target.mLayoutBR = view;
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleBR = Utils.findRequiredViewAsType(source, R.id.main_article_title_bottom_right, "field 'mTitleBR'", TextView.class);
    target.mImgBR = Utils.findRequiredViewAsType(source, R.id.main_article_img_bottom_right, "field 'mImgBR'", ImageView.class);
    // The views from mCompany through mCompanyIntroduction are only stored, with no listener
    // attached by this binder.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.main_text_company, "field 'mCompany'", TextView.class);
    target.mCompanySub = Utils.findRequiredViewAsType(source, R.id.main_text_company_sub, "field 'mCompanySub'", TextView.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mIntroductionLayout = Utils.findRequiredView(source, R.id.introduction_layout, "field 'mIntroductionLayout'");
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mCompanyNameB = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyNameB'", TextView.class);
    target.mCompanyIntroduction = Utils.findRequiredViewAsType(source, R.id.company_introduction_tv, "field 'mCompanyIntroduction'", TextView.class);
    // The plain View receives the listener, while castView checks that it is a TextView before
    // assigning mFocusStatus and throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.focus_status, "field 'mFocusStatus' and method 'clickListener'");
    target.mFocusStatus = Utils.castView(view, R.id.focus_status, "field 'mFocusStatus'", TextView.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // These last views get listeners but no fragment field here, so this binder's own field is the
    // only reference kept for unbinding them.
    view = Utils.findRequiredView(source, R.id.company_introduction, "method 'clickListener'");
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_code, "method 'clickListener'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_search, "method 'clickListener'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_logo, "method 'clickListener'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before touching any views makes unbind fail fast on a second call, so
    // listeners and fields are never released twice.
    MainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment keeps no references into source, and any later read of
    // these fields sees null.
    target.mBanner = null;
    target.mLayoutTL = null;
    target.mTitleTL = null;
    target.mImgTL = null;
    target.mLayoutTM = null;
    target.mTitleTM = null;
    target.mImgTM = null;
    target.mLayoutTR = null;
    target.mTitleTR = null;
    target.mImgTR = null;
    target.mLayoutBL = null;
    target.mTitleBL = null;
    target.mImgBL = null;
    target.mLayoutBM = null;
    target.mTitleBM = null;
    target.mImgBM = null;
    target.mLayoutBR = null;
    target.mTitleBR = null;
    target.mImgBR = null;
    target.mCompany = null;
    target.mCompanySub = null;
    target.mRefresher = null;
    target.mIntroductionLayout = null;
    target.mLogo = null;
    target.mCompanyNameB = null;
    target.mCompanyIntroduction = null;
    target.mFocusStatus = null;

    // Each listener captures the fragment, so it is detached from its view before this binder
    // drops that view's field. Reversing the pair would lose the only handle on the view while its
    // listener is still attached.
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
  }
}
