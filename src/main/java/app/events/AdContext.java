package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** SQLite store of the in-house tracker's reports: one row per event (id, channel, data as JSON text). */
public class AdContext extends EventTableDb {
    public static final String TABLE = "reports";

    public AdContext(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version, TABLE);
    }
}
