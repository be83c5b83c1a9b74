/*
 * Tests the saved backups screen: its order and row texts, opening a file, selecting and sharing,
 * deleting, the empty state and the storage permission path. setUp wipes the app folder and writes
 * five files across the export folders, each 100 bytes bigger and one minute newer than the last,
 * so order and sizes are fixed. Most tests grant storage and reach the screen from MainActivity's
 * saved-files card; the last starts it without permission to follow the request, the denial dialog
 * and the settings round trip.
 */
package com.cyvelia.contactbackup.activities;

import static com.cyvelia.contactbackup.TestSupport.click;
import static com.cyvelia.contactbackup.TestSupport.follow;
import static com.cyvelia.contactbackup.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.TestSupport;
import com.cyvelia.contactbackup.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllSavedFileActivityTest {
    /**
     * Both storage permissions, granted by most tests and passed back in the denied permission
     * result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Files in the order setUp writes them, oldest first, so tests can check them on disk by
     * index.
     */
    private final List<File> backups = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // External storage is one folder for the whole run, so files left by earlier tests are
        // removed first.
        deleteAll(new File(AppConstants.appDir));
        // Oldest first: the list shows them the other way round.
        String[] folders = {AppConstants.contactPdfDir, AppConstants.contactExcelDir, AppConstants.contactTextDir,
                AppConstants.contactVcfDir, AppConstants.contactPdfDir};
        // picture.png sits in the PDF folder but is never listed, so the screen shows 4 rows, not
        // 5.
        String[] names = {"a.pdf", "b.xls", "c.txt", "d.vcf", "picture.png"};
        for (int i = 0; i < names.length; i++) {
            new File(folders[i]).mkdirs();
            File file = new File(folders[i], names[i]);
            try (FileWriter writer = new FileWriter(file)) {
                // Sizes 100, 200, 300, 400 and 500 bytes; d.vcf, the fourth, is 400 B.
                writer.write("x".repeat(100 * (i + 1)));
            }
            // Modification times one minute apart in write order give the newest-first listing a
            // fixed order.
            file.setLastModified(1_700_000_000_000L + i * 60_000L);
            backups.add(file);
        }
    }

    /**
     * Children go before their folder, since File.delete fails on a non-empty directory; for a
     * missing path listFiles gives null and delete just returns false.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static AllSavedFileActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        click(main, R.id.rlSave);
        return follow(main, AllSavedFileActivity.class);
    }

    /**
     * One frame lets the list lay out; a row with no holder would give a NullPointerException.
     */
    private static View row(Activity activity, int position) {
        TestSupport.frames(1);
        return ((RecyclerView) activity.findViewById(R.id.rvSaveContact)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBackupsNewestFirstWithNameDateAndSize() {
        TestSupport.grant(STORAGE);
        AllSavedFileActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.rvSaveContact);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("d.vcf", text(row(activity, 0), R.id.tvFileName));
        assertEquals("400 B", text(row(activity, 0), R.id.tvFileSize));
        assertEquals("c.txt", text(row(activity, 1), R.id.tvFileName));
        assertEquals("b.xls", text(row(activity, 2), R.id.tvFileName));
        assertEquals("a.pdf", text(row(activity, 3), R.id.tvFileName));
        // Row 3 is a.pdf, the oldest, and its date is formatDateTime of the file's last-modified
        // time.
        assertEquals(com.cyvelia.contactbackup.util.DateUtils.formatDateTime(backups.get(0).lastModified()),
                text(row(activity, 3), R.id.tvFileDate));
    }

    @Test
    public void tappingABackupOpensItWithAViewerOrSaysThereIsNone() {
        TestSupport.grant(STORAGE);
        AllSavedFileActivity activity = open();

        // Row 2 is b.xls; it opens through a content URI under the app's provider authority with
        // the Excel MIME type.
        click(row(activity, 2));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.cyvelia.contactbackup.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/Contact to Excel/b.xls"));

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so
        // tapping d.vcf at row 0 takes the no-viewer path and its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(row(activity, 0));
        assertEquals("No app has been installed to open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressSelectsSelectAllSelectsEveryRowAndShareSendsTheSelectedFiles() {
        TestSupport.grant(STORAGE);
        AllSavedFileActivity activity = open();
        TextView count = activity.findViewById(R.id.tvCount);

        // The long press on row 1 (c.txt) starts selection; the tap on row 3 (a.pdf) adds it.
        row(activity, 1).performLongClick();
        assertEquals("1/4", count.getText().toString());
        click(row(activity, 3));
        assertEquals("2/4", count.getText().toString());

        click(activity, R.id.ivShare);
        // The started intent wraps the send intent in EXTRA_INTENT; its URIs follow list order,
        // c.txt before a.pdf.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).toString().endsWith("c.txt"));
        assertTrue(uris.get(1).toString().endsWith("a.pdf"));

        // With two of four selected, Select All selects all four.
        click(activity, R.id.ivSelectAll);
        assertEquals("4/4", count.getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedFilesFromDiskAndList() {
        TestSupport.grant(STORAGE);
        AllSavedFileActivity activity = open();
        // Selects c.txt and b.xls, rows 1 and 2, which are backups 2 and 1 in write order.
        row(activity, 1).performLongClick();
        click(row(activity, 2));

        click(activity, R.id.ivdelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // llYes confirms; the two files leave disk and the adapter shrinks to d.vcf and a.pdf.
        click(dialog.findViewById(R.id.llYes));

        assertFalse(backups.get(1).exists());
        assertFalse(backups.get(2).exists());
        assertTrue(backups.get(0).exists());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvSaveContact)).getAdapter().getItemCount());
        assertEquals("d.vcf", text(row(activity, 0), R.id.tvFileName));
        assertEquals("a.pdf", text(row(activity, 1), R.id.tvFileName));
        assertEquals("Files are deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoBackupsTheEmptyMessageShows() {
        // setUp wrote files, so the folder is wiped again before opening.
        deleteAll(new File(AppConstants.appDir));
        TestSupport.grant(STORAGE);
        AllSavedFileActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals("There is no contact backup", ((TextView) activity.findViewById(R.id.tvEmptyTitle)).getText().toString());
    }

    @Test
    public void deniedStorageShowsThePermissionDialogAndAllowOpensSettingsThenLoads() {
        // Started with storage not granted, so the activity requests it with code 1 as it is
        // created.
        AllSavedFileActivity activity = Robolectric.setupActivity(AllSavedFileActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);

        // The denial is fed back by hand, which shows the explanation dialog.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Storage permission is needed to save and read your backups",
                ((TextView) dialog.findViewById(R.id.tvPermissionTitle)).getText().toString());
        click(dialog.findViewById(R.id.tvAllow));

        // Allow opens the app's details settings for a result with code 1; once storage is
        // granted, returning, even with RESULT_CANCELED, makes the screen load the four backups.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        TestSupport.grant(STORAGE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rvSaveContact)).getAdapter().getItemCount());
    }
}
