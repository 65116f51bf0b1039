/*
 * Wires the views of a MasterFragment layout into the fragment's fields and sends clicks on eight
 * views to the fragment's single clicker method, then undoes all of it in unbind. The constructor
 * looks up each view in the source view, so the layout must contain every listed id. The eight
 * clickable views are kept in fields so that unbind can detach their listeners later. unbind may
 * run only once, and afterwards the fragment's bound fields are null.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.R;

public class MasterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MasterFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; each View field below follows the
   * same pattern.
   */
  private View view7f090256;

  private View view7f090104;

  private View view7f090102;

  private View view7f09010a;

  private View view7f090107;

  private View view7f09024b;

  private View view7f09024c;

  private View view7f090230;

  public MasterFragment_ViewBinding(final MasterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view has the wrong type, so a layout change fails at bind time rather than with a later
    // null pointer.
    target.mAuthStatus = Utils.findRequiredViewAsType(source, R.id.master_auth_status, "field 'mAuthStatus'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.master_auth_name, "field 'mName'", EditText.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.master_auth_number, "field 'mNumber'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.master_auth_email, "field 'mEmail'", EditText.class);
    // This view is both a field and a click target, so it is found once untyped, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.master_upload_idcard, "field 'mUploadIdCard' and method 'clicker'");
    target.mUploadIdCard = Utils.castView(view, R.id.master_upload_idcard, "field 'mUploadIdCard'", TextView.class);
    view7f090256 = view;
    // Every clickable view forwards to the same clicker method, which must tell the views apart by
    // the view passed in; the debouncing listener drops further clicks until the current one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.main_text_company, "field 'mCompany'", TextView.class);
    target.mCompanySub = Utils.findRequiredViewAsType(source, R.id.main_text_company_sub, "field 'mCompanySub'", TextView.class);
    // These two are bound as plain View with no cast, so any view type is accepted for these ids.
    target.mCompanyLayout = Utils.findRequiredView(source, R.id.company_layout, "field 'mCompanyLayout'");
    target.mToolLayout = Utils.findRequiredView(source, R.id.tool_layout, "field 'mToolLayout'");
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", TextView.class);
    // Views bound only for their click have no fragment field, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.company_introduction, "method 'clicker'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_code, "method 'clicker'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_search, "method 'clicker'");
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_logo, "method 'clicker'");
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_follower, "method 'clicker'");
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_follower_manager, "method 'clicker'");
    view7f09024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_article_culture, "method 'clicker'");
    view7f090230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicker(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MasterFragment target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.mAuthStatus = null;
    target.mName = null;
    target.mNumber = null;
    target.mEmail = null;
    target.mUploadIdCard = null;
    target.mCompany = null;
    target.mCompanySub = null;
    target.mCompanyLayout = null;
    target.mToolLayout = null;
    target.mCommit = null;

    // Listeners are detached so these views stop holding the anonymous listeners, which reference
    // the fragment.
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f09024c.setOnClickListener(null);
    view7f09024c = null;
    view7f090230.setOnClickListener(null);
    view7f090230 = null;
  }
}
