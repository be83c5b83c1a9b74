/*
 * Settings screen whose rows cover ad-removal purchase, ad consent, privacy policy, rating,
 * licenses, update check and sharing, all dispatched by view ID in onViewClicked. Which rows
 * appear depends on three flags read from AppPref, and the banner follows the ad-removal flag.
 * Actions that need the network check connectivity first and show an internet dialog when it is
 * missing. onResult applies the ad-related visibility again after a result arrives, and onDismiss
 * finishes the privacy flow.
 */
package com.cyvelia.contactbackup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.callbacks.DismissListener;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.util.AdBannerHelper;
import com.cyvelia.contactbackup.util.AppConstants;
import com.cyvelia.contactbackup.util.AppDialogs;
import com.cyvelia.contactbackup.util.AppUtils;
import com.module.utils.Utils;

public class SettingActivity extends BaseActivity implements ResultListener, DismissListener {

  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.ivEnd)
  AppCompatImageView ivEnd;
  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  @BindView(R.id.llInApp)
  LinearLayout llInApp;
  @BindView(R.id.llConsent)
  LinearLayout llConsent;
  @BindView(R.id.llPrivacy)
  LinearLayout llPrivacy;
  @BindView(R.id.llRateApp)
  LinearLayout llRateApp;
  @BindView(R.id.llLicenses)
  LinearLayout llLicenses;
  @BindView(R.id.llShareApp)
  LinearLayout llShareApp;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    ivEnd.setVisibility(View.VISIBLE);
    tvToolbarTitle.setText(getString(R.string.settings));
    ivEnd.setImageResource(R.drawable.ic_back_new);

    // Both the purchase row and the consent row hide when ads are already removed or the install
    // is not marked as from the Play Store; for example, REMOVE_ADS_KEY false and
    // IS_FROM_PLAY_STORE true leave both visible at this step.
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(
        this).getValue("IS_FROM_PLAY_STORE", false)) {
      llConsent.setVisibility(View.GONE);
      llInApp.setVisibility(View.GONE);
    }

    // Applied after the first check, so the consent row shows only when ads are not removed, the
    // install is from the Play Store and EEA_USER is true.
    if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
      llConsent.setVisibility(View.GONE);
    }

    AdBannerHelper.loadBannerAd(rlAds, this);
  }

  @OnClick({R.id.ivEnd, R.id.llInApp, R.id.llRateApp, R.id.llConsent, R.id.llPrivacy, R.id.llShareApp,
      R.id.llLicenses, R.id.llCheckUpdate})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.llConsent:
        if (AppUtils.isNetworkAvailable(this)) {
          if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            // Without cached consent data a request is made; otherwise the cached data is shown
            // directly. Once ads are removed, a tap on this row does nothing.
            if (AppConstants.consent == null) {
              requestConsent(this);
            } else {
              showConsentDialog(true, this, AppConstants.consent);
            }
          }
        } else {
          AppDialogs.showInternetDialog(this);
        }
        break;
      case R.id.llInApp:
        if (AppUtils.isNetworkAvailable(this)) {
          // The method reference supplies a callback that starts purchaseRemoveAds;
          // onBuyAdFreeResult ignores its View argument.
          Utils.showDialogBuyAdFree(this, this::onBuyAdFreeResult);
        } else {
          AppDialogs.showInternetDialog(this);
        }
        break;
      case R.id.llPrivacy:
        if (AppUtils.isNetworkAvailable(this)) {
          // Taps are ignored while isLoading is set.
          if (!isLoading) {
            // Consent data is needed for the policy URL; load it first and open the policy on dismiss
            if (AppConstants.consent == null) {
              requestConsentForPrivacy(this);
            } else {
              launchPrivacyPolicy();
            }
          }
        } else {
          AppDialogs.showInternetDialog(this);
        }
        break;
      case R.id.llRateApp:
        Utils.showRateAppDialog(this, this::onRateAppResult);
        break;
      case R.id.llLicenses:
        openLicenses();
        break;
      // llCheckUpdate has no bound field; only its click is wired.
      case R.id.llCheckUpdate:
        AppDialogs.showUpdateCheckDialog(this);
        break;
      case R.id.llShareApp:
        AppUtils.shareText(this, getString(R.string.share_app_message));
        break;
      case R.id.ivEnd:
        onBackPressed();
        break;
    }
  }

  private void onRateAppResult(View view) {
    AppUtils.openInPlayStore(this);
  }

  private void onBuyAdFreeResult(View view) {
    purchaseRemoveAds();
  }

  /**
   * Follows AppConstants.consent down to the account's policy URL, so consent must be non-null
   * whenever this runs.
   */
  private void launchPrivacyPolicy() {
    Intent intent = new Intent(this, PrivacyPolicyActivity.class);
    intent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
    startActivity(intent);
  }

  private void openLicenses() {
    startWithAd(new Intent(this, LicenseDetailActivity.class));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button goes back directly, and the call still passes on to the superclass
    // handler.
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResult() {
    // Once REMOVE_ADS_KEY is set, the banner and the consent row are hidden; otherwise the banner
    // is loaded again.
    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      rlAds.setVisibility(View.GONE);
      llConsent.setVisibility(View.GONE);
    } else {
      AdBannerHelper.loadBannerAd(rlAds, this);
    }

    if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
      llInApp.setVisibility(View.GONE);
    }

    // A pending purchase is reported again on every onResult while the flag stays set.
    if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
      AppDialogs.showAdFreePendingDialog(this);
    }
  }

  @Override
  public void onDismiss() {
    launchPrivacyPolicy();
  }

  @Override
  protected ResultListener getAdRefreshListener() {
    return this;
  }
}
