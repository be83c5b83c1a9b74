package com.cyvelia.contactbackup.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import standin.Store;

/**
 * Asks the store for the version it publishes and compares it with the installed one.
 */
public class UpdateChecker {

    public interface OnVersionChecked {
        void onVersionChecked(PackageInfo packageInfo, String version, String date, boolean isPublish);
    }

    public UpdateChecker(Context context) {
    }

    /**
     * isPublish is true only when the store has a version newer than packageInfo's. A null
     * packageInfo, or no published version, gives false.
     */
    public void checkForUpdate(PackageInfo packageInfo, OnVersionChecked callback) {
        String version = Store.getPublishedVersion();
        String date = Store.getPublishedDate();
        boolean isPublish = version != null && packageInfo != null && packageInfo.versionName != null
                && isNewer(version, packageInfo.versionName);
        callback.onVersionChecked(packageInfo, version, date, isPublish);
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9"; a missing
     * part counts as 0.
     */
    static boolean isNewer(String published, String installed) {
        String[] newParts = published.split("\\.");
        String[] oldParts = installed.split("\\.");
        for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
            int newPart = i < newParts.length ? toNumber(newParts[i]) : 0;
            int oldPart = i < oldParts.length ? toNumber(oldParts[i]) : 0;
            if (newPart != oldPart) {
                return newPart > oldPart;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
