/*
 * Reads and writes values through content providers, building each URI from a numeric provider
 * type plus, for some types, an appended authority. insertValues handles types 6 and 7 with
 * bulkInsert. queryValue handles types 0 to 5 and reads one named column from the first row. Any
 * other type returns false or null without touching the resolver. Failures are logged through
 * SettingsLogger and reported as false or null rather than thrown.
 */
package com.vivo.mobilead.provider;

import strings.StringDecoder;
import strings.StringUnscrambler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderHelper {

    /**
     * Supplies the content resolver for every operation; it must be non-null before either method
     * is called.
     */
    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns true for any nonzero count reported by bulkInsert: for example, three rows inserted
     * gives true and zero gives false.
     */
    public boolean insertValues(int providerType, String authority, ContentValues[] contentValues) {
        Uri uri = null;
        switch (providerType) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 1)+authority);
                break;
            case 7:
                uri = Uri.parse(StringUnscrambler.decode(new byte[]{}, 148)+authority);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int insertCount = context.getContentResolver().bulkInsert(uri, contentValues);
            SettingsLogger.logInfo(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 140)+insertCount);
            return insertCount != 0;
        } catch (Exception e) {
            SettingsLogger.logError(StringDecoder.decode(new byte[]{}, 246), StringUnscrambler.decode(new byte[]{}, 67));
        }
        return false;
    }

    /**
     * Types 0, 3 and 5 use a fixed URI and ignore authority; types 1, 2 and 4 append it.
     */
    public String queryValue(int providerType, String authority) {
        Uri uri = null;
        switch (providerType) {
            case 0:
                uri = Uri.parse(StringUnscrambler.decode(new byte[]{}, 16));
                break;
            case 1:
                uri = Uri.parse(StringUnscrambler.decode(new byte[]{}, 21)+authority);
                break;
            case 2:
                uri = Uri.parse(StringUnscrambler.decode(new byte[]{}, 83)+authority);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 20));
                break;
            case 4:
                uri = Uri.parse(StringUnscrambler.decode(new byte[]{}, 106)+authority);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 231));
                break;

        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Requests all columns with no selection or sort order.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            String value = null;
            if (cursor != null) {
                // Only the first row is read, so an empty cursor returns null.
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 210)));
                }
            } else {
                // A null cursor is logged and also yields null.
                SettingsLogger.logInfo(StringUnscrambler.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 19));
            }
            return value;
        } catch (Exception e) {
            SettingsLogger.logError(StringDecoder.decode(new byte[]{}, 153), StringUnscrambler.decode(new byte[]{}, 112));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
