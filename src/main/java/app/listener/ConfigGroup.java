package app.listener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task.ComponentData;

/** The behaviour rules that watch one event: its rule groups, once loaded from the rule config. */
public class ConfigGroup {
    private static final ConcurrentHashMap<String, ConfigGroup> groups = new ConcurrentHashMap<>();

    public final String eventName;
    public volatile boolean loaded;
    public final CopyOnWriteArrayList<ComponentData> items = new CopyOnWriteArrayList<>();

    public ConfigGroup(String eventName) {
        this.eventName = eventName;
    }

    /** The rules of that event, or null when no rule watches it. */
    public static ConfigGroup find(String eventName) {
        return eventName == null ? null : groups.get(eventName);
    }

    /** Adds rule groups for an event (the rule config's loader calls this) and marks them loaded. */
    public static ConfigGroup register(String eventName, ComponentData... rules) {
        ConfigGroup group = groups.get(eventName);
        if (group == null) {
            group = new ConfigGroup(eventName);
            ConfigGroup previous = groups.putIfAbsent(eventName, group);
            if (previous != null) {
                group = previous;
            }
        }
        for (ComponentData rule : rules) {
            group.items.add(rule);
        }
        group.loaded = true;
        return group;
    }

    public static void clear() {
        groups.clear();
    }
}
