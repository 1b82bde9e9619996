package com.vivo.unionsdk.cmd;

/** The app's configuration (orientation) changed. */
public class ConfigurationChangedCommand extends BaseCommand {
    public static final String KEY = "configChanged";

    public ConfigurationChangedCommand() {
        super(KEY);
    }
}
