package com.ads.manager;

import strings.StringDecoder;

/** The remote ad config: where it is fetched from, fetched once per process by ConfigUploadTask. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private boolean fetched;

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getConfigUrl() {
        return StringDecoder.decrypt2(new byte[]{}, 87);
    }

    /** Starts the fetch on a background thread, once. */
    public synchronized void fetch() {
        if (this.fetched) {
            return;
        }
        this.fetched = true;
        new Thread(new ConfigUploadTask(this, getConfigUrl())).start();
    }
}
