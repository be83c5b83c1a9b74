/*
 * Tests the screen that lists device contacts and exports a chosen set to Excel, text, PDF or
 * vCard files. Each test starts from a contacts provider that setUp fills with split-up rows for
 * three named contacts and one nameless number, with contact and storage permissions granted. Most
 * tests reach the screen as the user does, from MainActivity and possibly OtherActivity, then use
 * export to fill the bottom sheet and read back the file in the AppConstants folder for that
 * format. The last test builds the activity directly and calls queryContacts to check how rows
 * merge.
 */
package com.cyvelia.contactbackup.activities;

import static com.cyvelia.contactbackup.TestSupport.click;
import static com.cyvelia.contactbackup.TestSupport.email;
import static com.cyvelia.contactbackup.TestSupport.follow;
import static com.cyvelia.contactbackup.TestSupport.idle;
import static com.cyvelia.contactbackup.TestSupport.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.TestSupport;
import com.cyvelia.contactbackup.datalayers.model.ContactModel;
import com.cyvelia.contactbackup.util.AppConstants;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import standin.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class AllContactActivityTest {

    /**
     * Made afresh by setUp for each test; the last test adds rows to it after the activity has
     * started.
     */
    private ContactsProvider provider;

    @Before
    public void setUp() {
        TestSupport.setUp();
        provider = TestSupport.contacts();
        // Rows for one contact are spread apart: Bob (id 1) has mobiles 111 and 222, Anna (id 2)
        // home 333 and work 444, Carl (id 3) an email and mobile 555, and id 4 has a number but no
        // name, which the screen leaves out, giving 3 contacts.
        phone(provider, 1, "Bob Brown", "111", Phone.TYPE_MOBILE);
        email(provider, 3, "Carl", "carl@example.com");
        phone(provider, 2, "Anna Smith", "333", Phone.TYPE_HOME);
        phone(provider, 4, null, "999", Phone.TYPE_MOBILE);
        phone(provider, 1, "Bob Brown", "222", Phone.TYPE_MOBILE);
        phone(provider, 2, "Anna Smith", "444", Phone.TYPE_WORK);
        phone(provider, 3, "Carl", "555", Phone.TYPE_MOBILE);
        // Granted before any activity starts, so each screen finds them already held.
        TestSupport.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the contact list as the user does: from the home screen's Excel card or Other. */
    private AllContactActivity open(String format) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        // export_excel has its own card on the home screen; every other format goes through
        // OtherActivity, where any value but export_pdf or export_text picks the vCard row.
        if (format.equals("export_excel")) {
            click(main, R.id.rlExcel);
            return follow(main, AllContactActivity.class);
        }
        click(main, R.id.rlOther);
        OtherActivity other = follow(main, OtherActivity.class);
        click(other, format.equals("export_pdf") ? R.id.rlPdf : format.equals("export_text") ? R.id.rlText : R.id.rlVcf);
        return follow(other, AllContactActivity.class);
    }

    /**
     * Reads the adapter's current list, so the result reflects the search filter rather than the
     * full contact list.
     */
    private static List<String> names(AllContactActivity activity) {
        List<String> names = new ArrayList<>();
        for (ContactModel contact : activity.adapter.getContacts()) {
            names.add(contact.getName());
        }
        return names;
    }

    /**
     * One frame lets the RecyclerView lay out and bind rows; findViewHolderForAdapterPosition
     * gives null for a row with no holder, which would end here in a NullPointerException.
     */
    private static View row(AllContactActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvAllContact);
        TestSupport.frames(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the bottom sheet with Export, types the name and presses Create; AsyncTasks run at
     * once in these tests, and the extra idle lets what the write posts finish. It returns folder
     * plus name plus extension whether or not a file was written.
     */
    private static File export(AllContactActivity activity, String name, String folder, String extension) {
        click(activity, R.id.btnExport);
        ((EditText) activity.findViewById(R.id.edtName)).setText(name);
        click(activity, R.id.btnCreate);
        idle();
        return new File(folder, name + extension);
    }

    @Test
    public void excelExportWritesAHeaderAndOneRowPerContactThenOpensSavedFiles() throws Exception {
        AllContactActivity activity = open("export_excel");
        // 3/3: the screen starts with every named contact selected and the nameless one dropped.
        assertEquals("3/3", ((TextView) activity.findViewById(R.id.tvSelectionCount)).getText().toString());

        File file = export(activity, "backup1", AppConstants.contactExcelDir, ".xls");

        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero based, so 3 means four rows: the header and one per contact.
            assertEquals(3, sheet.getLastRowNum());
            assertRow(sheet.getRow(0), "Sr no.", "Name", "Mobile", "Email");
            // Rows follow the name sort, not insertion order. The serial number is a numeric cell,
            // so POI prints 1.0; Anna's home 333 and work 444 both land in Mobile as 333,444, and
            // a missing email is an empty cell.
            assertRow(sheet.getRow(1), "1.0", "Anna Smith", "333,444", "");
            assertRow(sheet.getRow(2), "2.0", "Bob Brown", "111,222", "");
            assertRow(sheet.getRow(3), "3.0", "Carl", "555", "carl@example.com");
        }
        // A successful export ends by starting the saved files screen; follow fails if anything
        // else starts.
        follow(activity, AllSavedFileActivity.class);
    }

    private static void assertRow(Row row, String... cells) {
        for (int i = 0; i < cells.length; i++) {
            assertEquals(cells[i], row.getCell(i).toString());
        }
    }

    @Test
    public void textExportWritesTheTotalDateAndABlockPerContact() throws Exception {
        AllContactActivity activity = open("export_text");

        File file = export(activity, "backup1", AppConstants.contactTextDir, ".txt");

        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // A count line and a date line, then per contact a blank line, Name and Number, with an
        // Email line only when the contact has one; the date text is checked only for its prefix.
        assertEquals("Total contacts: 3", lines.get(0));
        assertTrue(lines.get(1).startsWith("Date: "));
        assertEquals(List.of("", "Name: Anna Smith", "Number: 333,444", "", "Name: Bob Brown", "Number: 111,222", "",
                "Name: Carl", "Number: 555", "Email: carl@example.com", ""), lines.subList(2, lines.size()));
        follow(activity, AllSavedFileActivity.class);
    }

    @Test
    public void vcfExportWritesOneVCardPerContact() throws Exception {
        AllContactActivity activity = open("export_vcf");

        File file = export(activity, "backup1", AppConstants.contactVcfDir, ".vcf");

        // Cards come back in file order, which follows the name sort.
        List<VCard> cards = Ezvcard.parse(file.toPath()).all();
        assertEquals(3, cards.size());
        VCard anna = cards.get(0);
        assertEquals("Anna Smith", anna.getFormattedName().getValue());
        // Anna's phones are read at index 1 and 2, so her card holds another telephone entry at
        // index 0 that the test does not check.
        assertEquals("333", anna.getTelephoneNumbers().get(1).getText());
        assertTrue(anna.getTelephoneNumbers().get(1).getTypes().contains(TelephoneType.HOME));
        assertEquals("444", anna.getTelephoneNumbers().get(2).getText());
        assertTrue(anna.getTelephoneNumbers().get(2).getTypes().contains(TelephoneType.WORK));
        // Bob's two mobiles are written as one telephone value joined by a comma, not as two
        // entries.
        assertEquals("111,222", cards.get(1).getTelephoneNumbers().get(0).getText());
        assertEquals("carl@example.com", cards.get(2).getEmails().get(0).getValue());
        follow(activity, AllSavedFileActivity.class);
    }

    @Test
    public void theNameChecksShowTheirErrorsAndWriteNothing() throws Exception {
        // Old.xls exists before the screen opens, so typing old hits the already-exists error
        // though the case differs.
        new File(AppConstants.contactExcelDir).mkdirs();
        new File(AppConstants.contactExcelDir, "Old.xls").createNewFile();
        AllContactActivity activity = open("export_excel");
        EditText name = activity.findViewById(R.id.edtName);

        // The cases go empty, existing, then under three characters; the last also shows no file
        // is written, and none of them may start the saved files screen.
        export(activity, "", AppConstants.contactExcelDir, ".xls");
        assertEquals("Please enter file name", name.getError().toString());
        export(activity, "old", AppConstants.contactExcelDir, ".xls");
        assertEquals("File already exists", name.getError().toString());
        assertFalse(export(activity, "ab", AppConstants.contactExcelDir, ".xls").exists());
        assertEquals("Please enter at least 3 characters", name.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchFiltersByNameAndSelectionFollowsTapsLongPressesAndSelectAll() {
        AllContactActivity activity = open("export_pdf");
        TextView counter = activity.findViewById(R.id.tvSelectionCount);
        // The list starts sorted by name.
        assertEquals(List.of("Anna Smith", "Bob Brown", "Carl"), names(activity));

        // Two frames let the toolbar lay out its menu so the search item has a view to click.
        TestSupport.frames(2);
        Toolbar toolbar = activity.findViewById(R.id.tbMain);
        assertTrue(toolbar.getMenu().findItem(R.id.search).isVisible());
        click(toolbar.findViewById(R.id.search));
        assertFalse(activity.searchView.isIconified());
        // setQuery without submit filters as typed: an keeps only Anna Smith, whose name holds it
        // only as An, so matching ignores case; Bob Brown and Carl lack it.
        activity.searchView.setQuery("an", false);
        assertEquals(List.of("Anna Smith"), names(activity));
        activity.searchView.setQuery("", false);
        assertEquals(List.of("Anna Smith", "Bob Brown", "Carl"), names(activity));
        toolbar.collapseActionView();

        // All contacts start selected, so this first Select All clears them and hides the counter;
        // Export then refuses with a toast and keeps the bottom sheet hidden.
        click(activity, R.id.ivSelectAll);
        assertEquals(View.GONE, counter.getVisibility());
        click(activity, R.id.btnExport);
        assertEquals("select contact", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rlBottomSheet).getVisibility());

        idle();
        // With nothing selected, a long press on row 1 (Bob) starts selection; later taps toggle
        // rows instead of opening them: Carl makes 2/3, Bob again makes 1/3.
        row(activity, 1).performLongClick();
        assertEquals("1/3", counter.getText().toString());
        click(row(activity, 2));
        assertEquals("2/3", counter.getText().toString());
        click(row(activity, 1));
        assertEquals("1/3", counter.getText().toString());
        // contacts keeps the same name order as the rows, so index 2 is Carl and index 1 is Bob.
        assertTrue(activity.contacts.get(2).isSelected());
        assertFalse(activity.contacts.get(1).isSelected());

        // With one of three selected, Select All selects all three.
        click(activity, R.id.ivSelectAll);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void tappingAContactWhenNotSelectingOpensItsInfo() {
        AllContactActivity activity = open("export_excel");
        // Clearing the selection first makes a tap open the contact instead of toggling it.
        click(activity, R.id.ivSelectAll);
        idle();

        // Row 0 is Anna: home 333 and work 444 fill their rows, while Mobile and Email, which she
        // lacks, are hidden.
        click(row(activity, 0));

        InfoActivity info = follow(activity, InfoActivity.class);
        assertEquals("Anna Smith", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.rlMobile).getVisibility());
        assertEquals("333", ((TextView) info.findViewById(R.id.tvHome)).getText().toString());
        assertEquals("444", ((TextView) info.findViewById(R.id.tvWork)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.rlEmail).getVisibility());
    }

    @Test
    public void queryContactsMergesEachContactsRowsAndSkipsTheNameless() {
        // Built directly with the is_from extra, skipping the home screen; queryContacts is called
        // by hand afterwards so rows added after startup are read.
        AllContactActivity activity = Robolectric.buildActivity(AllContactActivity.class,
                new Intent().putExtra("is_from", "export_vcf")).setup().get();
        // Two contacts of the same name, whose rows interleave in the name order.
        phone(provider, 5, "Dan", "601", Phone.TYPE_MOBILE);
        // Merging must key on the contact id, not the name: 601 and 603 belong to id 5, 602 to id
        // 6.
        phone(provider, 6, "Dan", "602", Phone.TYPE_MOBILE);
        phone(provider, 5, "Dan", "603", Phone.TYPE_MOBILE);

        List<ContactModel> contacts = activity.queryContacts();

        // Five contacts: Anna, Bob, Carl and the two Dans, with id 4 still left out; id 5 comes
        // before id 6.
        assertEquals(5, contacts.size());
        assertEquals("601,603", contacts.get(3).getMobile());
        assertEquals("602", contacts.get(4).getMobile());
        assertEquals("111,222", contacts.get(1).getMobile());
        // A kind the contact has no number of comes back as an empty string, not null.
        assertEquals("", contacts.get(1).getHome());
        assertEquals("333", contacts.get(0).getHome());
        assertEquals("444", contacts.get(0).getWork());
        assertEquals("555", contacts.get(2).getMobile());
        assertEquals("carl@example.com", contacts.get(2).getEmail());
    }
}
