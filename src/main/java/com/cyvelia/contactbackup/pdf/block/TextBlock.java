/*
 * Text block that measures how tall and wide its text renders in a PDF table column, using the
 * style's font and boxed font size. Line breaking and glyph widths are left to TextWrapper. Height
 * is the text lines plus vertical padding, or the summed row heights when the block spans rows.
 * Width is the widest line before or after wrapping.
 */
package com.cyvelia.contactbackup.pdf.block;

import com.cyvelia.contactbackup.pdf.table.TableColumn;
import com.cyvelia.contactbackup.pdf.text.TextWrapper;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;

public class TextBlock extends PdfBlock {
    /**
     * Multiplier on line height for the gap between wrapped lines; 1.0 makes each gap one full
     * line.
     */
    private float lineSpacing = 1.0f;
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public PDFont getFont() {
        return style.getFont();
    }

    public Integer getBoxedFontSize() {
        return style.getBoxedFontSize();
    }

    @Override
    public float measureContent() {
        // Throws unless both the parent column and the cell are set, since the row-span path and
        // wrapping both need them.
        validate();
        // A block spanning rows takes the combined height of those rows instead of measuring its
        // text, with no padding added.
        if (getRowSpan() > 1) {
            return getTotalHeight();
        }

        float contentHeight = measureTextHeight();
        // With the default padding of 4 per side, 35 of text becomes 43.
        contentHeight += getVerticalPadding();

        return contentHeight;
    }

    /**
     * One line is the cap height scaled to the boxed font size. Wrapped text is wrapped to the
     * column less the padding, and its n lines add n - 1 gaps of lineHeight × lineSpacing. For
     * example, 3 lines of height 7 at spacing 1.0 give 21 + 14 = 35.
     */
    public float measureTextHeight() {
        float lineHeight = TextWrapper.getScaledCapHeight(getFont(), getBoxedFontSize());
        float textHeight = lineHeight;
        if (style.isWrapped()) {
            int numberOfLines = TextWrapper.wrapText(text, getFont(), getBoxedFontSize(), getParent().getWidth() - getHorizontalPadding()).size();
            textHeight = numberOfLines * lineHeight;
            textHeight += (numberOfLines - 1) * lineHeight * getLineSpacing();
        }
        return textHeight;
    }

    public float measureWrappedWidth() {
        validate();
        float width = 0;
        try {
            // Width of the line with the most characters, before any wrapping; a measuring failure
            // is printed and leaves width at 0.
            width = TextWrapper.measureLongestLine(text, getFont(), getBoxedFontSize());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (style.isWrapped()) {
            // Sum the widths of all spanned columns
            float availableWidth = getParent().getWidth();
            // Example: colSpan 2 over columns of 100 and 80 gives 180, and subtracting the default
            // padding of 8 leaves 172.
            if (getColSpan() > 1) {
                TableColumn column = getParent();
                for (int i = 1; i < getColSpan(); i++) {
                    availableWidth += column.getNext().getWidth();
                    column = column.getNext();
                }
            }
            availableWidth -= getHorizontalPadding();
            float maxWidth = 0;
            // Keeps the widest wrapped line; a failure on one line is skipped so the other lines
            // still count.
            for (String line : TextWrapper.wrapText(text, getFont(), getBoxedFontSize(), availableWidth)) {
                try {
                    if (maxWidth < TextWrapper.measureLongestLine(line, getFont(), getBoxedFontSize())) {
                        maxWidth = TextWrapper.measureLongestLine(line, getFont(), getBoxedFontSize());
                    }
                } catch (Throwable throwable) {
                }
            }
            // Taking the larger value means wrapping never reports less than the longest unsplit
            // line.
            if (maxWidth > width) {
                return maxWidth;
            } else {
                return width;
            }
        }
        return width;
    }
}
