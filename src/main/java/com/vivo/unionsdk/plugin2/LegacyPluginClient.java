package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.utils.LOG;

/**
 * The link used when the service app is missing or too old for the command protocol: it can't carry
 * commands, so it reports the connection as failed (state 3).
 */
public class LegacyPluginClient extends BasePluginClient {

    public LegacyPluginClient(Context context, String appKey, int clientMode, StateListener stateListener) {
        super(context, appKey, clientMode, stateListener);
    }

    @Override
    public void start() {
        LOG.w("LegacyPluginClient", "service app missing or too old: no command link");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(3);
                }
            }
        });
    }
}
