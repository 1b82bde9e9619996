package com.vivo.mobilead.antifraud.context;

/**
 * The anti-fraud server's last settings (null until it has given some).
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile ServerConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ServerConfig getConfig() {
        return config;
    }

    public void setConfig(ServerConfig config) {
        this.config = config;
    }
}
