/*
 * Assembles a table ready for drawing. TableBuilder gathers column widths and rows and chains each
 * one to its neighbour through setNext. build() gives each block the column at its own index and
 * its row, then fills in any missing style values from the row and the table. Call setColumnWidths
 * before build, with at least as many widths as the widest row has blocks, or columns.get(i)
 * throws IndexOutOfBoundsException.
 */
package com.cyvelia.contactbackup.pdf.table;

import com.cyvelia.contactbackup.pdf.block.PdfBlock;
import com.cyvelia.contactbackup.pdf.style.ParagraphStyle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Columns and rows ready for PdfTableWriter. Made by TableBuilder, which links the columns and
 * rows and gives every block its column and row.
 */
public class PdfTable {
    private final List<LayoutCell> rows;

    private PdfTable(List<LayoutCell> rows) {
        this.rows = rows;
    }

    public List<LayoutCell> getRows() {
        return rows;
    }

    public static class TableBuilder {
        private final List<TableColumn> columns = new ArrayList<>();
        private final List<LayoutCell> rows = new ArrayList<>();
        private PDFont font;
        private int fontSize;

        public TableBuilder setColumnWidths(float... widths) {
            // A second call replaces the columns entirely and starts a new chain.
            columns.clear();
            for (float width : widths) {
                TableColumn column = new TableColumn(width);
                // The first column has no left neighbour. Each later column is linked from the
                // previous one, so the chain runs left to right and the last column's next stays
                // null.
                if (!columns.isEmpty()) {
                    columns.get(columns.size() - 1).setNext(column);
                }
                columns.add(column);
            }
            return this;
        }

        public TableBuilder setFont(PDFont font) {
            this.font = font;
            return this;
        }

        public TableBuilder setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public TableBuilder addRow(LayoutCell row) {
            // Rows are chained the same way, top to bottom.
            if (!rows.isEmpty()) {
                rows.get(rows.size() - 1).setNext(row);
            }
            rows.add(row);
            return this;
        }

        /**
         * A block without a style takes its row's; a style without a font or size takes the
         * table's.
         */
        public PdfTable build() {
            for (LayoutCell row : rows) {
                List<PdfBlock> blocks = row.getBlocks();
                for (int i = 0; i < blocks.size(); i++) {
                    PdfBlock block = blocks.get(i);
                    block.setParent(columns.get(i));
                    block.setCell(row);
                    // Either the block or its row must have a style, because the lines below read
                    // it.
                    if (block.getStyle() == null) {
                        block.setStyle(row.getStyle());
                    }
                    ParagraphStyle style = block.getStyle();
                    // A style can be shared, so filling it here fills it for every block that uses
                    // it. A font size of 0 counts as unset: with setFontSize(10) on the table, a
                    // style of size 0 becomes 10.
                    if (style.getFont() == null) {
                        style.setFont(font);
                    }
                    if (style.getFontSize() == 0) {
                        style.setFontSize(fontSize);
                    }
                }
            }
            return new PdfTable(rows);
        }
    }
}
