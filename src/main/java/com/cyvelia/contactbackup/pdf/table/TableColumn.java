package com.cyvelia.contactbackup.pdf.table;

/**
 * One column of a table: its width and the column to its right (null for the last).
 */
public class TableColumn {
    private final float width;
    private TableColumn next;

    public TableColumn(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public TableColumn getNext() {
        return next;
    }

    void setNext(TableColumn next) {
        this.next = next;
    }
}
