package com.cyvelia.contactbackup.pdf;

import com.cyvelia.contactbackup.pdf.block.PdfBlock;
import com.cyvelia.contactbackup.pdf.block.TextBlock;
import com.cyvelia.contactbackup.pdf.style.HorizontalAlign;
import com.cyvelia.contactbackup.pdf.style.VerticalAlign;
import com.cyvelia.contactbackup.pdf.table.LayoutCell;
import com.cyvelia.contactbackup.pdf.table.PdfTable;
import com.cyvelia.contactbackup.pdf.text.TextWrapper;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Draws a PdfTable from (x, y), its top-left corner, downwards: each cell's border and its text,
 * wrapped to the column. A row that does not fit above the bottom margin goes on a new page of the
 * same size, starting at yOnNewPage; the bottom margin is the page height less yOnNewPage. The
 * stream the caller opened is closed when the table leaves its page, and the last page's stream
 * when the table is drawn, so the document can be saved at once.
 */
public class PdfTableWriter {
    private final PDDocument document;
    private PDPage page;
    private final float x;
    private float y;
    private PDPageContentStream contentStream;
    private final PdfTable table;
    private final float yOnNewPage;

    public PdfTableWriter(PDDocument document, PDPage page, float x, float y, PDPageContentStream contentStream, PdfTable table, float yOnNewPage) {
        this.document = document;
        this.page = page;
        this.x = x;
        this.y = y;
        this.contentStream = contentStream;
        this.table = table;
        this.yOnNewPage = yOnNewPage;
    }

    public void draw() throws IOException {
        float bottomMargin = page.getMediaBox().getHeight() - yOnNewPage;
        for (LayoutCell row : table.getRows()) {
            float height = rowHeight(row);
            if (y - height < bottomMargin) {
                contentStream.close();
                page = new PDPage(page.getMediaBox());
                document.addPage(page);
                contentStream = new PDPageContentStream(document, page);
                y = yOnNewPage;
            }
            drawRow(row, height);
            y -= height;
        }
        contentStream.close();
    }

    /**
     * The row's set height or its tallest block's content, whichever is more.
     */
    static float rowHeight(LayoutCell row) {
        float height = row.getHeight();
        for (PdfBlock block : row.getBlocks()) {
            height = Math.max(height, block.measureContent());
        }
        return height;
    }

    private void drawRow(LayoutCell row, float height) throws IOException {
        float cellX = x;
        contentStream.setLineWidth(0.5f);
        contentStream.setStrokingColor(0, 0, 0);
        contentStream.setNonStrokingColor(0, 0, 0);
        for (PdfBlock block : row.getBlocks()) {
            float width = block.getParent().getWidth();
            contentStream.addRect(cellX, y - height, width, height);
            contentStream.stroke();
            if (block instanceof TextBlock) {
                drawText((TextBlock) block, cellX, width, height);
            }
            cellX += width;
        }
    }

    private void drawText(TextBlock block, float cellX, float width, float height) throws IOException {
        List<String> lines = lines(block);
        PDFont font = block.getFont();
        int fontSize = block.getBoxedFontSize();
        float lineHeight = TextWrapper.getScaledCapHeight(font, fontSize);
        float textHeight = textHeight(block, lines);
        float top;
        VerticalAlign verticalAlign = block.getStyle().getVerticalAlign();
        if (verticalAlign == VerticalAlign.MIDDLE) {
            top = y - (height - textHeight) / 2;
        } else if (verticalAlign == VerticalAlign.BOTTOM) {
            top = y - height + block.getPaddingBottom() + textHeight;
        } else {
            top = y - block.getPaddingTop();
        }
        float baseline = top - lineHeight;
        for (String line : lines) {
            float lineWidth = font.getStringWidth(line) * fontSize / 1000;
            float lineX = cellX + block.getPaddingLeft();
            HorizontalAlign horizontalAlign = block.getStyle().getHorizontalAlign();
            if (horizontalAlign == HorizontalAlign.CENTER) {
                lineX = cellX + (width - lineWidth) / 2;
            } else if (horizontalAlign == HorizontalAlign.RIGHT) {
                lineX = cellX + width - block.getPaddingRight() - lineWidth;
            }
            contentStream.beginText();
            contentStream.setFont(font, fontSize);
            contentStream.newLineAtOffset(lineX, baseline);
            contentStream.showText(line);
            contentStream.endText();
            baseline -= lineHeight * (1 + block.getLineSpacing());
        }
    }

    /**
     * The block's text as drawn: wrapped to its column less the padding.
     */
    private static List<String> lines(PdfBlock block) {
        if (!(block instanceof TextBlock) || ((TextBlock) block).getText() == null) {
            return Collections.emptyList();
        }
        TextBlock text = (TextBlock) block;
        return TextWrapper.wrapText(text.getText(), text.getFont(), text.getBoxedFontSize(),
                text.getParent().getWidth() - text.getHorizontalPadding());
    }

    /**
     * n lines take n line heights and n - 1 gaps of line height x line spacing, as
     * TextBlock.measureTextHeight counts them.
     */
    private static float textHeight(PdfBlock block, List<String> lines) {
        if (lines.isEmpty()) {
            return 0;
        }
        TextBlock text = (TextBlock) block;
        float lineHeight = TextWrapper.getScaledCapHeight(text.getFont(), text.getBoxedFontSize());
        return lines.size() * lineHeight + (lines.size() - 1) * lineHeight * text.getLineSpacing();
    }
}
