package com.cyvelia.contactbackup.datalayers.model;

import java.io.File;

/**
 * One saved backup file and whether it is selected in the list.
 */
public class SaveFileModel {
    private File file;
    private boolean select;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
