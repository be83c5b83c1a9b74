/*
 * Tests the home screen's navigation drawer, the settings screen that offers the same actions, and
 * the promotion screen opened from ad data. AdServer and Billing answers, reset by
 * TestSupport.setUp, are set per test to consent JSON, ad JSON or a paid state. select runs a
 * drawer item as if tapped, confirm presses the latest AlertDialog's positive button, and started
 * takes the next intent the activity started, so each step checks what just happened.
 */
package com.cyvelia.contactbackup.activities;

import static com.cyvelia.contactbackup.TestSupport.click;
import static com.cyvelia.contactbackup.TestSupport.follow;
import static com.cyvelia.contactbackup.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.module.activity.PrivacyPolicyActivity;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.TestSupport;
import com.cyvelia.contactbackup.application.BaseApplication;
import com.cyvelia.contactbackup.util.AppConstants;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import standin.AdServer;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndSettingsTest {
    /**
     * Consent reply template: %s becomes the eeaUser flag, and the URL under account is what the
     * privacy actions open.
     */
    private static final String CONSENT = "{\"data\":{\"account\":{\"urlPp\":\"https://example.com/privacy\"},\"eeaUser\":%s}}";

    @Before
    public void setUp() {
        TestSupport.setUp();
        // consent is static and would otherwise carry one test's consent data into the next.
        AppConstants.consent = null;
    }

    private static MainActivity main() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    private static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    private static void select(MainActivity activity, int item) {
        // performIdentifierAction runs the item's action as a tap would, without opening the
        // drawer.
        drawer(activity).performIdentifierAction(item, 0);
        idle();
    }

    /**
     * The cast assumes the latest dialog is an AlertDialog; a ClassCastException here means the
     * item showed a different dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void privacyLoadsTheConsentDataThenShowsItsUrlAndWithoutNetworkShowsTheInternetDialog() {
        AdServer.setConsent(String.format(CONSENT, false));
        MainActivity activity = main();

        select(activity, R.id.nav_privacy);
        PrivacyPolicyActivity privacy = follow(activity, PrivacyPolicyActivity.class);
        // The privacy screen's content root holds its WebView as the first child.
        WebView page = (WebView) ((android.view.ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/privacy", shadowOf(page).getLastLoadedUrl());

        // With no active network, choosing privacy again starts nothing and shows a dialog with a
        // close button instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        select(activity, R.id.nav_privacy);
        assertNull(started(activity));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose) != null);
    }

    @Test
    public void consentShowsOnlyForEeaUsersWithAdsOn() {
        // With default preferences consent stays hidden.
        assertFalse(drawer(main()).findItem(R.id.nav_consent).isVisible());

        // Both the EEA_USER preference and the consent reply mark this user as in the EEA, which
        // shows the item and lets it open an AlertDialog.
        TestSupport.setPref("EEA_USER", true);
        AdServer.setConsent(String.format(CONSENT, true));
        MainActivity activity = main();
        assertTrue(drawer(activity).findItem(R.id.nav_consent).isVisible());
        select(activity, R.id.nav_consent);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // REMOVE_ADS_KEY hides consent again on a fresh MainActivity.
        TestSupport.setPref("REMOVE_ADS_KEY", true);
        assertFalse(drawer(main()).findItem(R.id.nav_consent).isVisible());
    }

    @Test
    public void buyingAdFreeChangesNothingUnpaidAndHidesTheItemsAndBannerWhenPaid() {
        TestSupport.setPref("EEA_USER", true);
        MainActivity activity = main();

        // With the default UNPAID answer the purchase changes nothing: the item and the ad area
        // stay.
        select(activity, R.id.nav_inApp);
        confirm();
        assertTrue(drawer(activity).findItem(R.id.nav_inApp).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAds).getVisibility());

        // A PAID answer hides the buy item, the consent item and the ad area on the same activity,
        // without recreating it.
        Billing.setAnswer(Billing.State.PAID);
        select(activity, R.id.nav_inApp);
        confirm();
        assertFalse(drawer(activity).findItem(R.id.nav_inApp).isVisible());
        assertFalse(drawer(activity).findItem(R.id.nav_consent).isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.rlAds).getVisibility());
    }

    @Test
    public void rateAndCheckUpdateOpenTheStoreAndShareSendsTheShareText() {
        MainActivity activity = main();
        // Rate and check update both open the store page for the app's own package.
        String store = "market://details?id=com.cyvelia.contactbackup";

        select(activity, R.id.nav_rateApp);
        confirm();
        assertEquals(store, started(activity).getDataString());

        select(activity, R.id.nav_checkUpdate);
        // Check update shows a dialog of its own, so its Update now view is clicked instead of
        // calling confirm.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateNow));
        assertEquals(store, started(activity).getDataString());

        select(activity, R.id.nav_shareApp);
        // Share wraps the send intent in EXTRA_INTENT, so the text is read from the inner intent.
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licensesShowsTheBundledLicensePage() throws Exception {
        MainActivity activity = main();

        select(activity, R.id.nav_licenses);

        LicenseDetailActivity licenses = follow(activity, LicenseDetailActivity.class);
        assertEquals("file:///android_asset/license/license.html",
                shadowOf((WebView) licenses.findViewById(R.id.wvAll)).getLastLoadedUrl());
        // Reads the bundled asset too, to check the page names the vCard library the app uses.
        try (InputStream page = licenses.getAssets().open("license/license.html")) {
            assertTrue(new String(page.readAllBytes()).contains("ez-vcard"));
        }
    }

    @Test
    public void settingsRowsFollowTheStoreInstallAndAdStateAndDoWhatTheDrawerDoes() {
        // With no installer package recorded, the purchase row is hidden.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.llInApp).getVisibility());

        // The store's installer package is recorded and the application's onCreate is run again,
        // so a new settings screen shows the row.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.cyvelia.contactbackup",
                "com.android.vending");
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llInApp).getVisibility());

        Billing.setAnswer(Billing.State.PAID);
        // A paid purchase hides the row and the ad area at once.
        click(settings, R.id.llInApp);
        confirm();
        assertEquals(View.GONE, settings.findViewById(R.id.llInApp).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rlAds).getVisibility());

        AdServer.setConsent(String.format(CONSENT, false));
        // Privacy starts a screen carrying the consent data's URL in the url extra.
        click(settings, R.id.llPrivacy);
        assertEquals("https://example.com/privacy", started(settings).getStringExtra("url"));

        click(settings, R.id.llLicenses);
        assertEquals(LicenseDetailActivity.class.getName(), started(settings).getComponent().getClassName());
        click(settings, R.id.llRateApp);
        confirm();
        assertEquals("market://details?id=com.cyvelia.contactbackup", started(settings).getDataString());
    }

    @Test
    public void promotionOpensFromTheAdDataAndSkipReturnsWithoutReopeningIt() {
        // buttonText is split at ## into the name and the button label shown by DemoActivity.
        AdServer.setAdData("{\"changeStatus\":{\"description\":\"A handy tool\",\"buttonText\":\"Tools##Install\","
                + "\"playStoreUrl\":\"market://details?id=com.example.tools\"}}");
        MainActivity activity = main();
        // With promotion data MainActivity finishes right after starting and starts DemoActivity.
        assertTrue(activity.isFinishing());

        DemoActivity demo = follow(activity, DemoActivity.class);
        assertEquals("Tools", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        assertEquals("A handy tool", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        click(demo, R.id.tvNavigate);
        assertEquals("market://details?id=com.example.tools", started(demo).getDataString());

        // Skip returns to a new MainActivity that stays open and starts nothing, so the promotion
        // does not open again.
        click(demo, R.id.tvSkip);
        MainActivity back = follow(demo, MainActivity.class);
        assertFalse(back.isFinishing());
        assertNull(started(back));
    }
}
