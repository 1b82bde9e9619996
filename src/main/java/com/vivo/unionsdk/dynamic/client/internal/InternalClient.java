package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/** The context the SDK client runs in (set when the hooks are installed). */
public class InternalClient {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
