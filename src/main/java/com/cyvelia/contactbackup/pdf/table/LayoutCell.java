package com.cyvelia.contactbackup.pdf.table;

import com.cyvelia.contactbackup.pdf.block.PdfBlock;
import com.cyvelia.contactbackup.pdf.style.ParagraphStyle;

import java.util.List;

/**
 * One row of a table: its blocks, one a column from the left, its style, its least height and the
 * row below it (null for the last).
 */
public class LayoutCell {
    private final List<PdfBlock> blocks;
    private ParagraphStyle style;
    private float height;
    private LayoutCell next;

    public LayoutCell(List<PdfBlock> blocks) {
        this.blocks = blocks;
    }

    public List<PdfBlock> getBlocks() {
        return blocks;
    }

    public ParagraphStyle getStyle() {
        return style;
    }

    public void setStyle(ParagraphStyle style) {
        this.style = style;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public LayoutCell getNext() {
        return next;
    }

    void setNext(LayoutCell next) {
        this.next = next;
    }
}
