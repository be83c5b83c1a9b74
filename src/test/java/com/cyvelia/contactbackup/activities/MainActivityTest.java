/*
 * Drives MainActivity under Robolectric and checks what launching and using it shows. It covers
 * the three home cards and the NotificationService start, and drawer and back handling that ends
 * on ExitActivity. It also covers the update dialog that a version published through Store brings
 * up, the pending dialog that a PENDING answer from Billing brings up, and the contacts-permission
 * dialog with its skip, ask-again and settings paths. Each test starts from TestSupport.setUp and
 * sets any Store version before launching, because the update dialog is already there once
 * launching returns. Dialogs and started intents are then read back through Robolectric shadows.
 */
package com.cyvelia.contactbackup.activities;

import static com.cyvelia.contactbackup.TestSupport.animate;
import static com.cyvelia.contactbackup.TestSupport.click;
import static com.cyvelia.contactbackup.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.TestSupport;
import com.cyvelia.contactbackup.notification.service.NotificationService;
import com.google.android.material.navigation.NavigationView;
import com.module.activitys.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Billing;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /**
     * Launches the activity through to resumed and then idles, so dialogs that the launch posts
     * instead of showing at once are in place before a test looks for them.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    @Test
    public void startShowsTheThreeCardsAndStartsTheService() {
        MainActivity activity = start();

        assertEquals("Excel", ((TextView) activity.findViewById(R.id.tvExcel)).getText().toString());
        assertEquals("Other", ((TextView) activity.findViewById(R.id.tvOther)).getText().toString());
        assertEquals("Saved files", ((TextView) activity.findViewById(R.id.tvSave)).getText().toString());
        // The first service intent started and not yet read must name NotificationService, which
        // shows the launch starts it.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // A plain launch shows no dialog at all, neither an update prompt nor anything else.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerIconOpensTheDrawerAndBackClosesItThenOpensTheExitScreen() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);

        // The end icon opens the drawer, which slides in, so its animation has to run to the end
        // before isDrawerOpen reports true.
        click(activity, R.id.ivEnd);
        animate(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // While the drawer is open, back only closes it and starts no activity.
        activity.onBackPressed();
        animate(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the drawer closed, the next back starts ExitActivity.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerPublishedVersionShowsTheUpdateDialogAndUpdateNowOpensTheStore() {
        // Publishing 1.0 gives no dialog (next test), so 2.0 is a version unlike the installed one
        // and brings up the update prompt.
        Store.publish("2.0", "2026-12-01");
        MainActivity activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version: 2.0", ((TextView) dialog.findViewById(R.id.tvAppVersion)).getText().toString());
        click(dialog.findViewById(R.id.tvUpdateNow));
        assertEquals("market://details?id=com.cyvelia.contactbackup", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSameVersionPublishedShowsNoUpdateDialog() {
        Store.publish("1.0", "2026-12-01");
        start();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPendingPurchaseShowsThePendingDialog() {
        // Billing reads its answer when a purchase is made, so setting it before launch is enough
        // for the buy step below.
        Billing.setAnswer(Billing.State.PENDING);
        MainActivity activity = start();

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_inApp, 0);
        // Choosing the in-app menu item shows an AlertDialog whose positive button is clicked
        // next; the idle after that click lets Billing's answer, which comes as a post on the main
        // looper, be handled.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The latest dialog is now the pending one, showing, with its tvBuy view visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvBuy).getVisibility());
    }

    @Test
    public void aDeniedContactsRequestShowsThePermissionDialogWhoseAllowAsksAgainOrOpensSettingsUntilGranted() {
        MainActivity activity = start();
        String[] contacts = {Manifest.permission.READ_CONTACTS};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Tapping the Excel card without READ_CONTACTS asks for it with request code 100.
        click(activity, R.id.rlExcel);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial shows the permission dialog; Skip dismisses it, and the frames give the
        // dismissal time to finish before isShowing is checked.
        activity.onRequestPermissionsResult(100, contacts, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Contacts permission is needed to read your contacts",
                ((TextView) dialog.findViewById(R.id.tvPermissionTitle)).getText().toString());
        click(dialog.findViewById(R.id.tvSkip));
        TestSupport.frames(15);
        assertFalse(dialog.isShowing());

        // When the system would show a rationale, Allow asks for the permission again with the
        // code of the result that opened the dialog, here 200.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        activity.onRequestPermissionsResult(200, contacts, denied);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow));
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With no rationale, as after a denial with don't-ask-again, Allow opens the app's details
        // settings for a result instead of asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, false);
        activity.onRequestPermissionsResult(100, contacts, denied);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Cleared so the checks below see only what the settings result starts.
        shadowOf(activity).clearNextStartedActivities();
        // Coming back from settings still without the permission starts nothing; once it is
        // granted, the same result starts an activity whose is_from extra is export_excel.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.grant(Manifest.permission.READ_CONTACTS);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("export_excel", shadowOf(activity).getNextStartedActivity().getStringExtra("is_from"));
    }
}
