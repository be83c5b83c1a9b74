/*
 * Holds app-wide values: screen size fields that are set at runtime and read by the dialogs,
 * preference key strings, and storage folder paths under external storage that are built once when
 * the class loads.
 */
package com.cyvelia.contactbackup.util;

import android.os.Environment;

import com.common.module.model.Consent;
import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.application.BaseApplication;

import java.io.File;

public class AppConstants {
    public static int screenHeight;
    public static int screenWidth;
    public static String photoBlenderDir, photoBlenderImagesDir, tempDir;
    public static Consent consent;

    public static String loadData = "loaddata";
    /**
     * Package-private; DataFileUtils uses it as the file name in the app's data directory.
     */
    static String adDataFile = "adDataFile";
    public static String appDataFileSent = "appDataFileSent";
    public static String lastAppVersion = "lastAppVersion";
    public static String launchedFromNotif = "launchedFromNotif";


    static {
        // Static initializers run in textual order, so these folder paths are set after the key
        // strings above and before appDir.
        photoBlenderDir = Environment.getExternalStorageDirectory() + File.separator + "Photo Blender";
        photoBlenderImagesDir = photoBlenderDir + File.separator + "Photo Blender Images";
        tempDir = photoBlenderDir + File.separator + ".temp";
    }

    /**
     * Reads the app name through BaseApplication when the class first loads, so the application
     * instance must exist before any of these constants are touched.
     */
    public static final String appDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath().concat(File.separator).concat(BaseApplication.getInstance().
                    getString(R.string.app_name));
    /**
     * Each export format has its own subfolder; isAlreadyExported picks one of them by export type.
     */
    public static final String contactExcelDir = appDir.concat(File.separator).concat("Contact to Excel");

    public static final String contactPdfDir = appDir.concat(File.separator).concat("Contact to PDF");

    public static final String contactTextDir = appDir.concat(File.separator).concat("Contact to Text");

    public static final String contactVcfDir = appDir.concat(File.separator).concat("Contact to VCF");

    /**
     * The package name plus ".provider", so a package a.b gives the authority a.b.provider.
     */
    public static final String fileProviderAuthority = BaseApplication.getInstance().getPackageName().concat(".provider");
}
