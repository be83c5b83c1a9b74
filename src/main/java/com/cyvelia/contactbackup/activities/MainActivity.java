/*
 * Home screen that opens the export, other and saved-files screens once permissions allow, and
 * runs the drawer menu, ad banner, update check and consent flows. init runs once from onCreate:
 * toolbar and drawer setup, starting NotificationService if it is not already running, the version
 * check, ad config loading, showing the app-center icon and the pending-purchase check. Taps on
 * rlExcel, rlOther and rlSave either open their screen or request permissions with codes 100, 200
 * and 300, and onRequestPermissionsResult and onActivityResult continue from those same codes. The
 * REMOVE_ADS_KEY preference is read again in onResume and onResult to show or hide the banner, the
 * titles, the in-app icon and two menu items.
 */
package com.cyvelia.contactbackup.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.update.UpdateChecker;
import com.cyvelia.contactbackup.callbacks.DismissListener;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.util.AdBannerHelper;
import com.cyvelia.contactbackup.util.AppConstants;
import com.cyvelia.contactbackup.util.AppDialogs;
import com.cyvelia.contactbackup.util.AppUtils;
import com.cyvelia.contactbackup.util.PermissionHelper;
import com.cyvelia.contactbackup.util.logging.Logger;
import com.cyvelia.contactbackup.datalayers.serverad.OnAdLoaded;
import com.cyvelia.contactbackup.notification.service.NotificationService;
import com.google.android.material.navigation.NavigationView;
import com.module.activitys.ExitActivity;
import com.module.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. It acts as its own result listener (getAdRefreshListener returns this) and receives the
 * result, dismiss, ad-loaded and drawer-item callbacks.
 */
public class MainActivity extends BaseActivity implements ResultListener, DismissListener, OnAdLoaded, NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tvSubTitle)
    AppCompatTextView tvSubTitle;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.llView)
    LinearLayout llView;
    @BindView(R.id.ivExcelShare)
    AppCompatImageView ivExcelShare;
    @BindView(R.id.tvExcel)
    AppCompatTextView tvExcel;
    @BindView(R.id.tvESub)
    AppCompatTextView tvESub;
    @BindView(R.id.rlExcel)
    RelativeLayout rlExcel;
    @BindView(R.id.ivSaveShare)
    AppCompatImageView ivSaveShare;
    @BindView(R.id.tvSave)
    AppCompatTextView tvSave;
    @BindView(R.id.tvSSub)
    AppCompatTextView tvSSub;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.ivOtherShare)
    AppCompatImageView ivOtherShare;
    @BindView(R.id.tvOther)
    AppCompatTextView tvOther;
    @BindView(R.id.tvOSub)
    AppCompatTextView tvOSub;
    @BindView(R.id.rlOther)
    RelativeLayout rlOther;
    @BindView(R.id.ivBgSave)
    AppCompatImageView ivBgSave;
    @BindView(R.id.ivBgOther)
    AppCompatImageView ivBgOther;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBg)
    AppCompatImageView ivBg;
    @BindView(R.id.rlTitles)
    RelativeLayout rlTitles;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;

    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in init; while true, adLoad never redirects to DemoActivity.
     */
    boolean fromDemo = false;

    /**
     * The saved-files screen needs both storage permissions; the excel and other screens need only
     * READ_CONTACTS.
     */
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] contactPermissions = {Manifest.permission.READ_CONTACTS};

    private boolean fromMainExcel = false;
    private boolean fromMainSave = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        // hasExtra checks only that the key is present, so the extra counts even if its value is
        // false.
        fromDemo = getIntent().hasExtra("comeFromDemo");

        setupToolbar();
        setupDrawer();
        // The service is started only when no running service has the same class name.
        startServiceIfNotRunning(NotificationService.class);

        checkAppVersion();

        loadAds();

        showAppCenterIcon();

        checkPendingPurchase();
    }

    private void setupDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, tbMain, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        navView.setNavigationItemSelectedListener(this);

        // Together with the next check, the consent item stays visible only for EEA users who have
        // not removed ads.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            hideInAppMenuItem(navView);
            hideConsentMenuItem(navView);
        }

        if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
            hideConsentMenuItem(navView);
        }

    }

    private void hideConsentMenuItem(NavigationView navView) {
        navView.getMenu().findItem(R.id.nav_consent).setVisible(false);
    }

    private void hideInAppMenuItem(NavigationView navView) {
        navView.getMenu().findItem(R.id.nav_inApp).setVisible(false);
    }

    private void checkPendingPurchase() {
        // A purchase still marked pending in preferences shows its dialog at startup and again in
        // onResult.
        if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            AppDialogs.showAdFreePendingDialog(this);
        }
    }

    private void showAppCenterIcon() {

        ivAppCenter.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        // Both icons start visible; onResume may hide ivInApp again.
        ivInApp.setVisibility(View.VISIBLE);

        //set drawer icon
        ivEnd.setVisibility(View.VISIBLE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * One handler for all six views; the switch on the view id picks the action.
     */
    @OnClick({R.id.ivEnd, R.id.rlExcel, R.id.rlOther, R.id.rlSave, R.id.ivInApp, R.id.ivAppCenter})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivEnd:
                drawer.openDrawer(GravityCompat.START);
                break;

            case R.id.ivInApp:
                showBuyAdFreeDialog();
                break;
            case R.id.ivAppCenter:
                showRateAppDialog();
                break;

            case R.id.rlExcel:
                // Each request code (100 excel, 200 other, 300 saved files) must match the cases
                // in onRequestPermissionsResult and onActivityResult, or the screen will not open
                // after the grant.
                if (PermissionHelper.hasPermissions(this, contactPermissions)) {
                    openExcelExport();
                } else {
                    PermissionHelper.requestPermissions(this, contactPermissions, 100);
                }
                break;

            case R.id.rlOther:
                if (PermissionHelper.hasPermissions(this, contactPermissions)) {
                    openOtherActivity();
                } else {
                    PermissionHelper.requestPermissions(this, contactPermissions, 200);
                }
                break;
            case R.id.rlSave:
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    openSavedFiles();
                } else {
                    PermissionHelper.requestPermissions(this, storagePermissions, 300);
                }
                break;
        }
    }

    private void openExcelExport() {
        // Sent as the from_main extra together with is_from set to export_excel, so
        // AllContactActivity is opened in export mode.
        fromMainExcel = true;
        Intent intent = new Intent(MainActivity.this, AllContactActivity.class);
        intent.putExtra("is_from", "export_excel");
        intent.putExtra("from_main", fromMainExcel);
        startWithAd(intent);
    }

    private void openOtherActivity() {
        startWithAd(new Intent(MainActivity.this, OtherActivity.class));
    }

    private void openSavedFiles() {
        fromMainSave = true;
        Intent intent = new Intent(this, AllSavedFileActivity.class);
        // The flag is set just before it is sent, so the extra is always true here.
        intent.putExtra("from_main_to_save", fromMainSave);
        startWithAd(intent);
    }

    private void onRateAppConfirmed(View view) {
        AppUtils.openInPlayStore(this);
    }

    private void showRateAppDialog() {
        Utils.showRateAppDialog(this, this::onRateAppConfirmed);
    }

    private void showBuyAdFreeDialog() {
        // With no network, the internet dialog appears in place of the purchase dialog.
        if (AppUtils.isNetworkAvailable(this)) {
            Utils.showDialogBuyAdFree(this, this::onBuyAdFreeConfirmed);
        } else {
            AppDialogs.showInternetDialog(this);
        }
    }

    private void onBuyAdFreeConfirmed(View view) {
        purchaseRemoveAds();
    }

    @Override
    protected void onResume() {

        // Without ad removal the banner loads into rlAds; with it, rlAds is gone, the titles show
        // and the consent and in-app menu items are hidden.
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdBannerHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
            rlTitles.setVisibility(View.VISIBLE);

            hideConsentMenuItem(navView);
            hideInAppMenuItem(navView);
        }

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
        }

        // ivInApp is hidden if ads were removed or if IS_FROM_PLAY_STORE is not set; nothing in
        // this method shows it again.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }

        // super.onResume runs after the views are updated.
        super.onResume();
    }

    private void loadAds() {
        requestAd();
    }

    private void requestAd() {
        loadAdConfig(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from app settings opened by requestPermissionsOrRetry opens the screen for
        // the matching request code only if its permissions are now granted.
        switch (requestCode) {
            case 100:
                if (PermissionHelper.hasPermissions(this, contactPermissions)) {
                    openExcelExport();
                }
                break;
            case 200:
                if (PermissionHelper.hasPermissions(this, contactPermissions)) {
                    openOtherActivity();
                }
                break;
            case 300:
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    openSavedFiles();
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> permissionsList;
        switch (requestCode) {
            case 300:

                permissionsList = new ArrayList<>();
                // permissions[i] and grantResults[i] describe the same permission, so this keeps
                // the names of the granted ones.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(permissions[i]);
                    }
                }

                // Example: both storage permissions requested, one denied, gives a list of size 1
                // against 2 results, so the rationale dialog is shown.
                if (permissionsList.size() == grantResults.length) {
                    // An empty result array (an interrupted request) makes both sizes 0, so
                    // neither the screen nor the rationale appears.
                    if (grantResults.length > 0) {
                        openSavedFiles();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.storage_permission_msg),
                            getString(R.string.storage_permission_denied_toast), storagePermissions);
                }

                break;
            case 100:

                permissionsList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(permissions[i]);
                    }
                }

                // Same grant check as the storage case, but it opens the excel export.
                if (permissionsList.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        openExcelExport();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.contact_permission_msg),
                            getString(R.string.permission_denied_toast),
                            contactPermissions);
                }

                break;
            case 200:

                permissionsList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(permissions[i]);
                    }
                }

                // Same grant check again, this time opening OtherActivity.
                if (permissionsList.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        openOtherActivity();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.contact_permission_msg),
                            getString(R.string.permission_denied_toast),
                            contactPermissions);
                }

                break;
        }
    }

    /**
     * Closes any open permission dialog first so that only one is on screen; the positive button
     * retries and the negative one does nothing.
     */
    private void showPermissionRationale(int requestCode, String title, String msg, String[] permissions) {

        PermissionHelper.hidePermissionDialog();

        PermissionHelper.showPermissionDialog(this,
                title,
                msg,
                view -> requestPermissionsOrRetry(permissions, requestCode, view),
                MainActivity::noOp);
    }

    private void requestPermissionsOrRetry(String[] permissions, int requestCode, View view) {
        // When shouldShowRationale is true the permissions are requested again; otherwise the app
        // settings screen opens with the same request code.
        if (PermissionHelper.shouldShowRationale(this, permissions)) {
            PermissionHelper.requestPermissions(this, permissions, requestCode);
        } else {
            AppUtils.openAppSettings(this, requestCode);
        }
    }

    public void startServiceIfNotRunning(Class<?> cls) {
        // Returns without starting anything if the system gives no ActivityManager.
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
            return;

        boolean serviceRunning = false;
        // Integer.MAX_VALUE places no limit on how many running services are listed.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }

        if (!serviceRunning) {
            Intent intent = new Intent(this, cls);
            startService(intent);
        }
    }

    private void checkAppVersion() {

        UpdateChecker checker = new UpdateChecker(this);

        // pInfo stays null if the package lookup fails and is passed to the checker that way.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checker.checkForUpdate(pInfo, this::onVersionChecked);

    }

    private void onVersionChecked(PackageInfo packageInfo, String playStoreVersion, String playStoreDate, boolean isPublish) {
        Logger.logInfo("playStoreVersion", playStoreVersion);
        Logger.logInfo("playStoreDate", playStoreDate);
        Logger.logInfo("isPublish", isPublish + "");

        // Only a published store version brings up the update dialog; confirming it opens the
        // store page and finishes this activity.
        if (isPublish) {
            AppDialogs.showAppUpdateDialog(this, playStoreVersion, this::exitAfterUpdate);
        }
    }

    private void exitAfterUpdate(View view) {
        AppUtils.openInPlayStore(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item calls the base onBackPressed directly, skipping this class's drawer and
        // exit-screen handling.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A local lookup of the drawer, separate from the bound field.
        DrawerLayout drawer = findViewById(R.id.drawer);

        // The first back press closes an open drawer; only a back press with the drawer closed
        // goes to ExitActivity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startWithAd(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Repeats the ad-state refresh from onResume without the IS_FROM_PLAY_STORE check, then checks
     * again for a pending purchase.
     */
    @Override
    public void onResult() {

        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdBannerHelper.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
            rlTitles.setVisibility(View.VISIBLE);

            hideConsentMenuItem(navView);
            hideInAppMenuItem(navView);
        }

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivInApp.setVisibility(View.GONE);
        }

        checkPendingPurchase();
    }

    @Override
    public void adLoad(boolean isAdLoad) {
        // Opens DemoActivity and closes this screen only when the "isStatusChanged" flag is set
        // and the screen was not opened from the demo.
        if (!fromDemo) {
            if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_privacy:
                openPrivacyPolicy();
                break;
            case R.id.nav_shareApp:
                AppUtils.shareText(this, getString(R.string.share_app_message));
                break;
            case R.id.nav_rateApp:
                Utils.showRateAppDialog(this, this::onRateAppResult);
                break;
            case R.id.nav_consent:
                openConsent();
                break;
            case R.id.nav_inApp:
                showBuyAdFreeDialog();
                break;

            case R.id.nav_licenses:
                openLicenses();
                break;
            case R.id.nav_checkUpdate:
                AppDialogs.showUpdateCheckDialog(this);
                break;
        }

        // The drawer closes after every item, including ids the switch does not handle.
        drawer.closeDrawer(GravityCompat.START);

        // Returning false leaves the tapped item unmarked as selected in the NavigationView.
        return false;
    }

    private void onRateAppResult(View view) {
        AppUtils.openInPlayStore(this);
    }

    private void openLicenses() {
        startWithAd(new Intent(this, LicenseDetailActivity.class));
    }

    /**
     * Action for the negative button of the permission dialog; it does nothing.
     */
    private static void noOp(View view) {
    }

    private void openPrivacyPolicy() {
        if (AppUtils.isNetworkAvailable(this)) {
            // While the inherited isLoading flag is set, the tap is ignored.
            if (!isLoading) {
                // With no consent data loaded yet, requestConsentForPrivacy is called in place of
                // opening the page; once data exists, its privacy-policy URL is passed as the
                // "url" extra.
                if (AppConstants.consent == null) {
                    requestConsentForPrivacy(this);
                } else {
                    Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                    intent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
                    startActivity(intent);

                }
            }
        } else {
            AppDialogs.showInternetDialog(this);
        }
    }

    private void openConsent() {
        if (AppUtils.isNetworkAvailable(this)) {
            // With ads removed, a tap while online does nothing.
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {

                if (AppConstants.consent == null) {
                    requestConsent(this);
                } else {
                    showConsentDialog(true, this, AppConstants.consent);
                }
            }
        } else {
            AppDialogs.showInternetDialog(this);
        }
    }

    @Override
    public void onDismiss() {
        // Reads the URL from AppConstants.consent, so consent data must already be loaded when
        // this callback runs.
        Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    @Override
    protected ResultListener getAdRefreshListener() {
        return this;
    }

}
