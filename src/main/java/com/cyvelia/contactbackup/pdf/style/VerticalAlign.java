package com.cyvelia.contactbackup.pdf.style;

/**
 * Where a cell's text block sits within the row height.
 */
public enum VerticalAlign {
    TOP, MIDDLE, BOTTOM
}
