package com.cyvelia.contactbackup.application;

import android.app.Application;

import com.common.module.storage.AppPref;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * The app's Application. The instance is kept before anything else runs, because AppConstants
 * reads it when it first loads.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // pdfbox-android reads its fonts and glyph lists from the app's assets.
        PDFBoxResourceLoader.init(this);
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", "com.android.vending".equals(installer));
    }
}
