package com.vivo.unionsdk.plugin;

import android.content.Context;

/** A feature plugin named by the config; started once the client is up. */
public interface Plugin {
    void start(Context context);
}
