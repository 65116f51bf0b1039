/*
 * Binds the settings screen's password inputs, version label and three section layouts into
 * SettingActivity, and routes eight clickable rows to its one onClick method through ButterKnife's
 * debouncing listener. The three section layouts are bound as plain Views with no type check.
 * Unbind runs in a fixed order: target fields first, then each listener is removed and its stored
 * view released, then the base binding unbinds.
 */
package com.briteria.pupu.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Each clickable row is kept in its own field only so unbind can remove its listener; none of
   * these eight has a field on the activity.
   */
  private View settingAboutServiceAgreementView;

  private View settingAboutPrivacyAgreementView;

  private View settingAboutView;

  private View settingLoginOutView;

  private View settingUpdateWordView;

  private View settingChangeWordView;

  private View settingCleanCashView;

  private View settingAboutCheckVersionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window from the decor view, so the layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The two password fields are bound as EditText and mVersion as TextView; a view of another
    // type fails the cast check here.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.setting_old_password, "field 'mOldPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.setting_new_password, "field 'mNewPassword'", EditText.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.setting_about_version, "field 'mVersion'", TextView.class);
    // These three layouts are bound without a cast, so any view type with the id is accepted.
    target.mAboutLayout = Utils.findRequiredView(source, R.id.setting_about_layout, "field 'mAboutLayout'");
    target.mPasswordLayout = Utils.findRequiredView(source, R.id.setting_change_word_layout, "field 'mPasswordLayout'");
    target.mBaseLayout = Utils.findRequiredView(source, R.id.setting_base_layout, "field 'mBaseLayout'");
    // From here on each view is bound only for its click, and its description names the method
    // alone.
    view = Utils.findRequiredView(source, R.id.setting_about_service_agreement, "method 'onClick'");
    settingAboutServiceAgreementView = view;
    // Debouncing drops quick repeat clicks, so one burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight rows call the same onClick, which must tell them apart by the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_privacy_agreement, "method 'onClick'");
    settingAboutPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClick'");
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_login_out, "method 'onClick'");
    settingLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_update_word, "method 'onClick'");
    settingUpdateWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_word, "method 'onClick'");
    settingChangeWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_cash, "method 'onClick'");
    settingCleanCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_check_version, "method 'onClick'");
    settingAboutCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException before any field
    // below is touched.
    this.target = null;

    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mVersion = null;
    target.mAboutLayout = null;
    target.mPasswordLayout = null;
    target.mBaseLayout = null;

    // Listeners are removed through the stored views because the activity holds no reference to
    // these rows.
    settingAboutServiceAgreementView.setOnClickListener(null);
    settingAboutServiceAgreementView = null;
    settingAboutPrivacyAgreementView.setOnClickListener(null);
    settingAboutPrivacyAgreementView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    settingLoginOutView.setOnClickListener(null);
    settingLoginOutView = null;
    settingUpdateWordView.setOnClickListener(null);
    settingUpdateWordView = null;
    settingChangeWordView.setOnClickListener(null);
    settingChangeWordView = null;
    settingCleanCashView.setOnClickListener(null);
    settingCleanCashView = null;
    settingAboutCheckVersionView.setOnClickListener(null);
    settingAboutCheckVersionView = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
