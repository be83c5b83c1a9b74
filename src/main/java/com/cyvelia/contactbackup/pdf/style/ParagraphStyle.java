package com.cyvelia.contactbackup.pdf.style;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

/**
 * Font, size, wrapping and alignment of a block's text. A style may be shared by many blocks.
 * Its text is always wrapped to the column.
 */
public class ParagraphStyle {
    private PDFont font;
    private int fontSize;
    private HorizontalAlign horizontalAlign = HorizontalAlign.LEFT;
    private VerticalAlign verticalAlign = VerticalAlign.TOP;

    public PDFont getFont() {
        return font;
    }

    public void setFont(PDFont font) {
        this.font = font;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * The size the text is drawn and measured at inside its cell: the font size.
     */
    public Integer getBoxedFontSize() {
        return fontSize;
    }

    public boolean isWrapped() {
        return true;
    }

    public HorizontalAlign getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(HorizontalAlign horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public VerticalAlign getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(VerticalAlign verticalAlign) {
        this.verticalAlign = verticalAlign;
    }
}
