/*
 * Stand-in for the maker's common module (not served by any registry): AppPref, the app's
 * key-value settings, kept in SharedPreferences.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
