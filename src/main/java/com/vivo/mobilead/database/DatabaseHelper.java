/*
 * Keeps one SQLite table in step with the Android open-helper lifecycle. The platform calls
 * onCreate for a new database, and calls onUpgrade or onDowngrade when the stored version differs
 * from the requested one. Both version-change paths run dropTables and then onCreate, so stored
 * rows are discarded rather than migrated. createTables and dropTables each build one SQL string
 * and run it with execSQL, and they log any failure instead of throwing it.
 */
package com.vivo.mobilead.database;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passing the application context keeps the helper from referencing a shorter-lived context
     * such as an Activity.
     */
    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecoderB.decode(new byte[]{}, 26));
    }

    public DatabaseHelper(Context context, String name) {
        // The default schema version is 4. Raising it makes existing databases go through
        // onUpgrade, which wipes and recreates the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        // A null factory makes SQLite use its default cursor.
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTables(SQLiteDatabase db) {
        try {
            // Exceptions are caught here, so onCreate's own catch only sees failures outside
            // execSQL.
            db.execSQL(buildCreateTableSql(StringDecoderB.decode(new byte[]{}, 189)));
        } catch (Exception e) {
            Logger.error(StringDecoderB.decode(new byte[]{}, 51), StringDecoder.decrypt2(new byte[]{}, 65) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            // A failed drop is only logged, so the caller's onCreate still runs afterwards.
            db.execSQL(buildDropTableSql(StringDecoder.decrypt2(new byte[]{}, 34)));
        } catch (Exception e) {
            Logger.error(StringDecoderB.decode(new byte[]{}, 30), StringDecoder.decrypt2(new byte[]{}, 243) + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            Logger.error(StringDecoderB.decode(new byte[]{}, 131), StringDecoderB.decode(new byte[]{}, 37) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, going from version 4 to 3 drops the table and recreates it empty.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, going from version 3 to 4 drops the table and recreates it empty.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private String buildCreateTableSql(String ext) {
        // Builds one statement string from a fixed prefix, the argument, and a fixed run of
        // fragments in this exact order. The argument is concatenated in as-is.
        return StringDecoderB.decode(new byte[]{}, 136) + ext + StringDecoder.decrypt2(new byte[]{}, 71) + StringDecoder.decrypt2(new byte[]{}, 152) + StringDecoderB.decode(new byte[]{}, 98) + StringDecoder.decrypt2(new byte[]{}, 246) + StringDecoder.decrypt2(new byte[]{}, 98) + StringDecoderB.decode(new byte[]{}, 111) + StringDecoder.decrypt2(new byte[]{}, 146) + StringDecoder.decrypt2(new byte[]{}, 195) + StringDecoder.decrypt2(new byte[]{}, 145) + StringDecoder.decrypt2(new byte[]{}, 4) + StringDecoder.decrypt2(new byte[]{}, 65) + StringDecoder.decrypt2(new byte[]{}, 116) + StringDecoder.decrypt2(new byte[]{}, 161) + StringDecoder.decrypt2(new byte[]{}, 135) + StringDecoder.decrypt2(new byte[]{}, 228) + StringDecoder.decrypt2(new byte[]{}, 67) + StringDecoderB.decode(new byte[]{}, 210) + StringDecoder.decrypt2(new byte[]{}, 22) + StringDecoder.decrypt2(new byte[]{}, 99) + StringDecoder.decrypt2(new byte[]{}, 15) + StringDecoder.decrypt2(new byte[]{}, 10) + StringDecoder.decrypt2(new byte[]{}, 116) + StringDecoderB.decode(new byte[]{}, 105);
    }

    private String buildDropTableSql(String tableName) {
        // The argument is appended directly after a fixed prefix.
        return StringDecoder.decrypt2(new byte[]{}, 6) + tableName;
    }
}
