package bootstrap;

import config2.PromoConfig;

/**
 * Loads the app's packaged settings once, when the launcher opens (config2.PromoConfig reads the
 * manifest's meta-data on its first use; doing it here keeps that off later screens).
 */
public class ConfigLoader {
    private static ConfigLoader instance;

    private final String gameActivity;

    private ConfigLoader() {
        gameActivity = PromoConfig.getInstance().getFooterText();
    }

    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /** The game activity named by the packaged settings. */
    public String getGameActivity() {
        return gameActivity;
    }
}
