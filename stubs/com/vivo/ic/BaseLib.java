// Stand-in for the vivo "ic" base library's entry point (com.vivo.ic.BaseLib): keeps the context it is given.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {
    private static Context context;
    private static String tag;

    public static void init(Context ctx, String logTag) {
        context = ctx == null ? null : ctx.getApplicationContext();
        tag = logTag;
    }

    public static Context getContext() {
        return context;
    }
}
