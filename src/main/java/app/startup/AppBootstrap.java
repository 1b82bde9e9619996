package app.startup;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.LoadListener;
import app.listener.ModuleListener;
import app.listener.RuleEngine;

/**
 * The module bus behind analytics.StatsManager: every event of the analytics hub goes to the
 * registered module listeners and to the behaviour rule engine, whose rules call back the load
 * listeners when they fire.
 */
public class AppBootstrap {
    public static final String ENGINE_KEY = "analytics";
    private static final AppBootstrap instance = new AppBootstrap();

    private final List<ModuleListener> moduleListeners = new ArrayList<>();
    private final RuleEngine engine = new RuleEngine();
    private boolean initialized;

    public static AppBootstrap getInstance() {
        return instance;
    }

    /** Registers the rule engine and starts its session, once. */
    public synchronized void safeInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        RuleEngine.putInstance(ENGINE_KEY, engine);
        engine.initSession(ENGINE_KEY);
    }

    /** An event of the hub; its value is the entry under the event's own name (e.g. a label), else "". */
    public void forwardParams(String eventName, HashMap<String, String> params) {
        List<ModuleListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(moduleListeners);
        }
        for (ModuleListener listener : listeners) {
            listener.onModuleEvent(eventName);
        }
        if (eventName == null) {
            return;
        }
        HashMap<String, String> map = params == null ? new HashMap<String, String>() : params;
        String value = map.get(eventName);
        engine.processEvent(eventName, TextUtils.isEmpty(value) ? "" : value, map);
    }

    public synchronized void addListener(ModuleListener listener) {
        if (listener != null && !moduleListeners.contains(listener)) {
            moduleListeners.add(listener);
        }
    }

    /** Registers a listener for the rules of the given event type. */
    public void dispatch(String eventType, LoadListener listener) {
        if (listener != null) {
            engine.addCallback(listener);
        }
    }
}
