/*
 * Base for a content block laid out in a PDF table. It holds the block's style, the column it sits
 * in, its layout cell, span counts, padding and margins, and leaves measuring its content to
 * subclasses. Columns and cells link to their neighbours through getNext, which getTotalHeight
 * walks to add up the rows a block spans. Both the column and the cell must be set before
 * measuring, which validate enforces.
 */
package com.cyvelia.contactbackup.pdf.block;

import com.cyvelia.contactbackup.pdf.style.ParagraphStyle;
import com.cyvelia.contactbackup.pdf.table.LayoutCell;
import com.cyvelia.contactbackup.pdf.table.TableColumn;

public abstract class PdfBlock {
    /**
     * Protected so subclasses can read the font directly; getFontSize and isWrapped need it to be
     * non-null.
     */
    protected ParagraphStyle style;
    private TableColumn parent;

    private LayoutCell cell;

    /**
     * Spans start at 1, and this class has no setter for them.
     */
    private int colSpan = 1;
    private int rowSpan = 1;

    /**
     * Padding defaults to 4 on each side, so horizontal and vertical padding are 8 each until
     * setPadding is called; margins default to 0.
     */
    private float paddingLeft = 4;
    private float paddingTop = 4;
    private float paddingRight = 4;
    private float paddingBottom = 4;

    private float marginLeft = 0;
    private float marginTop = 0;
    private float marginRight = 0;
    private float marginBottom = 0;

    public abstract float measureContent();

    public LayoutCell getCell() {
        return cell;
    }

    public void setCell(LayoutCell cell) {
        this.cell = cell;
    }

    public TableColumn getParent() {
        return parent;
    }

    public void setParent(TableColumn parent) {
        this.parent = parent;
    }

    public ParagraphStyle getStyle() {
        return style;
    }

    public void setStyle(ParagraphStyle style) {
        this.style = style;
    }

    public int getColSpan() {
        return colSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    /**
     * Sets the same padding on all four sides.
     */
    public void setPadding(float padding) {
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getHorizontalPadding() {
        return getPaddingRight() + getPaddingLeft();
    }

    public float getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int getFontSize() {
        return style.getFontSize();
    }

    public boolean isWrapped() {
        return style.isWrapped();
    }

    /**
     * Starts at this block's cell and follows getNext once per extra row, so rowSpan 3 over
     * heights 10, 12 and 8 gives 30; the cell chain must have rowSpan - 1 successors.
     */
    public float getTotalHeight() {
        float height = 0;

        LayoutCell currentCell = cell;

        height += currentCell.getHeight();

        for (int i = 1; i < getRowSpan(); i++) {
            height += currentCell.getNext().getHeight();
            currentCell = currentCell.getNext();
        }

        return height;
    }

    /**
     * Package-private check that measuring calls make first; it throws when the block has not been
     * placed in both a column and a cell.
     */
    void validate() {
        if (parent == null || cell == null) {
            throw new RuntimeException();
        }
    }
}
