package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite store of one of the in-house tracker's tables: one row per event (id, channel, data as JSON text). */
abstract class EventTableDb extends SQLiteOpenHelper {
    private final String table;

    EventTableDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String table) {
        super(context, name == null || name.isEmpty() ? null : name, factory, version);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, channel TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }
}
