package com.cyvelia.contactbackup.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds as day, month, year and 12-hour time, e.g. "16/12/2026 10:05 PM".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(new Date(millis));
    }
}
