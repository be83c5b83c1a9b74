/*
 * Measures and wraps text for drawing with a PDFBox font. Widths come from the font's glyph
 * metrics, scaled by font size over 1000. Text is split at line breaks and then broken to fit a
 * maximum width: wrapLine takes the longest prefix of whole words that fits and falls back to
 * single characters, and each remainder is wrapped again recursively. Every fit test goes through
 * fitsWidth, which measures through measureLongestLine.
 */
package com.cyvelia.contactbackup.pdf.text;

import android.text.TextUtils;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TextWrapper {

    /**
     * Splits on LF or CRLF; String.split drops trailing empty pieces, so trailing blank lines
     * disappear.
     */
    private static String lineBreakRegex = "\\r?\\n";
    /**
     * Widths within this distance of the limit still count as fitting, which absorbs float
     * rounding.
     */
    private static double tolerance = 0.0001;

    public static float measureLongestLine(String text, PDFont font,
            int fontSize) throws Throwable {
        String[] lines = text.split(lineBreakRegex);

        // Picks the line with the most characters, not the widest one, and measures only that
        // line; empty text measures 0.
        String longestLine = "";
        int maxLength = 0;
        for (String line : lines) {
            if (maxLength < line.length()) {
                maxLength = line.length();
                longestLine = line;
            }
        }

        return measureEncodableWidth(longestLine, font, fontSize);
    }

    private static float measureEncodableWidth(String string, PDFont font,
            int fontSize) throws IOException {
        int cantEncode = 0;
        StringBuilder stringToEncode = new StringBuilder();
        List<String> characters = new ArrayList<>();

        // Steps by code point so that surrogate pairs such as emoji are tested as one character.
        for (int offset = 0; offset < string.length(); ) {
            int codePoint = string.codePointAt(offset);
            characters.add(new String(new int[]{codePoint}, 0, 1));
            offset += Character.charCount(codePoint);
        }

        // Characters the font cannot encode are counted and left out, so a single bad character
        // does not fail the whole measurement.
        for (String character : characters) {
            try {
                font.encode(character);
                stringToEncode.append(character);
            } catch (IllegalArgumentException e) {
                cantEncode += 1;
            }
        }

        // Each unencodable character is charged the width of a space. PDF glyph widths are per
        // 1000 units of font size, so a width of 500 at size 12 gives 6.
        return ((font.getStringWidth(" ") * cantEncode) * fontSize) / 1000 +
                (font.getStringWidth(stringToEncode.toString()) * fontSize)
                        / 1000;
    }

    public static float getScaledCapHeight(PDFont font, int fontSize) {
        // Cap height is also in 1000-unit space: 700 at size 10 gives 7.
        return font.getFontDescriptor().getCapHeight() * fontSize / 1000;
    }

    public static List<String> wrapText(String text, PDFont font, int fontSize,
            float maxWidth) {
        List<String> lines = new LinkedList<>();
        String[] split = text.split(lineBreakRegex);
        for (String paragraph : split) {
            // A paragraph that already fits is kept whole, so an empty paragraph yields an empty
            // line.
            if (fitsWidth(paragraph, font, fontSize, maxWidth)) {
                lines.add(paragraph);
            } else {
                lines.addAll(wrapLine(paragraph, font, fontSize, maxWidth));
            }
        }
        return lines;
    }

    private static List<String> wrapLine(String text, PDFont font,
            int fontSize, float maxWidth) {

        if (fitsWidth(text, font, fontSize, maxWidth)) {
            return Collections.singletonList(text);
        }

        /* otherwise, break by word first */
        List<String> parts = breakAtWords(text, font, fontSize, maxWidth);

        // An empty list means not even the first word fits on its own.
        if (parts.isEmpty()) {
            /* break by character if couldn't be broken by word */
            parts.addAll(breakByCharacter(text, font, fontSize, maxWidth));
        }

        return parts;
    }

    private static List<String> breakByCharacter(String text, PDFont font,
            int fontSize, float maxWidth) {
        List<String> parts = new ArrayList<>();

        // Tries the longest prefix first, from length - 1 down to one character, and takes the
        // first that fits. For example, if only 6 of 10 characters fit, the piece yields those 6
        // and then wraps the other 4.
        for (int i = text.length() - 1; i > 0; i--) {
            String subString = text.substring(0, i);
            String remaining = text.substring(i);
            if (fitsWidth(subString, font, fontSize, maxWidth)) {
                parts.add(subString);
                parts.addAll(wrapLine(remaining, font, fontSize, maxWidth));
                break;
            }
        }
        return parts;
    }

    private static List<String> breakAtWords(String text, PDFont font,
            int fontSize, float maxWidth) {
        List<String> parts = new ArrayList<>();
        List<String> words = Arrays.asList(text.split(" "));
        // Counts down from all the words, so the first prefix that fits is the longest one. i = 0
        // gives an empty prefix, which is skipped, so parts stays empty when no prefix of words
        // fits.
        for (int i = words.size(); i >= 0; i--) {
            String begin = TextUtils.join(" ", words.subList(0, i));
            String end = TextUtils.join(" ", words.subList(i, words.size()));
            if (!begin.isEmpty()) {
                if (fitsWidth(begin, font, fontSize, maxWidth)) {
                    parts.add(begin);
                    if (end != null && !end.isEmpty()) {
                        parts.addAll(wrapLine(end, font, fontSize, maxWidth));
                    }
                    break;
                }
            }
        }
        return parts;
    }

    private static boolean fitsWidth(String text, PDFont font, int fontSize,
            float maxWidth) {
        float stringWidth = 0;
        try {
            stringWidth = measureLongestLine(text, font, fontSize);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (Math.abs(maxWidth - stringWidth) < tolerance) {
            return true;
        } else {
            return maxWidth > stringWidth;
        }
    }
}
