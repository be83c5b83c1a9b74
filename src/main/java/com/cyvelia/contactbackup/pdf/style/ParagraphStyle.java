package com.cyvelia.contactbackup.pdf.style;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

/**
 * Font, size, wrapping and alignment of a block's text. A style may be shared by many blocks.
 * Text is wrapped unless setWrapped(false) is called.
 */
public class ParagraphStyle {
    private PDFont font;
    private int fontSize;
    private Integer boxedFontSize;
    private boolean wrapped = true;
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
     * The size the text is drawn and measured at inside its cell; the font size unless set.
     */
    public Integer getBoxedFontSize() {
        return boxedFontSize != null ? boxedFontSize : fontSize;
    }

    public void setBoxedFontSize(Integer boxedFontSize) {
        this.boxedFontSize = boxedFontSize;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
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
