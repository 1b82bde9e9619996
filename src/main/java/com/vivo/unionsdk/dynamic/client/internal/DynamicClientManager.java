package com.vivo.unionsdk.dynamic.client.internal;

/**
 * Whether the client runs as a dynamic (downloaded) plugin that keeps its own link to the service app.
 * Enabled only while a plugin client is loaded.
 */
public class DynamicClientManager {
    private static final DynamicClientManager INSTANCE = new DynamicClientManager();
    private volatile boolean enabled;

    public static DynamicClientManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDisabled() {
        return !enabled;
    }
}
