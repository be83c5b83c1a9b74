/*
 * Collects every .pdf, .xls, .txt and .vcf file beneath a folder by walking its subfolders depth
 * first. findFiles starts a fresh list on each call, so each call returns only the results of its
 * own scan.
 */
package com.cyvelia.contactbackup.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvelia.contactbackup.activities.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class FileScanner {

    private final BaseActivity activity;
    private final SharedPreferences preferences;
    private ArrayList<File> foundFiles;

    public FileScanner(BaseActivity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public ArrayList<File> findFiles(File rootNode) {
        foundFiles = new ArrayList<>();
        scanDirectory(rootNode);
        return foundFiles;
    }

    private void scanDirectory(File rootNode) {
        // listFiles returns null for unreadable paths and for non-directories, and those are
        // skipped.
        File[] files = rootNode.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    scanDirectory(f);
                } else {
                    // The suffix checks are case-sensitive, so "BACKUP.PDF" is not collected; the
                    // four suffixes exclude each other, so each file is added at most once.
                    if (f.getName().endsWith(".pdf")) {
                        foundFiles.add(f);
                    }
                    if (f.getName().endsWith(".xls")) {
                        foundFiles.add(f);
                    }
                    if (f.getName().endsWith(".txt")) {
                        foundFiles.add(f);
                    }
                    if (f.getName().endsWith(".vcf")) {
                        foundFiles.add(f);
                    }
                }
            }
        }
    }
}
