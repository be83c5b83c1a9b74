/*
 * Lists the backup files found under the app's storage directory and lets the user open, select,
 * share and delete them, with banner and interstitial ads on the screen. On start it checks
 * storage access: if access is granted it runs LoadFilesTask, which scans the directory off the
 * main thread, sorts the results and builds the adapter; if not, it requests access with code 1.
 * Deleting requests access with code 2. After a grant, both the permission callback and a return
 * from app settings resume the step that matches the code. Selection state lives in selectedCount,
 * allSelected and the adapter, and the selection, back and delete handlers update these together.
 */
package com.cyvelia.contactbackup.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.adapter.ContactFileAdapter;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.datalayers.model.SaveFileModel;
import com.cyvelia.contactbackup.util.AdBannerHelper;
import com.cyvelia.contactbackup.util.AppConstants;
import com.cyvelia.contactbackup.util.AppDialogs;
import com.cyvelia.contactbackup.util.AppUtils;
import com.cyvelia.contactbackup.util.FileScanner;
import com.cyvelia.contactbackup.util.PermissionHelper;
import com.cyvelia.contactbackup.util.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllSavedFileActivity extends BaseActivity implements ResultListener {
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlView)
    RelativeLayout rlView;
    @BindView(R.id.rvSaveContact)
    CustomRecyclerView rvSaveContact;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;
    @BindView(R.id.ivdelete)
    AppCompatImageView ivdelete;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.tvCount)
    AppCompatTextView tvCount;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * The list is replaced as a whole by LoadFilesTask on its background thread, is handed to the
     * adapter, and openFile removes entries from it by position.
     */
    ArrayList<SaveFileModel> files = new ArrayList<>();
    @BindView(R.id.tvTitleSave)
    AppCompatTextView tvTitleSave;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llButtons)
    LinearLayout llButtons;
    private ContactFileAdapter adapter;
    /**
     * Counts the items selected through toggleSelection; back press and a successful delete reset
     * it to 0.
     */
    private int selectedCount;
    /**
     * Read and write storage are always checked and requested as one set.
     */
    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Chooses the branch toggleSelectAll takes next and follows the icon shown on ivSelectAll.
     */
    private boolean allSelected;
    /**
     * Kept so that back press can cancel a load that is pending or running; loads started from the
     * permission callbacks are not stored here.
     */
    private AsyncTask loadTask;
    private boolean isOpenSavedFile = false;
    /**
     * When true, back press simply finishes this screen; when false, it starts MainActivity
     * instead.
     */
    private boolean fromMainToSave = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_saved_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews uses the bound view fields at once, so it must run after super.onCreate.
        initViews();
    }

    private void initViews() {
        tvToolbarTitle.setVisibility(View.GONE);
        initAds();
        // Without access, the load is deferred to onRequestPermissionsResult or onActivityResult,
        // which are keyed by request code 1.
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            loadTask = new LoadFilesTask().execute();
        } else {
            // Request code 1: load the saved files once storage access is granted
            PermissionHelper.requestPermissions(this, storagePermissions, 1);
        }

        // The extras are read whether or not permission was requested, so back-press handling does
        // not depend on the permission path.
        readIntentExtras();

    }

    private void readIntentExtras() {
        if (getIntent().hasExtra("from_main_to_save")) {
            // If the extra is absent, the field stays false and back press leads to MainActivity.
            fromMainToSave = getIntent().getBooleanExtra("from_main_to_save", false);
        }
    }

    private void initAds() {
        AdBannerHelper.loadBannerAd(rlAds, this);
        AdBannerHelper.loadInterstitialAd(this);
    }

    @OnClick({R.id.ivBack, R.id.ivShare, R.id.ivdelete, R.id.ivSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShare:
                shareSelectedFiles();
                break;
            case R.id.ivdelete:
                // Deleting checks storage access again, because access can be revoked while the
                // screen is open.
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    confirmDeleteSelected();
                } else {
                    // Request code 2: delete the selected files once storage access is granted
                    PermissionHelper.requestPermissions(this, storagePermissions, 2);
                }
                break;
            case R.id.ivSelectAll:
                toggleSelectAll();
                break;
        }
    }

    private void shareSelectedFiles() {
        // Passes the whole files list together with null; this method itself does no filtering by
        // selection.
        AppUtils.shareFiles(this, null, files);
    }

    private void toggleSelectAll() {
        // Clearing deselects everything in the adapter and hides the controls; selecting does the
        // reverse. Neither branch changes selectedCount or tvCount.
        if (allSelected) {
            adapter.clearSelection();
            hideSelectionControls();
            ivSelectAll.setImageResource(R.drawable.ic_selectall);
            allSelected = false;
        } else {
            adapter.selectAll();
            ivSelectAll.setImageResource(R.drawable.ic_selected);
            showSelectionControls();
            allSelected = true;
        }
    }

    private void showSelectionControls() {
        ivdelete.setVisibility(View.VISIBLE);
        ivSelectAll.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With a selection active, back only clears it. For example, with 3 items selected,
        // allSelected is forced to true so toggleSelectAll takes its clearing branch, and the
        // count is zeroed. A second back press then leaves the screen.
        if (selectedCount == 0) {
            // cancel(true) interrupts doInBackground, and AsyncTask then skips onPostExecute, so a
            // finished scan cannot touch a screen that is closing.
            if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                loadTask.cancel(true);
            }
            if (fromMainToSave) {
                super.onBackPressed();
                AdBannerHelper.showInterstitialAd(this);
            } else returnToMain();
        } else {
            allSelected = true;
            toggleSelectAll();
            selectedCount = 0;
        }
    }


    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startWithAd(intent);
    }

    private void setupAdapter() {
        // The anonymous adapter sends row taps to openFile, selection taps to toggleSelection and
        // removal events to deleteFile.
        adapter = new ContactFileAdapter(this, files) {
            @Override
            public void openItem(int position) {
                AllSavedFileActivity.this.openFile(position);
            }

            @Override
            public void toggleSelection(SaveFileModel model) {
                AllSavedFileActivity.this.toggleSelection(model);
            }

            @Override
            public void onFileRemoved(SaveFileModel file) {
                deleteFile(file);
            }
        };
        // The empty view and its text are set before the adapter is attached, so a list that ends
        // up empty shows the no-backup message.
        rvSaveContact.setEmptyView(llEmptyViewMain);
        rvSaveContact.setEmptyData(getString(R.string.there_is_no_contact_backup), false);
        rvSaveContact.setAdapter(adapter);
    }

    private void openFile(int position) {
        try {
            File file = new File(files.get(position).getFile().getAbsolutePath());
            if (file.exists()) {
                Intent target = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Uri fileUri = FileProvider.getUriForFile(this, "com.cyvelia.contactbackup.provider", file);
                    // The MIME type is picked by a substring test on the URI, and the first match
                    // wins. For example, "backup.vcf" gets text/x-vcard and "list.xlsx" matches
                    // ".xls". A name with none of the four extensions leaves the type unset.
                    if (fileUri.toString().contains(".txt")) {
                        target.setDataAndType(fileUri, "text/plain");
                    } else if (fileUri.toString().contains(".pdf")) {
                        target.setDataAndType(fileUri, "application/pdf");
                    } else if (fileUri.toString().contains(".xls")) {
                        target.setDataAndType(fileUri, "application/vnd.ms-excel");
                    } else if (fileUri.toString().contains(".vcf")) {
                        target.setDataAndType(fileUri, "text/x-vcard");
                    }
                    // Without this flag the receiving app could not read the content URI.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    Uri path = Uri.fromFile(file);
                    if (path.toString().contains(".txt")) {
                        target.setDataAndType(path, "text/plain");
                    } else if (path.toString().contains(".pdf")) {
                        target.setDataAndType(path, "application/pdf");
                    } else if (path.toString().contains(".xls")) {
                        target.setDataAndType(path, "application/vnd.ms-excel");
                    } else if (path.toString().contains(".vcf")) {
                        target.setDataAndType(path, "text/x-vcard");
                    }
                }
                startActivity(target);
            } else {
                // A file that no longer exists is dropped from the list, and the refresh removes
                // its row.
                showMessage("File not found", true);
                files.remove(position);
                adapter.notifyDataSetChanged();
            }
        } catch (ActivityNotFoundException e) {

            // This path is reached when no installed app handles the intent. A message appears
            // only for the four known extensions; for any other file nothing is shown.
            Logger.logError("catch", "msg" + e);

            Uri path = Uri.fromFile(new File(files.get(position).getFile().getAbsolutePath()));

            if (path.toString().contains(".txt")) {
                showMessage("No app has been installed to open this file.", true);
            } else if (path.toString().contains(".pdf")) {
                showMessage("No app has been installed to open this file.", true);
            } else if (path.toString().contains(".xls")) {
                showMessage("No app has been installed to open this file.", true);
            } else if (path.toString().contains(".vcf")) {
                showMessage("No app has been installed to open this file.", true);
            }
        } catch (Exception e) {
            // Any other failure, for example getUriForFile rejecting a path outside the provider's
            // roots, is handled like a missing file and removes the entry.
            showMessage("File not found", true);
            files.remove(position);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Deletes the file from disk only; this method does not change files or the adapter.
     */
    private void deleteFile(SaveFileModel model) {
        String path = model.getFile().getAbsolutePath();
        File file = new File(path);
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                Uri uri = Uri.fromFile(new File(path));
                // After a successful delete, a media-scanner broadcast for the file's URI lets the
                // media store drop its record.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

            // The title is hidden only when no selection is active; this method does not check
            // whether files is empty.
            if (selectedCount == 0) {
                tvTitleSave.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips one item and keeps the count and the controls in step. For example, with 5 files,
     * selecting the fifth makes the count 5, which equals files.size(), so the icon switches to
     * selected. Deselecting the last item drops the count to 0, which turns selection mode off and
     * hides the controls.
     */
    private void toggleSelection(SaveFileModel model) {
        if (model.isSelect()) {
            model.setSelect(false);
            selectedCount--;
            ivSelectAll.setImageResource(R.drawable.ic_selectall);
            allSelected = false;
            // The clamp keeps the count from going below zero, so later increments start again
            // from 0.
            if (selectedCount == 0 || selectedCount < 0) {
                selectedCount = 0;
                adapter.selectionMode = false;
                adapter.clearSelection();
                hideSelectionControls();
            }
            tvCount.setText(selectedCount + getString(R.string.selection_count) + files.size());
        } else {
            model.setSelect(true);
            selectedCount++;

            if (selectedCount == files.size()) {
                ivSelectAll.setImageResource(R.drawable.ic_selected);
                allSelected = true;
            }

            tvCount.setText(selectedCount + getString(R.string.selection_count) + files.size());
            showSelectionControls();
        }

        // A full refresh redraws every row, because a selection change can also alter selection
        // mode for all rows.
        adapter.notifyDataSetChanged();
    }

    private void hideSelectionControls() {
        ivdelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
    }

    /**
     * Called from LoadFilesTask's background thread. Each found file is wrapped as unselected in
     * the order FileScanner returns; sorting happens later, in onPostExecute.
     */
    public ArrayList<SaveFileModel> listSavedFiles(File file) {
        ArrayList<SaveFileModel> files = new ArrayList<>();
        List<File> listedFiles = new FileScanner(this).findFiles(file);
        for (File f : listedFiles) {
            SaveFileModel model = new SaveFileModel();
            model.setFile(f);
            model.setSelect(false);
            files.add(model);
        }

        return files;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from app settings, the load or delete runs only once storage access is granted.
        if (!PermissionHelper.hasPermissions(this, storagePermissions)) {
            return;
        }
        switch (requestCode) {
            case 1:
                // A load started here is not stored in loadTask, so back press cannot cancel it.
                new LoadFilesTask().execute();
                break;
            case 2:
                confirmDeleteSelected();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                List<String> grantedPermissions = new ArrayList<>();
                // Proceeds only when every result is granted and the array is not empty. An empty
                // result, as from an interrupted request, does nothing at all. For example,
                // [GRANTED, DENIED] gives 1 against 2, so the rationale dialog is shown.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        grantedPermissions.add(permissions[i]);
                }
                if (grantedPermissions.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        new LoadFilesTask().execute();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.storage_permission_msg), "");
                }
                break;
            case 2:

                List<String> grantedPermission = new ArrayList<>();
                // This check follows the same all-granted rule as code 1 but leads to the delete
                // confirmation.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        grantedPermission.add(permissions[i]);
                }
                if (grantedPermission.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        confirmDeleteSelected();
                    }
                } else {
                    showPermissionRationale(requestCode, getString(R.string.storage_permission_msg), "");
                }
                break;
        }
    }

    private void confirmDeleteSelected() {
        // Files are deleted only when the user confirms, because deleteSelectedFiles is passed as
        // the dialog's callback.
        AppDialogs.showDeleteDialog(this,
                getResources().getDrawable(R.mipmap.ic_launcher),
                getString(R.string.delete_selected_files_title),
                AllSavedFileActivity.this::deleteSelectedFiles);
    }

    private void deleteSelectedFiles(View view) {
        try {
            // If the adapter's delete throws, the error message is shown and the selection state
            // is left as it was.
            adapter.deleteSelected();
            hideSelectionControls();
            adapter.selectionMode = false;
            selectedCount = 0;
            allSelected = false;
            showMessage(getString(R.string.files_are_deleted), true);
            // Once the last file is gone, the section title is hidden as well.
            if (files.isEmpty()) {
                tvTitleSave.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            showErrorMessage(getString(R.string.delete_file_error_msg), true);

        }
    }

    private void showPermissionRationale(final int requestCode, String msg, String denyMessage) {

        // Any dialog already showing is hidden first, so repeated denials do not stack dialogs.
        PermissionHelper.hidePermissionDialog();

        PermissionHelper.showPermissionDialog(this, msg, denyMessage, view -> {
            // The app-settings screen is opened with the same request code, so onActivityResult
            // resumes the same load or delete once access is granted.
            if (!PermissionHelper.hasPermissions(AllSavedFileActivity.this, storagePermissions)) {
                AppUtils.openAppSettings(AllSavedFileActivity.this, requestCode);
            } else {
                // Request permission again here
                PermissionHelper.requestPermissions(AllSavedFileActivity.this, storagePermissions, requestCode);
            }
        }, AllSavedFileActivity::onCancelClicked);
    }

    @Override
    protected ResultListener getAdRefreshListener() {
        // With this activity as the listener, onResult reloads both the banner ad and the
        // interstitial ad.
        return this;
    }

    @Override
    public void onResult() {
        initAds();
    }

    /**
     * onPreExecute shows the waiting state and onPostExecute fills in the results, both on the
     * main thread; the directory scan alone runs in the background.
     */
    private class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            setupEmptyState();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File f = new File(AppConstants.appDir);
            // The field is assigned on the background thread, and onPostExecute reads it only
            // after this method returns.
            files = listSavedFiles(f);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            rvSaveContact.setEmptyData(getString(R.string.there_is_no_contact_backup), false);
            // The adapter is built only when files were found; an empty result relies on the empty
            // view that is already set.
            if (!files.isEmpty()) {
                tvTitleSave.setVisibility(View.VISIBLE);
                if (rvSaveContact != null) {
                    Collections.sort(files, AppUtils.lastModifiedComparator);
                    setupAdapter();
                }
            } else {
                tvTitleSave.setVisibility(View.GONE);
            }
        }
    }

    private void setupEmptyState() {
        rvSaveContact.setEmptyView(llEmptyViewMain);
        // Shows the please-wait texts with true as the flag; onPostExecute later replaces them
        // with the no-backup text and false.
        rvSaveContact.setEmptyData(getString(R.string.please_wait), getString(R.string.fetching_file_msg), true);
    }

    /**
     * No-op click listener for the permission dialog's second button.
     *
     * @param view clicked view
     */
    private static void onCancelClicked(View view) {

    }
}
