/*
 * Queries a content provider Uri and returns the string in one named column of the first row. It
 * returns an empty string when the cursor is null, the column is missing or any Throwable is
 * thrown.
 */
package com.vivo.mobilead.antifraud.deviceid.reader;

import strings.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class CursorIdFetcher extends IdFetcher {

    private Context context;

    public CursorIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        try {
            byte[] bytes = new byte[]{};
            Uri uri = Uri.parse(StringDecoder.decrypt2(bytes, 251));
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(StringDecoder.decrypt2(bytes, 242));
                // getColumnIndex gives -1 for an unknown column, which maps to "". On an empty
                // cursor, getString throws and the catch returns "".
                String id = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
                return id;
            }
        } catch (Throwable ignored) {
        }

        return "";
    }
}
