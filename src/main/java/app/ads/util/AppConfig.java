package app.ads.util;

import com.ads.manager.ConfigManager;

/** The ad SDK's remote configuration, fetched when an ad is first shown. */
public class AppConfig {

    public static void initRemoteConfig() {
        AdConfigManager.loadConfig();
    }

    public static void fetchConfig() {
        ConfigManager.getInstance().fetch();
    }
}
