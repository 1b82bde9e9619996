package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** SQLite store of the in-house tracker's pending: one row per event (id, channel, data as JSON text). */
public class PendingDb extends EventTableDb {
    public static final String TABLE = "pending";

    public PendingDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version, TABLE);
    }
}
