package com.vivo.unionsdk.plugin2;

import android.content.Context;

/** A link to the game service app; reports its state (0 connected, 3 failed) to the listener. */
public abstract class BasePluginClient {
    protected Context context;
    protected String appKey;
    protected int clientMode;
    protected StateListener stateListener;

    public interface StateListener {
        void onStateChanged(int state);
    }

    public BasePluginClient(Context context, String appKey, int clientMode, StateListener stateListener) {
        this.context = context;
        this.appKey = appKey;
        this.clientMode = clientMode;
        this.stateListener = stateListener;
    }

    public abstract void start();

    /** Drops the link; the listener hears nothing more. */
    public void release() {
        stateListener = null;
    }
}
