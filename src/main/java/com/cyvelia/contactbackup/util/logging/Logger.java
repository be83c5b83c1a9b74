package com.cyvelia.contactbackup.util.logging;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; the first argument is the tag.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
