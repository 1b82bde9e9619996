package app.settings;

import app.config.ConfigClient;

/** How the ad popups look, from the app config: button style 0 shows a close button, others a help frame. */
public class DisplaySettings {
    /** meta-data: the popup button style. */
    public static final String KEY_BUTTON_STYLE = "ad_button_style";
    private static final DisplaySettings instance = new DisplaySettings();

    public static DisplaySettings getInstance() {
        return instance;
    }

    public int getButtonStyle() {
        try {
            return Integer.parseInt(ConfigClient.getInstance().getValue(KEY_BUTTON_STYLE).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
