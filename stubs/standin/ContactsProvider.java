/*
 * Plain stand-in for the device's contacts provider, which the host doesn't have. It answers
 * queries on ContactsContract.Data with the rows a run or a test adds, in the order the query's
 * sort column gives (nulls first, as SQLite sorts them). Tests and runs register it under
 * ContactsContract.AUTHORITY.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ContactsProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    /** Adds one Data row; type is only set on phone rows. */
    public void addRow(long contactId, String mimeType, String displayName, String data1, Integer type, String photoUri) {
        ContentValues row = new ContentValues();
        row.put(Data._ID, rows.size() + 1);
        row.put(Data.CONTACT_ID, contactId);
        row.put(Data.MIMETYPE, mimeType);
        row.put(Data.DISPLAY_NAME, displayName);
        row.put(Data.DATA1, data1);
        row.put(Data.DATA2, type);
        row.put(Data.PHOTO_URI, photoUri);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> sorted = new ArrayList<>(rows);
        if (sortOrder != null) {
            String column = sortOrder.trim().split("\\s+")[0];
            sorted.sort(Comparator.comparing(row -> row.getAsString(column), Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
