/*
 * Wires UserInfoFragment to its inflated layout. The constructor looks up seven views and stores
 * them in the fragment's fields, then finds twelve clickable views and gives each a listener that
 * forwards the click to toMoreInfo. Those twelve views are also kept here so that unbind can later
 * detach their listeners. The constructor needs the layout to exist already, and unbind may be
 * called only once, after which the fragment's view fields are null.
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

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks a binding that has
   * already been cleared.
   */
  private UserInfoFragment target;

  /**
   * One reference per click-bound view, kept only so unbind can remove its listener and drop the
   * view.
   */
  private View personalLayoutView;
  private View masterAuthLayoutView;
  private View userAuthLayoutView;
  private View starLayoutView;
  private View commentLayoutView;
  private View collectionLayoutView;
  private View focusLayoutView;
  private View draftLayoutView;
  private View interestLayoutView;
  private View suggestLayoutView;
  private View settingLayoutView;
  private View authScanView;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type, so a layout change shows up at bind time rather than as a later null.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mHeadImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mName'", TextView.class);
    target.mPupuNumb = Utils.findRequiredViewAsType(source, R.id.user_pupu_numb, "field 'mPupuNumb'", TextView.class);
    target.mStarCount = Utils.findRequiredViewAsType(source, R.id.user_star_count, "field 'mStarCount'", TextView.class);
    target.mStateInfo = Utils.findRequiredViewAsType(source, R.id.user_auth_state, "field 'mStateInfo'", TextView.class);
    target.mMasterStatus = Utils.findRequiredViewAsType(source, R.id.master_auth_state, "field 'mMasterStatus'", TextView.class);
    target.mRefresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'mRefresher'", SmartRefreshLayout.class);
    // The same local variable is reused for each click target: find the view, keep it in its
    // field, then attach the listener.
    view = Utils.findRequiredView(source, R.id.user_personal_layout, "method 'toMoreInfo'");
    personalLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not open a
    // screen twice; doClick passes the clicked view on so toMoreInfo can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_auth_layout, "method 'toMoreInfo'");
    masterAuthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_auth_layout, "method 'toMoreInfo'");
    userAuthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_star_layout, "method 'toMoreInfo'");
    starLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_comment_layout, "method 'toMoreInfo'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_collection_layout, "method 'toMoreInfo'");
    collectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_focus_layout, "method 'toMoreInfo'");
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_draft_layout, "method 'toMoreInfo'");
    draftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_interest_layout, "method 'toMoreInfo'");
    interestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_suggest_layout, "method 'toMoreInfo'");
    suggestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_layout, "method 'toMoreInfo'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
    // The scan entry goes through the same handler; the camera permission step happens inside
    // toMoreInfo, not here.
    view = Utils.findRequiredView(source, R.id.user_auth_scan, "method 'toMoreInfo'");
    authScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreInfo(p0);
      }
    });
  }

  /**
   * Clears in a fixed order. The target reference goes first so a second call fails fast, then the
   * fragment's view fields, then each listener and stored view, leaving nothing here that points
   * at the old view tree or the fragment.
   */
  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mName = null;
    target.mPupuNumb = null;
    target.mStarCount = null;
    target.mStateInfo = null;
    target.mMasterStatus = null;
    target.mRefresher = null;

    // Removing the listener matters as well as nulling the field, because the view would otherwise
    // still hold a listener that refers to the fragment.
    personalLayoutView.setOnClickListener(null);
    personalLayoutView = null;
    masterAuthLayoutView.setOnClickListener(null);
    masterAuthLayoutView = null;
    userAuthLayoutView.setOnClickListener(null);
    userAuthLayoutView = null;
    starLayoutView.setOnClickListener(null);
    starLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    collectionLayoutView.setOnClickListener(null);
    collectionLayoutView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;
    draftLayoutView.setOnClickListener(null);
    draftLayoutView = null;
    interestLayoutView.setOnClickListener(null);
    interestLayoutView = null;
    suggestLayoutView.setOnClickListener(null);
    suggestLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    authScanView.setOnClickListener(null);
    authScanView = null;
  }
}
