package app.startup2;

import java.util.HashMap;
import java.util.Map;

import support.Logger;

/**
 * The start's event calls: named events of the launch screens, and the launch stage reached
 * (2 the launcher, 4 the game activity).
 */
public class EventTracker {
    private static volatile int level;

    public static void trackName(String name) {
        track(name, null);
    }

    public static void track(String name, Map<String, String> params) {
        HashMap<String, String> copy = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        copy.put("level", String.valueOf(level));
        Logger.logDebug("EventTracker", name + " " + copy);
    }

    public static void updateLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }
}
