/*
 * Reads, writes and deletes one text file in the app's private data directory, and checks whether
 * an export with a given name already exists in its format's folder under external storage. The
 * data-file methods catch I/O errors and print them, so callers get an empty string or no file
 * written instead of an exception.
 */
package com.cyvelia.contactbackup.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class DataFileUtils {
    public static void writeDataFile(Context context, String data) {
        // Replaces any existing file instead of appending to it.
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir
                + "/" + AppConstants.adDataFile)) {
            fileWriter.write(data);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readDataFile(Context context) {
        String data = "";
        // The stream is closed even when reading fails.
        try (FileInputStream stream = new FileInputStream(new File(context.getApplicationInfo().dataDir
                + "/" + AppConstants.adDataFile))) {
            // The buffer is sized from available(), which for a local file is its remaining
            // length. Bytes are decoded with the platform default charset, and a missing file
            // yields "".
            int size = stream.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            stream.read(buffer);

            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void deleteDataFile(Context context) {
        File file = new File(context.getApplicationInfo().dataDir
                + "/" + AppConstants.adDataFile);
        // The result of delete is ignored, so a failed delete goes unreported.
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean isAlreadyExported(final Context context, final String fileName, final String exportType) {
        File outputDir = null;
        switch (exportType) {
            case "export_pdf":
                outputDir = new File(AppConstants.contactPdfDir);
                break;
            case "export_excel":
                outputDir = new File(AppConstants.contactExcelDir);
                break;
            case "export_text":
                outputDir = new File(AppConstants.contactTextDir);
                break;
            case "export_vcf":
                outputDir = new File(AppConstants.contactVcfDir);
                break;
        }
        File file = new File(AppConstants.appDir);
        // The app folder and the format folder are created if missing, so listing never runs
        // against a directory that does not exist.
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        if (!outputDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            outputDir.mkdirs();
        }
        File[] files = outputDir.listFiles();
        if (files != null && files.length > 0) {
            for (File existing : files) {
                // Compares base names without extension and ignores case, so "Contacts.pdf"
                // matches "contacts".
                if (stripExtension(existing.getName()).equalsIgnoreCase(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cuts at the last dot: "a.b.pdf" gives "a.b", a name with no dot is returned whole, and
     * ".nomedia" becomes empty.
     */
    static String stripExtension(String str) {
        if (str == null)
            return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1)
            return str;
        return str.substring(0, pos);
    }
}
