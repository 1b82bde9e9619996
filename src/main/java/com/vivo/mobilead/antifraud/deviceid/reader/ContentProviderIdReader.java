/*
 * Reads an identifier string from a content provider by querying a URI and taking one named column
 * from the first row, returning an empty string whenever the resolver, cursor, row or column is
 * missing.
 */
package com.vivo.mobilead.antifraud.deviceid.reader;

import strings.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderIdReader extends IdFetcher {

    private Context context;
    public ContentProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Uri uri = Uri.parse(StringDecoder.decrypt2(new byte[]{},124));
        // 获取ContentResolver
        ContentResolver contentResolver = context.getContentResolver();
        if(contentResolver == null) {
            return "";
        }
        Cursor cursor = contentResolver.query(uri, null,null,null,null);
        if (cursor != null) {
            String OAID = "";
            int column = cursor.getColumnIndex(StringDecoder.decrypt2(new byte[]{},209));
            // moveToNext puts the new cursor on its first row, and getColumnIndex gives -1 for an
            // absent column, so both checks must pass before getString.
            if (cursor.moveToNext() && column >= 0) {
                OAID = cursor.getString(column);
            }
            cursor.close();
            return OAID;
        }
        return "";
    }
}
