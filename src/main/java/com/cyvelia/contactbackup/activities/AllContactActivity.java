/*
 * Lists the device's contacts, lets the user pick some, and writes the picked ones to a PDF, .xls,
 * text or vCard file under a name the user types. A background task folds ContactsContract data
 * rows into one ContactModel per contact id, fills contacts and an identity filteredPositions map,
 * and asks AllContactAdapter to select every row. Row taps and search results both go through
 * filteredPositions, which maps adapter rows back to indexes in contacts, and each toggle updates
 * selectedContacts and selectedCount. The export button opens a naming sheet; Create checks
 * storage permission, validates the name, then starts the task matching the is_from extra. Each
 * writer reads the name from edtName again and the rows from selectedContacts, and its task closes
 * the sheet and either opens the saved-files screen or shows an error.
 */
package com.cyvelia.contactbackup.activities;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.adapter.AllContactAdapter;
import com.cyvelia.contactbackup.callbacks.ResultListener;
import com.cyvelia.contactbackup.datalayers.model.ContactModel;
import com.cyvelia.contactbackup.pdf.PdfTableWriter;
import com.cyvelia.contactbackup.pdf.style.HorizontalAlign;
import com.cyvelia.contactbackup.pdf.style.ParagraphStyle;
import com.cyvelia.contactbackup.pdf.style.VerticalAlign;
import com.cyvelia.contactbackup.pdf.table.LayoutCell;
import com.cyvelia.contactbackup.pdf.table.PdfTable;
import com.cyvelia.contactbackup.pdf.block.PdfBlock;
import com.cyvelia.contactbackup.pdf.block.TextBlock;
import com.cyvelia.contactbackup.util.AdBannerHelper;
import com.cyvelia.contactbackup.util.AppConstants;
import com.cyvelia.contactbackup.util.AppUtils;
import com.cyvelia.contactbackup.util.DataFileUtils;
import com.cyvelia.contactbackup.util.PermissionHelper;
import com.cyvelia.contactbackup.util.logging.Logger;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import ezvcard.VCard;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The two listener interfaces route adapter row taps and long-press toggles into this activity,
 * and onResult lets ad refreshes reload the banner and interstitial.
 */
public class AllContactActivity extends BaseActivity implements AllContactAdapter.ItemClickListener, ResultListener {

    private static final String TAG = AllContactActivity.class.getSimpleName();
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rvAllContact)
    CustomRecyclerView rvAllContact;
    @BindView(R.id.btnExport)
    Button btnExport;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.edtName)
    AppCompatEditText edtName;
    @BindView(R.id.tvBottomTitle)
    AppCompatTextView tvBottomTitle;
    @BindView(R.id.rlBottomSheet)
    RelativeLayout rlBottomSheet;
    @BindView(R.id.btnCreate)
    Button btnCreate;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    /**
     * Stays null until ContactLoadTask ends with a non-empty list, so search and select-all only
     * work once that list has loaded.
     */
    AllContactAdapter adapter;
    SearchView searchView;
    /**
     * Holds the full loaded list in display-name order. Searching never replaces it; selection
     * flags are set on these same model objects.
     */
    ArrayList<ContactModel> contacts = new ArrayList<>();
    /**
     * Maps each row position of the adapter's current list to an index in contacts. After loading
     * it is 0..n-1; after a search it holds only the matching indexes.
     */
    ArrayList<Integer> filteredPositions = new ArrayList<>();
    /**
     * fileName is refreshed from edtName by every writer before use. fromType holds one of
     * export_pdf, export_excel, export_text or export_vcf and picks both the button colours and
     * the writer.
     */
    private String fileName, fromType;
    private String[] storagePermissions = new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared by all four export tasks. The PDF and Excel tasks use the instance made just before
     * execute, while the text and vCard tasks build their own in onPreExecute.
     */
    private ProgressDialog progressDialog;
    private PDDocument pdfDocument;
    /**
     * Filled and emptied only in toggleSelection, in the order the user taps rows, so exported
     * rows and their serial numbers follow tap order, not name order.
     */
    private List<ContactModel> selectedContacts = new ArrayList<>();
    private File file;
    /**
     * isFromMain decides whether leaving with Back shows an interstitial; hasContacts lets a menu
     * created after loading show the search item.
     */
    private boolean isFromMain = false;
    private boolean hasContacts=false;
    private boolean allSelected;
    /**
     * selectedCount is changed only in toggleSelection, and showExportSheet opens the sheet only
     * while it is above zero.
     */
    private int selectedCount;
    /**
     * True while the naming sheet is open; row toggles are ignored then, so the selection cannot
     * change while a file is being named.
     */
    private boolean bottomSheetOpen=false;
    private Menu menu;
    private MenuItem searchMenuItem;
    /**
     * Scratch text for the wrapped name of the row buildPdfTable is building; it is a field, so it
     * keeps its value from one row to the next.
     */
    private String contactNameLines;
    /**
     * Kept so onBackPressed can cancel a load that is still pending or running.
     */
    private AsyncTask loadTask;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The toolbar must become the action bar before the options menu is built. Loading starts on a
     * worker thread before the export folders are created on the main thread, and ads load first
     * so the banner can show while contacts are read.
     */
    private void initViews() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        initAds();
        initExportButton();
        loadContacts();
        createExportFolders();
    }

    /**
     * Called again from onResult, so it must stay safe to repeat.
     */
    private void initAds() {
        AdBannerHelper.loadBannerAd(rlAds, this);
        AdBannerHelper.loadInterstitialAd(this);
    }

    /**
     * Each writer also calls createDirectories for its own folder right before writing, so a
     * folder removed after this point is made again.
     */
    private void createExportFolders() {
        AppUtils.createDirectories(AppConstants.contactPdfDir);
        AppUtils.createDirectories(AppConstants.contactExcelDir);
        AppUtils.createDirectories(AppConstants.contactTextDir);
        AppUtils.createDirectories(AppConstants.contactVcfDir);
    }

    /**
     * The activity needs an is_from extra: without it fromType stays null and switching on a null
     * String throws NullPointerException. An unknown value leaves the button's background
     * unchanged.
     */
    private void initExportButton() {
        if (getIntent().hasExtra("is_from")) {
            fromType = getIntent().getStringExtra("is_from");
        }
        if (getIntent().hasExtra("from_main")) {
            isFromMain = getIntent().getBooleanExtra("from_main", false);
        }
        switch (fromType) {
            case "export_pdf":
                btnExport.setBackground(getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            case "export_excel":
                btnExport.setBackground(getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            case "export_text":
                btnExport.setBackground(getResources().getDrawable(R.drawable.drawable_text_gradient));
                break;
            case "export_vcf":
                btnExport.setBackground(getResources().getDrawable(R.drawable.drawable_vcf_gradient));
                break;
        }
    }

    /**
     * executeOnExecutor with the thread pool runs the query in parallel instead of on the serial
     * executor that the export tasks' execute() calls use.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadContacts() {
        loadTask = new ContactLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * MIMETYPE is needed to tell phone rows from email rows, because the rows come from the
     * generic Data table. NUMBER is read for both kinds and TYPE picks home, work or mobile.
     */
    private String[] getContactProjection() {
        return new String[] {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
        };
    }

    /**
     * Reads every ContactsContract.Data row, sorted by display name, and folds them into one
     * ContactModel per CONTACT_ID. The first row seen for an id creates the model. Later rows for
     * that id are merged into that id's model, contacts.get(pos - 1), even when the rows of two
     * contacts with the same name interleave.
     */
    public ArrayList<ContactModel> queryContacts() {
        // Despite its name, contactNames holds CONTACT_ID strings; it grows in step with contacts,
        // so an id's index in it is also its model's index in contacts.
        ArrayList<ContactModel> contacts = new ArrayList<>();
        ArrayList<String> contactNames = new ArrayList<>();
        int pos = 0;
        // With no selection, Data.CONTENT_URI returns one row per data item of every MIME type, so
        // each contact appears several times. Models are created in the order their first row
        // appears, which keeps the list sorted by display name.
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, getContactProjection(), null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (contactNames.contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)))) {
                    // pos is the model's index plus one, so contacts.get(pos - 1) below always
                    // reads the model that was created for this CONTACT_ID.
                    pos = contactNames.indexOf(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))) + 1;
                    // Only phone rows feed the number fields. TYPE 1 is Phone.TYPE_HOME and 3 is
                    // Phone.TYPE_WORK; any other type goes to mobile.
                    if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))) {
                            if (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)).equals("1")) {
                                // A number is added only when the field text does not already
                                // contain it. Non-empty text gets a comma and the number, and
                                // empty text takes the number alone: home "555" plus a row "777"
                                // gives "555,777", while an empty home plus "777" gives "777".
                                if (!contacts.get(pos - 1).getHome().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                    if (!TextUtils.isEmpty(contacts.get(pos - 1).getHome()) && !contacts.get(pos - 1).getHome().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                        contacts.get(pos - 1).setHome(contacts.get(pos - 1).getHome() + ",".concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                    } else {
                                        contacts.get(pos - 1).setHome(contacts.get(pos - 1).getHome().concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                    }
                                }
                            } else if (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)).equals("3")) {
                                // Work numbers merge with the same contains check and comma rule
                                // as home numbers.
                                if (!contacts.get(pos - 1).getWork().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                    if (!TextUtils.isEmpty(contacts.get(pos - 1).getWork()) && !contacts.get(pos - 1).getWork().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                        contacts.get(pos - 1).setWork(contacts.get(pos - 1).getWork() + ",".concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                    } else {
                                        contacts.get(pos - 1).setWork(contacts.get(pos - 1).getWork().concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                    }
                                }
                            } else {
                                // Phone types other than home and work, such as mobile or other,
                                // all collect in the mobile field.
                                if (!contacts.get(pos - 1).getMobile().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                    if (!TextUtils.isEmpty(contacts.get(pos - 1).getMobile()) && !contacts.get(pos - 1).getMobile().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                        contacts.get(pos - 1).setMobile(contacts.get(pos - 1).getMobile() + ",".concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                    }else{
                                        contacts.get(pos - 1).setMobile(contacts.get(pos - 1).getMobile().concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                    }
                                }
                            }
                        } else {
                            // A phone row with an empty TYPE is also stored as mobile.
                            if (!contacts.get(pos - 1).getMobile().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                if (!TextUtils.isEmpty(contacts.get(pos - 1).getMobile()) && !contacts.get(pos - 1).getMobile().contains(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                    contacts.get(pos - 1).setMobile(contacts.get(pos - 1).getMobile() + ",".concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                } else {
                                    contacts.get(pos - 1).setMobile(contacts.get(pos - 1).getMobile().concat(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                }
                            }
                        }
                    }
                    // Phone.NUMBER names the same DATA1 column that holds Email.ADDRESS, so on an
                    // email row it reads the address. A later email row replaces the stored one,
                    // so a contact with two emails keeps the address from its last row.
                    if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                        contacts.get(pos - 1).setEmail(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));

                    }
                    // Skips the model-creating branch below, which must run only for an id's first
                    // row.
                    continue;
                }

                ContactModel item = new ContactModel();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // A first row with an empty display name creates nothing and records no id, so the
                // contact's later rows land here as well and are dropped in the same way.
                if (!TextUtils.isEmpty(name)) {
                    item.setName(name);
                    Logger.log("name", "name " + name);
                    // Any exception while reading or parsing the photo URI is swallowed, and the
                    // model is left without a photo.
                    try {
                        String photoUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                        if (!TextUtils.isEmpty(photoUrl)) {
                            item.setPhoto(Uri.parse(photoUrl));
                        }
                    } catch (Exception e) {
                    }

                    // The first row fills whichever field its kind and type select, using the same
                    // TYPE mapping as the merge branch. A first row of another MIME type, such as
                    // a name row, yields a model with only a name and photo, and later rows add
                    // numbers and email.
                    if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)))) {
                            if (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)).equals("1")) {
                                item.setHome(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            } else if (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)).equals("3")) {
                                item.setWork(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            } else {
                                item.setMobile(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            }
                        } else {
                            item.setMobile(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        }
                    }

                    if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                        item.setEmail(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    }
                    if (!item.getName().isEmpty() || !TextUtils.isEmpty(item.getName())) {
                        contacts.add(item);
                        contactNames.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));
                    }
                    // contactNames and contacts grow together, so pos - 1 is the new model.
                    pos = contacts.size();
                }
            }
        }
        // The list returned is the local one, not the contacts field;
        // ContactLoadTask.onPostExecute copies it into the field on the main thread.
        cursor.close();
        return contacts;
    }

    /**
     * Built once per successful load over the contacts field itself; filterContacts later swaps in
     * filtered lists through setContacts.
     */
    private void setupAdapter() {
        adapter = new AllContactAdapter(this, contacts, this, true, fromType);
        rvAllContact.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * InfoActivity gets the adapter's current list, so position indexes the filtered list shown on
     * screen rather than contacts. An expanded search view is collapsed after the screen is
     * started.
     */
    @Override
    public void onItemClick(View v, int position) {
        Intent info = new Intent(this, InfoActivity.class);
        info.putExtra("position", position);
        info.putExtra("data", adapter.getContacts());
        info.putExtra("is_from", fromType);
        startWithAd(info);
        if (!searchView.isIconified()) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void onItemToggle(View v, int pos) {
        if (!bottomSheetOpen){
            toggleSelection(pos);
        }
    }

    /**
     * pos is an adapter row, so it is first mapped through filteredPositions. For example, with
     * contacts Amy, Bob and Jo and a search for "o", row 0 maps to index 1, Bob.
     */
    private void toggleSelection(int pos) {
        int index = filteredPositions.get(pos);
        if (contacts.get(index).isSelected()) {
            contacts.get(index).setSelected(false);
            selectedCount--;
            allSelected = false;
            tvSelectionCount.setVisibility(View.VISIBLE);
            // For 3 of 10 picked this shows 3, then the selection_count string, then 10; the total
            // is all loaded contacts, not the filtered count.
            tvSelectionCount.setText(selectedCount + getString(R.string.selection_count) + contacts.size());
            ivSelectAll.setImageResource(R.drawable.ic_selectall);
            // When the count reaches zero, selection mode ends, the adapter clears its marks and
            // the select-all icon and counter are hidden; a negative count is reset to zero.
            if (selectedCount == 0 || selectedCount < 0) {
                selectedCount = 0;
                adapter.selectionMode = false;
                adapter.clearSelection();
                hideSelectionViews();
            }
            // The model is removed after the views update, so selectedContacts drops it whether or
            // not selection mode ended.
            selectedContacts.remove(contacts.get(index));
        } else {
            contacts.get(index).setSelected(true);
            adapter.selectionMode = true;
            selectedCount++;
            tvSelectionCount.setVisibility(View.VISIBLE);
            tvSelectionCount.setText(selectedCount + getString(R.string.selection_count) + contacts.size());
            ivSelectAll.setVisibility(View.VISIBLE);
            selectedContacts.add(contacts.get(index));
            // Only a count equal to the full list size marks all selected, so selecting every row
            // of a filtered view does not switch the icon.
            if (selectedCount == contacts.size()) {
                ivSelectAll.setImageResource(R.drawable.ic_selected);
                allSelected = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the please-wait text while loading; the load task later changes it to the no-data
     * text, which is what stays visible if nothing loads.
     */
    private void showEmptyState() {
        rvAllContact.setEmptyView(llEmptyViewMain);
        rvAllContact.setEmptyData(getString(R.string.please_wait), getString(R.string.fetching_data_msg), true);
    }

    /**
     * The search item is hidden until contacts exist, because filterContacts needs the adapter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        searchMenuItem = menu.findItem(R.id.search);
        if (searchMenuItem != null){
            searchMenuItem.setVisible(hasContacts);
        }
        // Reflection points the private mCursorDrawableRes field of TextView at a custom cursor
        // drawable. Any failure is ignored and the default cursor remains.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.font_sub_title));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.font_title));
        searchAutoComplete.setHint(R.string.search);
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutoComplete, R.drawable.cursor);
        }catch (Exception e){

        }
        setupSearchListener(searchView);
        return true;
    }

    /**
     * Submitted text is trimmed and changed text is lowercased, but filterContacts trims and
     * lowercases both sides anyway, so the two paths match the same rows.
     */
    private void setupSearchListener(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                filterContacts(s.trim());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterContacts(s.toLowerCase());
                return false;
            }
        });
    }

    /**
     * Rebuilds filteredPositions and the adapter's list together, so row positions and indexes
     * stay in step. Matching is a case-insensitive substring test on the name: " Jo" becomes "jo"
     * and matches both "John" and "Major". An empty query matches every contact.
     */
    private void filterContacts(String query) {
        filteredPositions.clear();
        query = query.trim();
        ArrayList<ContactModel> filteredModelList= new ArrayList<>();
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            if (contacts.get(i).getName().toLowerCase().contains(query.toLowerCase())) {
                filteredModelList.add(contacts.get(i));
                filteredPositions.add(i);
            }
        }
        adapter.setContacts(filteredModelList);
    }

    /**
     * Only the adapter's marks, the icon and allSelected change here; selectedCount and
     * selectedContacts are left untouched.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            adapter.clearSelection();
            hideSelectionViews();
            ivSelectAll.setImageResource(R.drawable.ic_selectall);
            allSelected = false;
        } else {
            adapter.selectAll();
            ivSelectAll.setImageResource(R.drawable.ic_selected);
            showSelectAllIcon();
            allSelected = true;
        }
    }

    private void hideSelectionViews() {
        ivSelectAll.setVisibility(View.GONE);
        tvSelectionCount.setVisibility(View.GONE);
    }

    private void showSelectAllIcon() {
        ivSelectAll.setVisibility(View.VISIBLE);
    }

    /**
     * rlBottomSheet is bound so that taps on the sheet reach this handler, where they match no
     * case and do nothing, rather than reaching the list behind it.
     */
    @OnClick({R.id.ivBack, R.id.ivSelectAll, R.id.btnCreate, R.id.btnExport, R.id.rlBottomSheet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnExport:
                showExportSheet();
                break;
            case R.id.ivSelectAll:
                toggleSelectAll();
                break;
            case R.id.btnCreate:
                // Request code 300 is the one onRequestPermissionsResult and onActivityResult
                // listen for to resume the export.
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    exportWithName();
                } else {
                    PermissionHelper.requestPermissions(AllContactActivity.this, storagePermissions, 300);
                }
                break;
        }
    }

    /**
     * Checks run in order: empty name, a name already used for this export type, then a name
     * shorter than three characters. "ab" therefore passes the first two checks and fails the
     * third, while a repeated name fails before its length is checked.
     */
    private void exportWithName() {
        fileName = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(fileName)) {
            edtName.setError(getString(R.string.enter_file_name));
            return;
        }
        if (DataFileUtils.isAlreadyExported(this, fileName, fromType)) {
            edtName.setError(getString(R.string.file_already_exists));
            edtName.requestFocus();
            return;
        }
        if (fileName.length() < 3) {
            edtName.setError(getString(R.string.enter_max_3_char));
            edtName.requestFocus();
            return;
        }
        // The vCard branch starts its task directly, while the other three go through helpers; an
        // unknown fromType exports nothing.
        switch (fromType) {
            case "export_pdf":
                exportPdf();
                break;
            case "export_excel":
                exportExcel();
                break;
            case "export_text":
                exportText();
                break;
            case "export_vcf":
                new VcfExportTask().execute();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 300 is also passed to AppUtils.openAppSettings in retryPermissionRequest, so
        // returning through this path retries the export once storage access is granted.
        if (requestCode == 300 && PermissionHelper.hasPermissions(this, storagePermissions)) {
            exportWithName();
        }
    }

    /**
     * The export runs only when every requested permission is granted. Any denial brings up the
     * explanation dialog, and an empty result, as from a cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 300:
                List<String> allowed = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allowed.add(permissions[i]);
                    }
                }
                if (allowed.size() != grantResults.length) {
                    requestStoragePermission(requestCode, getString(R.string.storage_permission_msg), getString(R.string.storage_permission_denied_toast), storagePermissions);
                } else if (grantResults.length > 0) {
                    exportWithName();
                }
                break;
        }
    }

    /**
     * The dialog is hidden first, so repeated denials do not stack dialogs. Its positive action
     * retries and its negative action is the no-op ignoreView.
     */
    private void requestStoragePermission(int requestCode, String message, String deniedMsg, String[] permissions) {
        PermissionHelper.hidePermissionDialog();
        PermissionHelper.showPermissionDialog(this, message, deniedMsg, view -> retryPermissionRequest(permissions, requestCode, view), AllContactActivity::ignoreView);
    }

    private static void ignoreView(View view) {
    }

    /**
     * If the permissions are still missing, the app settings screen is opened with the same
     * request code, and onActivityResult picks the export up on return; otherwise the request is
     * made again.
     */
    private void retryPermissionRequest(String[] permissions, int requestCode, View view) {
        boolean hasPermission = PermissionHelper.hasPermissions(this, permissions);
        if (!hasPermission) {
            AppUtils.openAppSettings(this, requestCode);
        } else {
            PermissionHelper.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open naming sheet and clears its name and error; only a second Back
        // leaves the screen.
        if (rlBottomSheet.isShown()) {
            edtName.setText(null);
            edtName.setError(null);
            rlBottomSheet.setVisibility(View.GONE);
            bottomSheetOpen=false;
        } else {
            super.onBackPressed();
            // An unfinished load is cancelled after the activity starts finishing; onPostExecute
            // also returns early when isFinishing, so a late result is not applied.
            if (loadTask!=null && (loadTask.getStatus()==AsyncTask.Status.PENDING || loadTask.getStatus()==AsyncTask.Status.RUNNING)){
                loadTask.cancel(true);
            }
            if (isFromMain) {
                AdBannerHelper.showInterstitialAd(this);
            }
        }
    }

    /**
     * The cursor is moved to the end of any name already typed. With nothing selected, the sheet
     * is hidden and a message asks for a selection.
     */
    private void showExportSheet() {
        if (selectedCount>0){
            rlBottomSheet.setVisibility(View.VISIBLE);
            bottomSheetOpen = true;
            edtName.setSelection(edtName.getText().toString().length());
            setExportTitle();
        }else {
            rlBottomSheet.setVisibility(View.GONE);
            showMessage("select contact",true);
        }

    }

    /**
     * Sets the sheet title and Create button colour for the export type; an unknown type leaves
     * both as they were.
     */
    private void setExportTitle() {
        switch (fromType) {
            case "export_pdf":
                tvBottomTitle.setText(R.string.convert_to_pdf);
                btnCreate.setBackground(getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            case "export_excel":
                tvBottomTitle.setText(R.string.convert_to_excel);
                btnCreate.setBackground(getResources().getDrawable(R.drawable.drawable_pdf_gradient));
                break;
            case "export_text":
                tvBottomTitle.setText(R.string.convert_to_text);
                btnCreate.setBackground(getResources().getDrawable(R.drawable.drawable_text_gradient));
                break;
            case "export_vcf":
                tvBottomTitle.setText(R.string.convert_to_vcf);
                btnCreate.setBackground(getResources().getDrawable(R.drawable.drawable_vcf_gradient));
                break;
        }
    }

    /**
     * The dialog must exist before execute, because PdfExportTask.onPreExecute configures it
     * without creating one.
     */
    private void exportPdf() {
        progressDialog = new ProgressDialog(this);
        new PdfExportTask().execute();
    }

    private void exportExcel() {
        progressDialog = new ProgressDialog(this);
        new ExcelExportTask().execute();
    }

    /**
     * Unlike PDF and Excel, no dialog is made here; TextExportTask creates its own.
     */
    private void exportText() {
        new TextExportTask().execute();
    }

    /**
     * Runs on a worker thread. It draws two heading lines and the table on one A4 page, then saves
     * to contactPdfDir under the typed name plus ".pdf".
     */
    @SuppressLint("SimpleDateFormat")
    private boolean createPdf() {
        pdfDocument = new PDDocument();
        PDPage page = new PDPage(PDRectangle.A4);
        pdfDocument.addPage(page);
        String total = String.valueOf(selectedContacts.size());
        try {
            PDPageContentStream cs = new PDPageContentStream(pdfDocument, page);
            cs.beginText();
            // Colour components are 0 to 255 RGB values. Text positions are in points from the
            // bottom left, so on A4 (about 842 points tall) the headings sit 50 and 80 points
            // below the top edge, 50 points from the left.
            cs.setNonStrokingColor(15, 38, 192);
            cs.setFont(PDType1Font.HELVETICA, 16);
            cs.newLineAtOffset(50, page.getMediaBox().getHeight() - 50);
            cs.showText(getString(R.string.total_contact) + total);
            cs.endText();
            cs.beginText();
            cs.setNonStrokingColor(15, 38, 192);
            cs.setFont(PDType1Font.HELVETICA_BOLD, 16);
            cs.newLineAtOffset(50, page.getMediaBox().getHeight() - 80);
            // The pattern gives day/month/year, three spaces, then a 12-hour time with seconds and
            // an AM/PM marker.
            cs.showText(getString(R.string.date_text) + new SimpleDateFormat("dd/MM/yyyy   hh:mm:ss aa").format(new Date()));
            cs.endText();
            // The table starts 100 points below the top, under the two heading lines, at the same
            // left margin of 50.
            new PdfTableWriter(pdfDocument, page, 50, page.getMediaBox().getHeight() - 100, cs, buildPdfTable(), page.getMediaBox().getHeight() - 60).draw();
            fileName = edtName.getText().toString().trim();
            AppUtils.createDirectories(AppConstants.contactPdfDir);
            file = new File(AppConstants.contactPdfDir.concat(File.separator).concat(fileName.concat(".pdf")));
            // Any exception closes the document and makes PdfExportTask report that nothing was
            // saved.
            pdfDocument.save(file);
            pdfDocument.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            IOUtils.closeQuietly(pdfDocument);
            return false;
        }
    }

    /**
     * Builds a four-column table: serial, name, phone numbers and email. It has one header row 30
     * points high in 16-point bold, then one 25-point row per selected contact in 12-point bold.
     */
    private PdfTable buildPdfTable() {
        PdfTable.TableBuilder tableBuilder = new PdfTable.TableBuilder();
        // The widths add up to 534 points, which fits the roughly 545 points left on an A4 page
        // after the 50-point left margin.
        tableBuilder.setColumnWidths( 50f, 135f, 180f, 169f);
        tableBuilder.setFontSize(20);
        tableBuilder.setFont(PDType1Font.HELVETICA_BOLD);
        ParagraphStyle headerParagraphStyle = new ParagraphStyle();
        headerParagraphStyle.setFont(PDType1Font.HELVETICA_BOLD);
        headerParagraphStyle.setVerticalAlign(VerticalAlign.MIDDLE);
        headerParagraphStyle.setHorizontalAlign(HorizontalAlign.JUSTIFY);
        headerParagraphStyle.setFontSize(16);
        List<PdfBlock> cellsInHeaderLine = new ArrayList<>();
        TextBlock srNo = new TextBlock();
        srNo.setStyle(headerParagraphStyle);
        srNo.setPadding(10f);
        srNo.setText(getString(R.string.sr_no));
        cellsInHeaderLine.add(srNo);
        TextBlock name = new TextBlock();
        name.setStyle(headerParagraphStyle);
        name.setPadding(10f);
        name.setText(getString(R.string.name_));
        cellsInHeaderLine.add(name);
        TextBlock number = new TextBlock();
        number.setStyle(headerParagraphStyle);
        number.setPadding(10f);
        number.setText(getString(R.string.phone_number));
        cellsInHeaderLine.add(number);
        TextBlock email = new TextBlock();
        email.setStyle(headerParagraphStyle);
        email.setPadding(10f);
        email.setText(getString(R.string.email_add));
        cellsInHeaderLine.add(email);
        LayoutCell headerRow = new LayoutCell(cellsInHeaderLine);
        headerRow.setStyle(headerParagraphStyle);
        headerRow.setHeight(30f);
        tableBuilder.addRow(headerRow);
        ParagraphStyle dataParagraphStyle = new ParagraphStyle();
        dataParagraphStyle.setFont(PDType1Font.HELVETICA_BOLD);
        dataParagraphStyle.setVerticalAlign(VerticalAlign.MIDDLE);
        dataParagraphStyle.setHorizontalAlign(HorizontalAlign.JUSTIFY);
        dataParagraphStyle.setFontSize(12);
        ParagraphStyle nameStyle = new ParagraphStyle();
        nameStyle.setFont(PDType1Font.HELVETICA_BOLD);
        nameStyle.setVerticalAlign(VerticalAlign.MIDDLE);
        nameStyle.setHorizontalAlign(HorizontalAlign.JUSTIFY);
        nameStyle.setFontSize(12);
        if (selectedContacts!=null){
            int size = selectedContacts.size();
            for (int i=0; i<size; i++) {
                List<PdfBlock> cellsInDataLine = new ArrayList<>();
                String contactName = selectedContacts.get(i).getName();
                String contactNumber = selectedContacts.get(i).getMobile();
                String contactEmail = selectedContacts.get(i).getEmail();
                String contactHome = selectedContacts.get(i).getHome();
                String contactWork = selectedContacts.get(i).getWork();
                TextBlock srNoVal = new TextBlock();
                srNoVal.setStyle(dataParagraphStyle);
                srNoVal.setPadding(10f);
                // Serial numbers count from 1 in selectedContacts order.
                srNoVal.setText("" + (i + 1));
                cellsInDataLine.add(srNoVal);
                TextBlock nameVal = new TextBlock();
                nameVal.setStyle(nameStyle);
                nameVal.setPadding(10f);
                if (!TextUtils.isEmpty(contactName) && !contactName.equals("")){
                    // Words are chained with commas two at a time; a double comma ends a line
                    contactNameLines = "";
                    String line = "";
                    // For example, "John Paul Smith" becomes "John,Paul,,Smith," and then
                    // "John Paul" and "Smith" on two lines.
                    String[] words = contactName.split(" ");
                    int lineCount = 0;
                    for (int j=0; j<words.length; j++) {
                        line = line.concat(words[j]+",");
                        lineCount++;
                        if (lineCount==2) {
                            lineCount = 0;
                            contactNameLines = contactNameLines.concat(line)+",";
                            line = "";
                        }
                    }
                    contactNameLines = contactNameLines.concat(line);
                    contactNameLines = contactNameLines.replace(",,", "\n").replace(",", " ").trim();
                }
                nameVal.setText(contactNameLines);
                cellsInDataLine.add(nameVal);
                TextBlock numberVal = new TextBlock();
                numberVal.setStyle(dataParagraphStyle);
                numberVal.setPadding(10f);
                // Numbers join in the order mobile, home, work, separated by commas. Mobile "111"
                // with work "333" gives "111,333"; an empty mobile with home "222" and work "333"
                // gives "222,333"; and with all three empty the cell keeps the empty mobile value.
                if (!TextUtils.isEmpty(contactNumber) && !contactNumber.equals("")){
                    if (!TextUtils.isEmpty(contactHome) && !contactHome.equals("")){
                        contactNumber = contactNumber.concat(",").concat(contactHome);
                    }
                    if (!TextUtils.isEmpty(contactWork) && !contactWork.equals("")){
                        contactNumber = contactNumber.concat(",").concat(contactWork);
                    }
                }else {
                    if (!TextUtils.isEmpty(contactHome) && !contactHome.equals("")){
                        contactNumber = contactHome;
                    }
                    if (!TextUtils.isEmpty(contactWork) && !contactWork.equals("")){
                        contactNumber = TextUtils.isEmpty(contactNumber) ? contactWork : contactNumber.concat(",").concat(contactWork);
                    }
                }
                numberVal.setText(contactNumber);
                cellsInDataLine.add(numberVal);
                TextBlock emailVal = new TextBlock();
                emailVal.setStyle(dataParagraphStyle);
                emailVal.setPadding(10f);
                emailVal.setText(contactEmail);
                cellsInDataLine.add(emailVal);
                // The row style and fixed height apply to the whole line of four cells.
                LayoutCell bodyRow = new LayoutCell(cellsInDataLine);
                bodyRow.setStyle(dataParagraphStyle);
                bodyRow.setHeight(25f);
                tableBuilder.addRow(bodyRow);
            }
        }
        return tableBuilder.build();
    }

    /**
     * Any exception from writing the workbook is printed, and ExcelExportTask reports false.
     */
    private boolean runExcelExport() {
        try {
            writeExcelFile();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds an .xls workbook with HSSF, with one header row followed by one row per selected
     * contact, and writes it under contactExcelDir. I/O errors are printed and rethrown, so
     * runExcelExport reports them as false.
     */
    public void writeExcelFile() throws Exception {
        fileName = edtName.getText().toString().trim();
        AppUtils.createDirectories(AppConstants.contactExcelDir);
        String excelFile = AppConstants.contactExcelDir.concat(File.separator).concat(fileName.concat(".xls"));
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("MyContact");
        // Widths are in 1/256ths of a character, so columns 1 to 3 are about 15, 37 and 23
        // characters wide; column 0 keeps the default width with left alignment.
        sheet.setColumnWidth(1, 4000);
        sheet.setColumnWidth(2, 9500);
        sheet.setColumnWidth(3, 6000);
        CellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
        sheet.setDefaultColumnStyle(0, cellStyle);
        int i = 0;
        // The loop runs size + 1 times, because row 0 is the header. With two contacts it makes
        // rows 0, 1 and 2, and row i shows serial i and contact i - 1.
        while (i < selectedContacts.size() + 1) {
            Row row = sheet.createRow(i);
            if (i == 0) {
                Cell cellA = row.createCell(0);
                cellA.setCellValue("Sr no.");
                Cell cellB = row.createCell(1);
                cellB.setCellValue("Name");
                Cell cellC = row.createCell(2);
                cellC.setCellValue("Mobile");
                Cell cellD = row.createCell(3);
                cellD.setCellValue("Email");
            } else {

                Cell cellA = row.createCell(0);
                cellA.setCellValue(i);
                String home,work,mobile;
                home = selectedContacts.get(i - 1).getHome();
                work = selectedContacts.get(i - 1).getWork();
                mobile = selectedContacts.get(i - 1).getMobile();

                Cell cellB = row.createCell(1);
                cellB.setCellValue(selectedContacts.get(i - 1).getName());
                Cell cellC = row.createCell(2);
                // The phone cell joins numbers the same way as the PDF table, mobile then home
                // then work, even though the header says Mobile.
                if (!TextUtils.isEmpty(mobile) && !mobile.equals("")){
                    if (!TextUtils.isEmpty(home) && !home.equals("")){
                        mobile = mobile.concat(",").concat(home);
                    }
                    if (!TextUtils.isEmpty(work) && !work.equals("")){
                        mobile = mobile.concat(",").concat(work);
                    }
                }else {
                    if (!TextUtils.isEmpty(home) && !home.equals("")){
                        mobile = home;
                    }
                    if (!TextUtils.isEmpty(work) && !work.equals("")){
                        mobile = TextUtils.isEmpty(mobile) ? work : mobile.concat(",").concat(work);
                    }
                }

                cellC.setCellValue(mobile);
                Cell cellD = row.createCell(3);
                cellD.setCellValue(selectedContacts.get(i - 1).getEmail());
            }
            i++;
        }
        // A failed createNewFile is only printed; opening the FileOutputStream below is what
        // actually fails when the path cannot be written.
        new File(AppConstants.contactExcelDir).mkdir();
        File file = new File(excelFile);
        try {
            file.createNewFile();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The stream is closed only when write succeeds; on an exception it is left to be
            // released by the garbage collector.
            workbook.write(fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private boolean writeTextFile() {
        fileName = edtName.getText().toString().trim();
        AppUtils.createDirectories(AppConstants.contactTextDir);
        file = new File(AppConstants.contactTextDir.concat(File.separator).concat(fileName.concat(".txt")));
        try (FileWriter fileWriter = new FileWriter(file);
             BufferedWriter bufferWriter = new BufferedWriter(fileWriter)) {
            bufferWriter.write(getString(R.string.total_contact) + selectedContacts.size());
            bufferWriter.newLine();
            // Unlike the PDF heading, this time has no seconds.
            bufferWriter.write(getString(R.string.date_text) + new SimpleDateFormat("dd/MM/yyyy   hh:mm aa").format(new Date()));
            bufferWriter.newLine();
            bufferWriter.newLine();
            int size = selectedContacts.size();
            for (int i = 0; i < size; i++) {
                String home,work,mobile;
                home = selectedContacts.get(i).getHome();
                work = selectedContacts.get(i).getWork();
                mobile = selectedContacts.get(i).getMobile();

                // Each contact is a name line, a number line joined as mobile, home, work, and an
                // email line only when the email is non-empty, followed by one blank line.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.name_text).concat(selectedContacts.get(i).getName()));
                if (!TextUtils.isEmpty(mobile) && !mobile.equals("")){
                    if (!TextUtils.isEmpty(home) && !home.equals("")){
                        mobile = mobile.concat(",").concat(home);
                    }
                    if (!TextUtils.isEmpty(work) && !work.equals("")){
                        mobile = mobile.concat(",").concat(work);
                    }
                }else {
                    if (!TextUtils.isEmpty(home) && !home.equals("")){
                        mobile = home;
                    }
                    if (!TextUtils.isEmpty(work) && !work.equals("")){
                        mobile = TextUtils.isEmpty(mobile) ? work : mobile.concat(",").concat(work);
                    }
                }
                stringBuilder.append("\n");
                stringBuilder.append(getString(R.string.number_text).concat(mobile));
                if (!selectedContacts.get(i).getEmail().isEmpty() || !selectedContacts.get(i).getEmail().equals("")) {
                    stringBuilder.append("\n");
                    stringBuilder.append(getString(R.string.email_text).concat(selectedContacts.get(i).getEmail()));
                }
                bufferWriter.write(stringBuilder.toString());
                bufferWriter.newLine();
                bufferWriter.newLine();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Writes all selected contacts as vCards into one file under contactVcfDir, each card appended
     * in turn. The first exception stops the loop and returns false, leaving the cards already
     * written in the file.
     */
    private boolean writeVcfFiles() {
        try {
            fileName = edtName.getText().toString().trim();
            AppUtils.createDirectories(AppConstants.contactVcfDir);
            String vcfFilePath = AppConstants.contactVcfDir.concat(File.separator).concat(fileName.concat(".vcf"));
            int size = selectedContacts.size();
            for (int i = 0; i < size; i++) {
                VCard vcard = new VCard();
                String name = selectedContacts.get(i).getName();
                String number = selectedContacts.get(i).getMobile();
                vcard.setFormattedName(name);
                // Mobile is added with no type, and home and work are added with the HOME and WORK
                // types, so a card can carry several numbers; the email is always typed HOME.
                vcard.addTelephoneNumber(number);
                vcard.addTelephoneNumber(selectedContacts.get(i).getHome(), TelephoneType.HOME);
                vcard.addTelephoneNumber(selectedContacts.get(i).getWork(), TelephoneType.WORK);
                vcard.addEmail(selectedContacts.get(i).getEmail(), EmailType.HOME);
                // Append mode is what puts every card in the same file; a new stream is opened and
                // closed for each card.
                try (FileOutputStream stream = new FileOutputStream(vcfFilePath,true)) {
                    vcard.write(stream);
                }
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Opened after each successful export through startWithAd, the same launcher used for
     * InfoActivity.
     */
    private void openSavedFiles() {
        startWithAd(new Intent(this, AllSavedFileActivity.class));
    }

    /**
     * Hands this activity to the listener hook so that a refresh signal arrives at onResult.
     */
    @Override
    protected ResultListener getAdRefreshListener() {
        return this;
    }

    /**
     * An ad refresh reloads both the banner into rlAds and a new interstitial.
     */
    @Override
    public void onResult() {
        initAds();
    }

    /**
     * Reads contacts on a pool thread and applies them on the main thread, replacing contacts and
     * filteredPositions as a pair so row mapping stays valid.
     */
    @SuppressLint("StaticFieldLeak")
    private class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<ContactModel>> {

        @Override
        protected ArrayList<ContactModel> doInBackground(Void... voids) {
            return queryContacts();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEmptyState();
        }

        @Override
        protected void onPostExecute(ArrayList<ContactModel> contactList) {
            super.onPostExecute(contactList);
            if (isFinishing()){
                return;
            }
            // The lists are cleared and the empty view switches to the no-data text even when the
            // result is empty, so an empty load leaves that text showing with no adapter.
            contacts.clear();
            filteredPositions.clear();
            rvAllContact.setEmptyData(getString(R.string.no_data_found), false);
            if (!contactList.isEmpty()) {
                // The search item is shown here when the menu already exists; a menu built later
                // shows it from hasContacts in onCreateOptionsMenu.
                if (menu!=null){
                    menu.findItem(R.id.search).setVisible(true);
                    menu.findItem(R.id.search).setEnabled(true);
                }
                ivSelectAll.setVisibility(View.VISIBLE);
                tvSelectionCount.setVisibility(View.VISIBLE);
                btnExport.setVisibility(View.VISIBLE);
                // filteredPositions starts as the identity map 0..n-1, so before any search,
                // adapter row i is contacts index i.
                int idx = 0;
                for (ContactModel contactModel : contactList) {
                    contacts.add(contactModel);
                    filteredPositions.add(idx);
                    hasContacts=true;
                    allSelected=true;
                    idx++;
                }
                setupAdapter();
                // Every loaded row starts out selected in the adapter and allSelected is true, but
                // selectedCount and selectedContacts stay as toggleSelection last left them.
                adapter.selectAll();
                adapter.setContacts(contacts);
            }
        }
    }

    /**
     * Uses the serial executor through execute(), so it runs after any other AsyncTask started the
     * same way.
     */
    @SuppressLint("StaticFieldLeak")
    private class VcfExportTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return writeVcfFiles();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built here rather than by a helper, so it is new for every vCard export; it is made
            // non-cancelable only after being shown.
            progressDialog = new ProgressDialog(AllContactActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean isDataSaved) {
            super.onPostExecute(isDataSaved);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // After every export the sheet is closed, the name is cleared, the saved-files list is
            // opened, or an error shown if nothing was saved, and an interstitial is shown.
            rlBottomSheet.setVisibility(View.GONE);
            edtName.setText(null);
            if (isDataSaved) {
                openSavedFiles();
            } else {
                showErrorMessage(getString(R.string.export_error_msg), true);
            }
            AdBannerHelper.showInterstitialAd(AllContactActivity.this);
        }
    }

    /**
     * onPreExecute relies on exportPdf having already made progressDialog; a null dialog there
     * would throw before the task starts.
     */
    @SuppressLint("StaticFieldLeak")
    private class PdfExportTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return createPdf();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean isDataSaved) {
            super.onPostExecute(isDataSaved);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Follows the same after-export steps as VcfExportTask, driven by createPdf's result.
            rlBottomSheet.setVisibility(View.GONE);
            edtName.setText(null);
            if (isDataSaved) {
                openSavedFiles();
            } else {
                showErrorMessage(getString(R.string.export_error_msg), true);
            }
            AdBannerHelper.showInterstitialAd(AllContactActivity.this);

        }
    }

    /**
     * Like PdfExportTask, it expects progressDialog to be created by exportExcel before execute.
     */
    @SuppressLint("StaticFieldLeak")
    private class ExcelExportTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return runExcelExport();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean isDataSaved) {
            super.onPostExecute(isDataSaved);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Same after-export steps as the other tasks; false covers any exception that
            // runExcelExport caught.
            rlBottomSheet.setVisibility(View.GONE);
            edtName.setText(null);
            if (isDataSaved) {
                openSavedFiles();
            } else {
                showErrorMessage(getString(R.string.export_error_msg), true);
            }
            AdBannerHelper.showInterstitialAd(AllContactActivity.this);

        }
    }

    /**
     * Creates its own dialog in onPreExecute, so exportText only has to start it.
     */
    @SuppressLint("StaticFieldLeak")
    private class TextExportTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return writeTextFile();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AllContactActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean isDataSaved) {
            super.onPostExecute(isDataSaved);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Same after-export steps as the other tasks, using the result of writeTextFile.
            rlBottomSheet.setVisibility(View.GONE);
            edtName.setText(null);
            if (isDataSaved) {
                openSavedFiles();
            } else {
                showErrorMessage(getString(R.string.export_error_msg), true);
            }
            AdBannerHelper.showInterstitialAd(AllContactActivity.this);

        }
    }

}
