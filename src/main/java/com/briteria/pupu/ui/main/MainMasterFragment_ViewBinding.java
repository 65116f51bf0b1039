/*
 * Binds a MainMasterFragment to the views under a root view, and later releases that binding. The
 * constructor looks up each required view by id and stores it in the fragment's fields. It
 * attaches a debounced click listener to eleven of these views, and every listener forwards the
 * tapped view to the fragment's single clickListener method. Each view that gets a listener is
 * also kept in a private field of this binder, so unbind can detach it later. unbind succeeds only
 * once, and a second call throws.
 */
package com.briteria.pupu.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.briteria.pupu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainMasterFragment_ViewBinding implements Unbinder {
  /**
   * While bound this holds the fragment; unbind sets it to null, and that null marks the binding
   * as already released.
   */
  private MainMasterFragment target;

  /**
   * Each View field of this kind keeps one view that got a listener in the constructor. It is only
   * read by unbind to remove that listener, and then it is nulled.
   */
  private View view2131296895;

  private View view2131296900;

  private View view2131296905;

  private View view2131296853;

  private View view2131296858;

  private View view2131296863;

  private View view2131296336;

  private View view2131296354;

  private View view2131296357;

  private View view2131296464;

  private View view2131296459;

  /**
   * source must contain every id looked up below. findRequiredView throws an IllegalStateException
   * naming the field or method when an id is absent, so a layout missing any of these views fails
   * at bind time instead of leaving a null field. target is final because the anonymous listeners
   * capture it.
   */
  public MainMasterFragment_ViewBinding(final MainMasterFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a listener, so the same instance
    // is stored in the fragment field and in this binder's own field.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // The description names both the field and the method, so the error message for a missing id
    // lists both uses.
    view = Utils.findRequiredView(source, R.id.master_article_layout_top_left, "field 'mLayoutTL' and method 'clickListener'");
    target.mLayoutTL = view;
    view2131296895 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, so a quick
    // double tap reaches clickListener once. p0 is the tapped view, which clickListener needs in
    // order to tell the shared callers apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleTL = Utils.findRequiredViewAsType(source, R.id.master_article_title_top_left, "field 'mTitleTL'", TextView.class);
    target.mImgTL = Utils.findRequiredViewAsType(source, R.id.master_article_img_top_left, "field 'mImgTL'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_article_layout_top_mid, "field 'mLayoutTM' and method 'clickListener'");
    target.mLayoutTM = view;
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleTM = Utils.findRequiredViewAsType(source, R.id.master_article_title_top_mid, "field 'mTitleTM'", TextView.class);
    target.mImgTM = Utils.findRequiredViewAsType(source, R.id.master_article_img_top_mid, "field 'mImgTM'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_article_layout_top_right, "field 'mLayoutTR' and method 'clickListener'");
    target.mLayoutTR = view;
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleTR = Utils.findRequiredViewAsType(source, R.id.master_article_title_top_right, "field 'mTitleTR'", TextView.class);
    target.mImgTR = Utils.findRequiredViewAsType(source, R.id.master_article_img_top_right, "field 'mImgTR'", ImageView.class);
    // Unlike the top row, this bottom-left layout gets no listener; in this row the image view
    // below carries the click.
    target.mLayoutBL = Utils.findRequiredView(source, R.id.master_article_layout_bottom_left, "field 'mLayoutBL'");
    target.mTitleBL = Utils.findRequiredViewAsType(source, R.id.master_article_title_bottom_left, "field 'mTitleBL'", TextView.class);
    // The plain View is kept for the listener, while castView checks that it is an ImageView
    // before assigning mImgBL and throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.master_article_img_bottom_left, "field 'mImgBL' and method 'clickListener'");
    target.mImgBL = Utils.castView(view, R.id.master_article_img_bottom_left, "field 'mImgBL'", ImageView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_article_layout_bottom_mid, "field 'mLayoutBM' and method 'clickListener'");
    target.mLayoutBM = view;
    view2131296858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mTitleBM = Utils.findRequiredViewAsType(source, R.id.master_article_title_bottom_mid, "field 'mTitleBM'", TextView.class);
    target.mImgBM = Utils.findRequiredViewAsType(source, R.id.master_article_img_bottom_mid, "field 'mImgBM'", ImageView.class);
    // Same split as bottom-left: the layout is stored without a listener, and the image view below
    // carries the click.
    target.mLayoutBR = Utils.findRequiredView(source, R.id.master_article_layout_bottom_right, "field 'mLayoutBR'");
    target.mTitleBR = Utils.findRequiredViewAsType(source, R.id.master_article_title_bottom_right, "field 'mTitleBR'", TextView.class);
    // As with mImgBL, the uncast view gets the listener and the cast copy goes into the fragment
    // field.
    view = Utils.findRequiredView(source, R.id.master_article_img_bottom_right, "field 'mImgBR' and method 'clickListener'");
    target.mImgBR = Utils.castView(view, R.id.master_article_img_bottom_right, "field 'mImgBR'", ImageView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // The views from here through mEmpty are only stored; this binder attaches no listener to any
    // of them.
    target.mModifyBox = Utils.findRequiredViewAsType(source, R.id.master_company_modify, "field 'mModifyBox'", CheckBox.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.main_text_company, "field 'mCompany'", TextView.class);
    target.mCompanySub = Utils.findRequiredViewAsType(source, R.id.main_text_company_sub, "field 'mCompanySub'", TextView.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    target.mAuthLayout = Utils.findRequiredViewAsType(source, R.id.master_auth_fragment_layout, "field 'mAuthLayout'", FrameLayout.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.main_head, "field 'mHeadImg'", ImageView.class);
    target.mTabContentLayout = Utils.findRequiredView(source, R.id.tab_content_layout, "field 'mTabContentLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPagerLayout = Utils.findRequiredView(source, R.id.viewpager_layout, "field 'mViewPagerLayout'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_manager, "field 'mEmpty'", TextView.class);
    // The remaining views only receive listeners and no fragment field is assigned for them here,
    // so this binder's field is the only reference kept for unbinding them.
    view = Utils.findRequiredView(source, R.id.company_introduction, "method 'clickListener'");
    view2131296336 = view;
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
    view = Utils.findRequiredView(source, R.id.company_name_layout, "method 'clickListener'");
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a second call hits the null
    // check and throws, instead of running against views that are already released.
    MainMasterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references into source; any later read of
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
    target.mModifyBox = null;
    target.mCompany = null;
    target.mCompanySub = null;
    target.mRefresher = null;
    target.mAuthLayout = null;
    target.mHeadImg = null;
    target.mTabContentLayout = null;
    target.mTabLayout = null;
    target.mViewPagerLayout = null;
    target.mViewPager = null;
    target.mEmpty = null;

    // Each listener captures the fragment, so it is removed from its view before that view's field
    // is dropped; the field is the binder's only handle on that view, so the two steps must stay
    // in this order.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
