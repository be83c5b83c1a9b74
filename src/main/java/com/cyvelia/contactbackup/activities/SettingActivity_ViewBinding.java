/*
 * Connects a SettingActivity to its inflated layout. The constructor looks up each view by id in
 * the source view, stores it in the activity's fields, and gives each clickable view a debouncing
 * listener that forwards to target.onViewClicked(v), so the activity tells the views apart by
 * their ids. The view fields keep the clicked views so that unbind can remove their listeners
 * later. unbind is meant to run once, after the constructor; a second call throws
 * IllegalStateException.
 */
package com.cyvelia.contactbackup.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelia.contactbackup.R;

/**
 * Binds SettingActivity's views and routes its eight clickable rows and icons to onViewClicked.
 * unbind() releases both.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null to detect a binding that has already been cleared.
   */
  private SettingActivity target;

  /**
   * Each of these fields keeps a clicked view as it was found, so unbind can still reach the view
   * to clear its listener after the activity's own fields are nulled.
   */
  private View viewIvEnd;

  private View viewLlInApp;

  private View viewLlConsent;

  private View viewLlPrivacy;

  private View viewLlRateApp;

  private View viewLlLicenses;

  private View viewLlShareApp;

  private View viewLlCheckUpdate;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // One lookup serves both the field and the click listener; castView checks the type of the
    // view that was found.
    view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    viewIvEnd = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlAds is bound as a field only, with no listener, so it has no view field here and unbind
    // only nulls it.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llInApp, "field 'llInApp' and method 'onViewClicked'");
    target.llInApp = Utils.castView(view, R.id.llInApp, "field 'llInApp'", LinearLayout.class);
    viewLlInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llConsent, "field 'llConsent' and method 'onViewClicked'");
    target.llConsent = Utils.castView(view, R.id.llConsent, "field 'llConsent'", LinearLayout.class);
    viewLlConsent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "field 'llPrivacy' and method 'onViewClicked'");
    target.llPrivacy = Utils.castView(view, R.id.llPrivacy, "field 'llPrivacy'", LinearLayout.class);
    viewLlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRateApp, "field 'llRateApp' and method 'onViewClicked'");
    target.llRateApp = Utils.castView(view, R.id.llRateApp, "field 'llRateApp'", LinearLayout.class);
    viewLlRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLicenses, "field 'llLicenses' and method 'onViewClicked'");
    target.llLicenses = Utils.castView(view, R.id.llLicenses, "field 'llLicenses'", LinearLayout.class);
    viewLlLicenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareApp, "field 'llShareApp' and method 'onViewClicked'");
    target.llShareApp = Utils.castView(view, R.id.llShareApp, "field 'llShareApp'", LinearLayout.class);
    viewLlShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llCheckUpdate gets a click listener but no activity field, so unbind clears only its
    // listener.
    view = Utils.findRequiredView(source, R.id.llCheckUpdate, "method 'onViewClicked'");
    viewLlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before any other work, so a repeated call sees null and
    // throws instead of clearing twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity holding none of the bound views.
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.rlAds = null;
    target.llInApp = null;
    target.llConsent = null;
    target.llPrivacy = null;
    target.llRateApp = null;
    target.llLicenses = null;
    target.llShareApp = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    viewIvEnd.setOnClickListener(null);
    viewIvEnd = null;
    viewLlInApp.setOnClickListener(null);
    viewLlInApp = null;
    viewLlConsent.setOnClickListener(null);
    viewLlConsent = null;
    viewLlPrivacy.setOnClickListener(null);
    viewLlPrivacy = null;
    viewLlRateApp.setOnClickListener(null);
    viewLlRateApp = null;
    viewLlLicenses.setOnClickListener(null);
    viewLlLicenses = null;
    viewLlShareApp.setOnClickListener(null);
    viewLlShareApp = null;
    viewLlCheckUpdate.setOnClickListener(null);
    viewLlCheckUpdate = null;
  }
}
