/*
 * Checks the contacts PDF export end to end and at the table-writer level. exportPdf drives the
 * screens from MainActivity through OtherActivity and AllContactActivity to AllSavedFileActivity.
 * It then loads the written file with PDFBox and returns its page count, a newline and its
 * extracted text. The first two tests match that text against contacts put into the
 * ContactsProvider. The rest build PdfTable rows of LayoutCell and TextBlock directly, to check
 * how PdfTableWriter sizes a row and where it breaks pages.
 */
package com.cyvelia.contactbackup.pdf;

import static com.cyvelia.contactbackup.TestSupport.click;
import static com.cyvelia.contactbackup.TestSupport.email;
import static com.cyvelia.contactbackup.TestSupport.follow;
import static com.cyvelia.contactbackup.TestSupport.idle;
import static com.cyvelia.contactbackup.TestSupport.phone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.TestSupport;
import com.cyvelia.contactbackup.activities.AllContactActivity;
import com.cyvelia.contactbackup.activities.AllSavedFileActivity;
import com.cyvelia.contactbackup.activities.MainActivity;
import com.cyvelia.contactbackup.activities.OtherActivity;
import com.cyvelia.contactbackup.pdf.block.PdfBlock;
import com.cyvelia.contactbackup.pdf.block.TextBlock;
import com.cyvelia.contactbackup.pdf.style.ParagraphStyle;
import com.cyvelia.contactbackup.pdf.table.LayoutCell;
import com.cyvelia.contactbackup.pdf.table.PdfTable;
import com.cyvelia.contactbackup.pdf.text.TextWrapper;
import com.cyvelia.contactbackup.util.AppConstants;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;

import standin.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class PdfTableWriterTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
        // Contacts and storage permissions are granted up front so the export flow runs without
        // stopping at a permission request.
        TestSupport.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String exportPdf(String name) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        click(main, R.id.rlOther);
        OtherActivity other = follow(main, OtherActivity.class);
        click(other, R.id.rlPdf);
        AllContactActivity list = follow(other, AllContactActivity.class);
        // Export asks for a file name in edtName; Create writes the PDF under
        // AppConstants.contactPdfDir as that name plus .pdf, which is where it is loaded from
        // below.
        click(list, R.id.btnExport);
        ((EditText) list.findViewById(R.id.edtName)).setText(name);
        click(list, R.id.btnCreate);
        follow(list, AllSavedFileActivity.class);
        try (PDDocument document = PDDocument.load(new File(AppConstants.contactPdfDir, name + ".pdf"))) {
            // The page count comes first so a test can check it with startsWith on the returned
            // text.
            return document.getNumberOfPages() + "\n" + new PDFTextStripper().getText(document);
        }
    }

    @Test
    public void pdfExportWritesTheTotalDateAndATableOfTheSelectedContacts() throws Exception {
        ContactsProvider provider = TestSupport.contacts();
        // Data rows that share a contact id form one contact. Contact 1's two phones come out in
        // one table row as 333,444, and contact 2's phone and email land in one row, so five Data
        // rows give a total of 3.
        phone(provider, 1, "Anna Lee Smith", "333", Phone.TYPE_HOME);
        phone(provider, 1, "Anna Lee Smith", "444", Phone.TYPE_WORK);
        phone(provider, 2, "Bob", "111", Phone.TYPE_MOBILE);
        email(provider, 2, "Bob", "bob.with.a.rather.long.address@example.com");
        phone(provider, 3, "Carl", "555", Phone.TYPE_MOBILE);

        String text = exportPdf("contacts");

        // The whole extracted text is the failure message, so a mismatch shows what was written.
        assertTrue(text, text.startsWith("1\nTotal contacts: 3\nDate: "));
        assertTrue(text, text.contains("no.\nName Phone number Email\n"));
        // A name's words stay apart, two to a line.
        assertTrue(text, text.contains("\n1\nAnna Lee\nSmith\n333,444\n"));
        // The long address wraps inside its cell.
        assertTrue(text, text.contains("\n2 Bob 111\nbob.with.a.rather.long.ad\ndress@example.com\n"));
        assertTrue(text, text.contains("\n3 Carl 555\n"));
    }

    @Test
    public void rowsThatDoNotFitGoOnNewPages() throws Exception {
        ContactsProvider provider = TestSupport.contacts();
        // Sixty contacts, Name10 to Name69, each with its number as the phone.
        for (int i = 10; i < 70; i++) {
            phone(provider, i, "Name" + i, "" + i, Phone.TYPE_MOBILE);
        }

        String text = exportPdf("many");

        // They take three pages.
        assertTrue(text, text.startsWith("3\n"));
        for (int i = 10; i < 70; i++) {
            // First and last match at the same spot means a name appears at most once, so no row
            // is repeated across a page break; the next check makes sure it appears at all.
            assertEquals(text.indexOf("Name" + i + " "), text.lastIndexOf("Name" + i + " "));
            assertTrue(text.contains("Name" + i + " "));
        }
    }

    private static TextBlock block(String text, ParagraphStyle style) {
        TextBlock block = new TextBlock();
        block.setStyle(style);
        // The 10 of padding applies on each side, so it takes 20 from the column width for text
        // and adds 20 to the row height.
        block.setPadding(10f);
        block.setText(text);
        return block;
    }

    private static ParagraphStyle style() {
        ParagraphStyle style = new ParagraphStyle();
        style.setFont(PDType1Font.HELVETICA);
        style.setFontSize(12);
        return style;
    }

    private static LayoutCell row(float height, String text) {
        // One cell per row holding one Helvetica 12 text block, with its set height acting as a
        // minimum.
        LayoutCell row = new LayoutCell(Collections.<PdfBlock>singletonList(block(text, style())));
        row.setHeight(height);
        return row;
    }

    @Test
    public void aRowIsItsSetHeightOrItsWrappedContentWhicheverIsMore() {
        String text = "a text long enough to wrap over several lines";
        LayoutCell shortRow = row(40f, "short");
        LayoutCell longRow = row(40f, text);
        // The rows go into a table of one 100-wide column before their heights are asked for; 100
        // less 10 of padding on each side leaves the 80 that the text is wrapped in below.
        new PdfTable.TableBuilder().setColumnWidths(100f).addRow(shortRow).addRow(longRow).build();

        // "short" is one line, 8.616 + 20 = 28.6, below the set 40, so the set height wins.
        assertEquals(40f, PdfTableWriter.rowHeight(shortRow), 0.01f);
        // Three lines, for example, would give 5 × 8.616 + 20 = 63.08, above the set 40.
        int lines = TextWrapper.wrapText(text, PDType1Font.HELVETICA, 12, 80f).size();
        assertTrue(lines > 2);
        // Each line is Helvetica's cap height at 12 (8.616), with a gap as tall between lines,
        // and 10 of padding above and below.
        assertEquals((2 * lines - 1) * 8.616f + 20f, PdfTableWriter.rowHeight(longRow), 0.01f);
    }

    @Test
    public void theWriterBreaksPagesAtTheBottomMarginAndClosesEveryStream() throws Exception {
        // Forty rows of 31 in one 200-wide column.
        PdfTable.TableBuilder builder = new PdfTable.TableBuilder().setColumnWidths(200f);
        for (int i = 0; i < 40; i++) {
            builder.addRow(row(31f, "row" + i));
        }
        PDDocument document = new PDDocument();
        // A4 is 842 points tall, the figure the bottom margin below is worked from.
        PDPage page = new PDPage(PDRectangle.A4);
        document.addPage(page);
        // From 742 down to a bottom margin of 842 - 782 = 60: 22 rows of 31 on the first page.
        new PdfTableWriter(document, page, 50, 742, new PDPageContentStream(document, page), builder.build(), 782).draw();
        // Saved to memory and loaded again, so the checks read what actually reached the bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        document.close();

        try (PDDocument saved = PDDocument.load(out.toByteArray())) {
            // 22 rows fit on the first page, so the other 18 go onto a second one.
            assertEquals(2, saved.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            // Page 1 only; trimming drops the trailing line break so the split gives one element
            // per row.
            stripper.setEndPage(1);
            List<String> first = List.of(stripper.getText(saved).trim().split("\n"));
            assertEquals(22, first.size());
            assertEquals("row21", first.get(21));
            // The end page has to move too, or the range would still end at 1.
            stripper.setStartPage(2);
            stripper.setEndPage(2);
            // The row that ended page 1 is not drawn again, and page 2 begins with the next one.
            assertFalse(stripper.getText(saved).contains("row21"));
            assertTrue(stripper.getText(saved).trim().startsWith("row22"));
        }
    }
}
