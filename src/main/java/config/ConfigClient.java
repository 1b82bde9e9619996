package config;

import config2.PromoConfig;

/**
 * The modules' settings by key, as packaged with the build (the application's meta-data): for instance the assets
 * folder a module reads its XML config entries from. "" when a key has no value.
 */
public class ConfigClient {

    private static final ConfigClient instance = new ConfigClient();

    public static ConfigClient getInstance() {
        return instance;
    }

    public String getString(String key) {
        return key == null ? "" : PromoConfig.getInstance().getString2(key);
    }

    /** Same as getString (the name some callers use). */
    public String getValue(String key) {
        return getString(key);
    }

    /** Same as getString (the name some callers use). */
    public String readConfig(String key) {
        return getString(key);
    }
}
