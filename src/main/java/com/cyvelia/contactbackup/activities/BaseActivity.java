package com.cyvelia.contactbackup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.common.module.model.AdDataResponse;
import com.common.module.model.Consent;
import com.common.module.storage.AppPref;
import com.cyvelia.contactbackup.callbacks.DismissListener;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.datalayers.serverad.OnAdLoaded;
import com.cyvelia.contactbackup.util.AdBannerHelper;
import com.cyvelia.contactbackup.util.AppConstants;
import com.cyvelia.contactbackup.util.DataFileUtils;
import com.google.gson.Gson;

import standin.AdServer;
import standin.Billing;

import java.util.function.Consumer;

/**
 * Base of every screen: sets the layout, binds its views, and holds the ad, consent and ad-free
 * purchase flows that the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True while consent data or a purchase answer is on its way.
     */
    protected boolean isLoading = false;

    protected abstract Integer getLayoutId();

    /**
     * The listener told (onResult) once a purchase has changed the ad state; null for none.
     */
    protected abstract ResultListener getAdRefreshListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
    }

    public void startWithAd(Intent intent) {
        AdBannerHelper.showInterstitialAd(this);
        startActivity(intent);
    }

    public void showMessage(String message, boolean shortDuration) {
        Toast.makeText(this, message, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public void showErrorMessage(String message, boolean shortDuration) {
        showMessage(message, shortDuration);
    }

    /**
     * Saves the ad data in the data file and records whether it carries a change status; the
     * listener is told either way, with whether any data came.
     */
    protected void loadAdConfig(OnAdLoaded onAdLoaded) {
        AdServer.fetchAdData(json -> {
            if (json != null) {
                DataFileUtils.writeDataFile(this, json);
                AdDataResponse data = new Gson().fromJson(json, AdDataResponse.class);
                AppPref.getInstance(this).setValue("isStatusChanged", data != null && data.getChangeStatus() != null);
            }
            onAdLoaded.adLoad(json != null);
        });
    }

    /**
     * Loads the consent data, then shows the consent dialog to a user in the EEA.
     */
    protected void requestConsent(Activity activity) {
        fetchConsent(consent -> {
            if (consent.getData().isEeaUser()) {
                showConsentDialog(true, activity, consent);
            }
        });
    }

    /**
     * Loads the consent data for its privacy-policy URL, then tells the listener.
     */
    protected void requestConsentForPrivacy(DismissListener listener) {
        fetchConsent(consent -> listener.onDismiss());
    }

    private void fetchConsent(Consumer<Consent> onLoaded) {
        isLoading = true;
        AdServer.fetchConsent(json -> {
            isLoading = false;
            Consent consent = json == null ? null : new Gson().fromJson(json, Consent.class);
            if (consent == null || consent.getData() == null) {
                return;
            }
            AppConstants.consent = consent;
            AppPref.getInstance(this).setValue("EEA_USER", consent.getData().isEeaUser());
            onLoaded.accept(consent);
        });
    }

    /**
     * Asks whether ads may be personalised and keeps the answer.
     */
    protected void showConsentDialog(boolean cancelable, Context context, Consent consent) {
        new AlertDialog.Builder(context)
                .setTitle("Your privacy")
                .setMessage("May we show ads that suit you? Privacy policy: " + consent.getData().getAccount().getUrlPp())
                .setCancelable(cancelable)
                .setPositiveButton("Yes", (dialog, which) -> AppPref.getInstance(context).setValue("PERSONALIZED_ADS", true))
                .setNegativeButton("No", (dialog, which) -> AppPref.getInstance(context).setValue("PERSONALIZED_ADS", false))
                .show();
    }

    /**
     * Buys the ad-free product; a paid answer removes ads, a pending one is kept to be shown.
     */
    protected void purchaseRemoveAds() {
        isLoading = true;
        Billing.purchase(getPackageName() + ".removeads", state -> {
            isLoading = false;
            if (state == Billing.State.PAID) {
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
            } else if (state == Billing.State.PENDING) {
                AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", true);
            }
            ResultListener listener = getAdRefreshListener();
            if (listener != null) {
                listener.onResult();
            }
        });
    }
}
