package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.InternalClient;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Sets up the client's context for the given process and then runs the start task on the UI thread. */
public class HookInstaller {
    public static void install(Context context, String processName, SafetyTask onInstalled) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        InternalClient.setContext(app);
        if (onInstalled != null) {
            ThreadUtils.runOnUiThread(onInstalled);
        }
    }
}
