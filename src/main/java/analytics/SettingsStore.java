/*
 * Lazily created singleton over Prefs and TrackingManager. Each getter builds its key from its own
 * decoded prefix plus the caller's name, and has its own default value. The remaining methods pass
 * their arguments unchanged to TrackingManager's singleton.
 */
package analytics;

import app.support.Prefs;

import app.strings2.StringDecoderB;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsStore {
    public static SettingsStore instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * Returns 0 when the key was never stored.
     */
    public int getCounter(String name) {
        return Prefs.getInt(StringDecoderB.decode(new byte[]{}, 95) + name, 0);
    }

    public boolean getFlag(String name) {
        return Prefs.getBoolean(StringDecoderB.decode(new byte[]{}, 161) + name, false);
    }

    /**
     * Uses -1 as the default, unlike the int getters, so an unset value can be told apart from a
     * stored 0.
     */
    public long getLongValue(String name) {
        return Prefs.getLong(StringDecoderB.decode(new byte[]{}, 222) + name, -1L);
    }

    public int getIntValue(String name) {
        return Prefs.getInt(StringDecoderB.decode(new byte[]{}, 114) + name, 0);
    }

    public void reportEvent(String eventName, HashMap<String, String> params) {
        TrackingManager.getInstance().track(eventName, params);
    }

    /**
     * The callback is handed to TrackingManager unchanged.
     */
    public void addEntry(Callback2 logEntryCallback) {
        TrackingManager.getInstance().logEntry(logEntryCallback);
    }

    public void setTags(ArrayList<String> tags) {
        TrackingManager.getInstance().storeEvents(tags);
    }

    /**
     * Declares no methods; addEntry only passes it through.
     */
    public interface Callback2 {
    }
}
