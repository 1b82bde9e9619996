package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** SQLite store of the in-house tracker's events: one row per event (id, channel, data as JSON text). */
public class ModuleDispatcher extends EventTableDb {
    public static final String TABLE = "events";

    public ModuleDispatcher(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version, TABLE);
    }
}
