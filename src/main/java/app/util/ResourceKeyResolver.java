package app.util;

import android.content.Context;
import android.text.TextUtils;

import appcontext.AppContext;

/** Finds a drawable of the app by its resource name (0 when there is none). */
public class ResourceKeyResolver {
    public static int resolve(String name) {
        Context ctx = AppContext.getInstance().getContext();
        if (ctx == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }
}
