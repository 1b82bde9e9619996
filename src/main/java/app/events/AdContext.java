package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite store of the in-house tracker's reports: one row per event (id, channel, data as JSON text). */
public class AdContext extends SQLiteOpenHelper {
    public static final String TABLE = "reports";

    public AdContext(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name == null || name.isEmpty() ? null : name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, channel TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
