package com.vivo.mobilead.antifraud.context;

/**
 * Settings the anti-fraud server gives: how often the id request is retried while offline, and whether
 * the full device id is sent.
 */
public class ServerConfig {
    private final int retryCount;
    private final boolean fullIdEnabled;

    public ServerConfig(int retryCount, boolean fullIdEnabled) {
        this.retryCount = retryCount;
        this.fullIdEnabled = fullIdEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isFullIdEnabled() {
        return fullIdEnabled;
    }
}
