package app.startup2;

import java.util.HashMap;
import java.util.Map;

/**
 * The start's event calls: named events of the launch screens, handed to the in-house tracker
 * (app.analytics.EventTracker) with the launch stage reached (2 the launcher, 4 the game activity).
 */
public class EventTracker {
    private static volatile int level;

    public static void trackName(String name) {
        track(name, null);
    }

    public static void track(String name, Map<String, String> params) {
        HashMap<String, Object> copy = new HashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        copy.put("level", String.valueOf(level));
        app.analytics.EventTracker.getInstance().trackEvent(name, copy);
    }

    public static void updateLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }
}
