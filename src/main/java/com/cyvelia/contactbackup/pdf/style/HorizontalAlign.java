package com.cyvelia.contactbackup.pdf.style;

/**
 * Where a cell's lines sit across its column. JUSTIFY lines start at the left padding, like LEFT.
 */
public enum HorizontalAlign {
    LEFT, CENTER, RIGHT, JUSTIFY
}
