/*
 * Reads identifier values from a content provider on one background handler thread and caches them
 * in static fields. A caller on any thread posts a typed request with postMessage, then blocks on
 * the shared lock for up to two seconds until the handler stores the result and notifies. Both
 * cached reads and handler results update per-type hit and miss counters; every ten minutes a
 * scheduled task formats them into one ContentValues row, inserts it through the reader and resets
 * them. Content observers registered after the first lookup re-post requests when the source data
 * changes. Access can be gated by isEnabled, which compares two system properties read through
 * reflection.
 */
package com.vivo.mobilead.provider;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton, but every field is static, so the cached ids, counters, handler and
 * observers are shared by the whole process.
 */
public class SettingsManager {
    /**
     * Volatile because getInstance publishes it with double-checked locking.
     */
    private volatile static SettingsManager instance;
    private static String idFirst;
    private static String idThird;
    private static String idFourth;
    private static String idSecond;
    /**
     * Holds the request/response handshake: sendAndWait waits on it and the handler notifies it
     * after each processed message, so one notify wakes at most one waiting caller.
     */
    private static Object lock = new Object();
    private static Handler handler;
    private static HandlerThread handlerThread;
    /**
     * Set once, on the first getInstance call that supplies a non-null context, and never replaced
     * afterwards.
     */
    private static Context appContext;
    private volatile static ProviderHelper reader;
    /**
     * One observer each for lookup types 0, 1 and 2; registerObserver creates and registers each
     * at most once, under the class lock.
     */
    private static SettingObserver globalObserver;
    private static SettingObserver packageObserver;
    private static SettingObserver keyObserver;
    /**
     * Keyed by the type number passed to countEvent: 0 to 2 are counted by the fetch methods and 8
     * to 10 by handler results. A null id counts as a miss, any other id as a hit.
     */
    private static int type0Hits, type1Hits, type2Hits, type8Hits, type9Hits, type10Hits;
    private static int type0Misses, type1Misses, type2Misses, type8Misses, type9Misses, type10Misses;
    /**
     * Result of the last checkEnabled call.
     */
    private static boolean enabled;

    /**
     * Needs appContext to be set already, because both the ProviderHelper and the version lookup
     * use it; getInstance sets it before constructing.
     */
    private SettingsManager() {
        initHandler();
        reader = new ProviderHelper(appContext);
        int versionCode = getVersionCode(appContext);
    }

    public static int getType10Misses() {
        return type10Misses;
    }

    /**
     * Enables the manager if the first property equals its expected value, or failing that if the
     * second property equals another expected value; any other outcome disables it. When
     * reflection fails, readSystemProperty returns the default passed here, so that default is
     * what gets compared.
     */
    private static void checkEnabled() {
        String value = readSystemProperty(StringDecoderB.decrypt(new byte[]{}, 193), StringDecoder.decrypt2(new byte[]{}, 106));
        boolean result = true;
        if (!StringDecoderB.decrypt(new byte[]{}, 195).equals(value)) {
            // Fall back to a second property when the first one does not match
            String fallback = readSystemProperty(StringDecoder.decrypt2(new byte[]{}, 185), StringDecoder.decrypt2(new byte[]{}, 146));
            if (!StringDecoder.decrypt2(new byte[]{}, 155).equals(fallback)) {
                result = false;
            }
        }
        enabled = result;
    }

    public static int getType0Hits() {
        return type0Hits;
    }

    public static ProviderHelper getReader() {
        return reader;
    }

    public static String getIdSecond() {
        return idSecond;
    }

    public static int getType8Hits() {
        return type8Hits;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getType0Misses() {
        return type0Misses;
    }

    public static int getType9Misses() {
        return type9Misses;
    }

    public static int getType9Hits() {
        return type9Hits;
    }

    public static int getType8Misses() {
        return type8Misses;
    }

    public static String decodeValue(String value) {
        return value;
    }

    public static int getType1Hits() {
        return type1Hits;
    }

    public static int getType2Misses() {
        return type2Misses;
    }

    public static int getType1Misses() {
        return type1Misses;
    }

    public static int getType10Hits() {
        return type10Hits;
    }

    public static int getType2Hits() {
        return type2Hits;
    }

    public static String getIdFirst() {
        return idFirst;
    }

    public static String getIdThird() {
        return idThird;
    }

    /**
     * Each setter returns the value it just stored, so it can be used inside an expression.
     */
    public static int setType0Hits(int value) {
        type0Hits = value;
        return value;
    }

    public static int setType10Misses(int value) {
        type10Misses = value;
        return value;
    }

    public static int setType0Misses(int value) {
        type0Misses = value;
        return value;
    }

    public static int setType8Misses(int value) {
        type8Misses = value;
        return value;
    }

    public static String setIdFourth(String value) {
        idFourth = value;
        return value;
    }

    public static int setType9Misses(int value) {
        type9Misses = value;
        return value;
    }

    public static int setType1Hits(int value) {
        type1Hits = value;
        return value;
    }

    public static int setType1Misses(int value) {
        type1Misses = value;
        return value;
    }

    public static int setType9Hits(int value) {
        type9Hits = value;
        return value;
    }

    public static int setType2Hits(int value) {
        type2Hits = value;
        return value;
    }

    public static int setType2Misses(int value) {
        type2Misses = value;
        return value;
    }

    public static int setType10Hits(int value) {
        type10Hits = value;
        return value;
    }

    public static String setIdSecond(String value) {
        idSecond = value;
        return value;
    }

    public static String setIdThird(String value) {
        idThird = value;
        return value;
    }

    public static int setType8Hits(int value) {
        type8Hits = value;
        return value;
    }

    public static String setIdFirst(String value) {
        idFirst = value;
        return value;
    }

    /**
     * Calls the private instance formatter on the given manager; schedulePeriodicSave passes its
     * enclosing instance.
     */
    public static String formatStatsFor(SettingsManager manager, int hits, int misses, int ids, int families) {
        return manager.formatStats(hits, misses, ids, families);
    }

    /**
     * Starts a dedicated looper thread and binds the handler to it, so provider queries run one at
     * a time off the callers' threads. postMessage dereferences handler, so this has to run first;
     * the constructor does that.
     */
    private static void initHandler() {
        handlerThread = new HandlerThread(StringDecoder.decrypt2(new byte[]{}, 33));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            // Queries the provider for the requested type, then wakes the caller waiting on the lock
            public void handleMessage(Message message) {
                // Only messages tagged 11 by postMessage are processed. Anything else is logged
                // and returns before the notify below, so a waiting caller falls back on its
                // two-second timeout.
                if (message.what != 11) {
                    SettingsLogger.logError(StringDecoder.decrypt2(new byte[]{}, 254), StringDecoder.decrypt2(new byte[]{}, 74));
                    return;
                }
                // postMessage puts a key only for types 1, 2 and 6, so for other types getString
                // yields null here.
                int type = message.getData().getInt(StringDecoder.decrypt2(new byte[]{}, 156));
                String key = message.getData().getString(StringDecoderB.decrypt(new byte[]{}, 220));
                String value = null;

                try {
                    // Types 0 and 4 store the query result even when it is null. Types 1 and 2
                    // keep the previous cached value on null and log instead.
                    value = reader.queryValue(type, key);
                    switch (type) {
                        case 0:
                            SettingsManager.setIdFirst(value);
                            // Handler results are counted under 8, 9 and 10, which keeps them
                            // apart from the 0, 1 and 2 counts made by the fetch methods.
                            SettingsManager.recordEvent(8, SettingsManager.getIdFirst());
                            break;
                        case 1:
                            if (value != null) {
                                SettingsManager.setIdSecond(value);
                            } else {
                                SettingsLogger.logError(StringDecoder.decrypt2(new byte[]{}, 118), StringDecoderB.decrypt(new byte[]{}, 170));
                            }
                            SettingsManager.recordEvent(9, SettingsManager.getIdSecond());
                            break;
                        case 2:
                            if (value != null) {
                                SettingsManager.setIdThird(value);
                            } else {
                                SettingsLogger.logError(StringDecoder.decrypt2(new byte[]{}, 191), StringDecoderB.decrypt(new byte[]{}, 51));
                            }
                            SettingsManager.recordEvent(10, SettingsManager.getIdThird());
                            break;
                        case 3:
                            if (value != null) {
                                SettingsManager.decodeValue(value);
                            } else {
                                SettingsLogger.logError(StringDecoderB.decrypt(new byte[]{}, 247), StringDecoder.decrypt2(new byte[]{}, 188));
                            }
                            break;
                        case 4:
                            SettingsManager.setIdFourth(value);
                            break;
                        case 5:
                            if (value != null) {
                                SettingsManager.normalizeValue(value);
                            } else {
                                SettingsLogger.logError(StringDecoderB.decrypt(new byte[]{}, 222), StringDecoderB.decrypt(new byte[]{}, 140));
                            }
                    }
                } catch (Exception e) {
                    // A failing query is only logged. Control still reaches the notify, so the
                    // caller wakes promptly and reads whatever the cache already holds.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoderB.decrypt(new byte[]{}, 85));
                    stringBuilder.append(e.toString());
                    SettingsLogger.logError(StringDecoder.decrypt2(new byte[]{}, 65), stringBuilder.toString());
                }
                // Taking lock here can only succeed while the requesting thread is inside wait,
                // because sendAndWait holds lock until then. If no thread is waiting, the notify
                // has no effect.
                synchronized (lock) {
                    lock.notify();
                }
            }
        };
    }

    /**
     * Re-reads the properties only while disabled. Once a check returns true, the value stays true
     * for the life of the process.
     */
    public static boolean isEnabled() {
        if (!enabled) {
            checkEnabled();
        }
        return enabled;
    }

    /**
     * Uses a single-thread scheduler. The first run is 600 s (ten minutes) after the instance is
     * created, and each later run starts ten minutes after the previous one finishes.
     */
    private void schedulePeriodicSave() {
        Executors.newScheduledThreadPool(1)
                .scheduleWithFixedDelay(
                        new Runnable() {
                            public void run() {
                                int type0Total = type0Hits + type0Misses;
                                int type8Total = type8Hits + type8Misses;
                                int type1Total = type1Hits + type1Misses;
                                int type9Total = type9Hits + type9Misses;
                                int type2Total = type2Hits + type2Misses;
                                // Skips the insert when all twelve counters are zero, so an idle
                                // interval writes nothing.
                                if (type0Total + type8Total + type1Total + type9Total + type2Total + type10Hits + type10Misses > 0) {
                                    ContentValues[] values = new ContentValues[1];
                                    values[0] = new ContentValues();
                                    // Builds one row with three columns, each pairing a fetch type
                                    // with its handler type: 0 with 8, 1 with 9, 2 with 10. For
                                    // example, type 0 hits 3 and misses 1 with type 8 hits 2 and
                                    // misses 0 produce formatStats(3, 1, 2, 0).
                                    String stats =
                                            formatStatsFor(SettingsManager.this, type0Hits, type0Misses, type8Hits, type8Misses);
                                    values[0].put(
                                            StringDecoder.decrypt2(new byte[]{}, 248),
                                            stats);
                                    stats = formatStatsFor(SettingsManager.this, type1Hits, type1Misses, type9Hits, type9Misses);
                                    values[0].put(
                                            StringDecoder.decrypt2(new byte[]{}, 136),
                                            stats);
                                    stats = formatStatsFor(SettingsManager.this, type2Hits, type2Misses, type10Hits, type10Misses);
                                    values[0].put(
                                            StringDecoderB.decrypt(new byte[]{}, 217),
                                            stats);

                                    // The row is inserted through the shared reader under type 7
                                    // with a fixed key.
                                    getReader()
                                            .insertValues(
                                                    7,
                                                    StringDecoder.decrypt2(new byte[]{}, 70),
                                                    values);

                                    // All twelve counters are cleared after the insert, so each
                                    // row covers only the interval since the last non-empty write.
                                    type0Misses = type0Hits = type1Misses = type1Hits = type2Misses = type2Hits = 0;
                                    type10Hits = type10Misses = type9Misses = type9Hits = type8Misses = type8Hits = 0;
                                }
                            }
                        },
                        600,
                        600,
                        TimeUnit.SECONDS);
    }

    /**
     * Joins the four counts in argument order with three fixed separator strings, one between each
     * pair.
     */
    private String formatStats(int hits, int misses, int ids, int families) {
        return new StringBuffer().append(hits).append(StringDecoder.decrypt2(new byte[]{}, 176)).append(misses).append(StringDecoder.decrypt2(new byte[]{}, 171)).append(ids)
                .append(StringDecoderB.decrypt(new byte[]{}, 217)).append(families).toString();
    }

    /**
     * Returns null when the property check fails. Otherwise returns getInstance, which is itself
     * null if no context has ever been supplied.
     */
    public static SettingsManager getInstanceIfEnabled(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * The context matters only until appContext is set; later calls may pass null. If
     * getApplicationContext returns null, the given context is kept instead. Double-checked
     * locking on the class builds the instance once and starts its periodic save once.
     */
    public static SettingsManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }

            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext == null ? context : applicationContext;
        }

        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                    instance.schedulePeriodicSave();
                }
            }
        }

        return instance;
    }

    /**
     * Returns 0 if the queried package is not found, after printing the stack trace.
     */
    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(StringDecoderB.decrypt(new byte[]{}, 115), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static void recordEvent(int type, String id) {
        countEvent(type, id);
    }

    public static String normalizeValue(String value) {
        return value;
    }

    /**
     * Types outside 0–2 and 8–10 fall through the switch and change no counter.
     */
    private static void countEvent(int type, String id) {
        switch (type) {
            case 0:
                if (id == null) {
                    type0Misses++;
                    break;
                } else {
                    type0Hits++;
                    break;
                }
            case 1:
                if (id == null) {
                    type1Misses++;
                    break;
                } else {
                    type1Hits++;
                    break;
                }
            case 2:
                if (id == null) {
                    type2Misses++;
                    break;
                } else {
                    type2Hits++;
                    break;
                }

            case 8:
                if (id == null) {
                    type8Misses++;
                    break;
                } else {
                    type8Hits++;
                    break;
                }
            case 9:
                if (id == null) {
                    type9Misses++;
                    break;
                } else {
                    type9Hits++;
                    break;
                }
            case 10:
                if (id == null) {
                    type10Misses++;
                    break;
                } else {
                    type10Hits++;
                    break;
                }
        }
    }

    /**
     * Posts while holding lock, so the handler cannot notify before this thread is waiting: the
     * handler needs lock to notify, and wait releases it. The wait lasts at most 2000 ms, after
     * which the caller continues and reads whatever the cache holds.
     */
    private void sendAndWait(int type, String key) {
        synchronized (lock) {
            postMessage(type, key);
            long callStartTs = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                SettingsLogger.logError(StringDecoder.decrypt2(new byte[]{}, 102), StringDecoderB.decrypt(new byte[]{}, 193));
            }

            // An elapsed time of 2000 ms or more counts as a timeout and is logged at info level.
            // A notify or interrupt that ends the wait earlier skips this log.
            if (SystemClock.uptimeMillis() - callStartTs >= 2000) {
                {
                    SettingsLogger.logInfo(StringDecoder.decrypt2(new byte[]{}, 128), StringDecoder.decrypt2(new byte[]{}, 246));
                }
            }
        }
    }

    /**
     * Always sends a query, with no cache check, observer or counter. Returns what the handler
     * stored, which is null for a null result and possibly an older value after a timeout.
     */
    public String fetchIdFourth() {
        sendAndWait(4, null);
        return idFourth;
    }

    /**
     * Returns the cached value when present. Otherwise it blocks for one query, then registers the
     * type 0 observer so later changes refresh the cache. Both paths count a hit or miss under
     * type 0 before returning.
     */
    public String fetchIdFirst() {
        if (idFirst != null) {
            countEvent(0, idFirst);
            return idFirst;
        }

        sendAndWait(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }

        countEvent(0, idFirst);
        return idFirst;
    }

    /**
     * Same flow as fetchIdFirst, but for type 1, with fixed key strings for the query and for the
     * observer's URI.
     */
    public String fetchIdSecond() {
        if (idSecond != null) {
            countEvent(1, idSecond);
            return idSecond;
        }

        sendAndWait(1, StringDecoder.decrypt2(new byte[]{}, 145));
        if (keyObserver == null) {
            registerObserver(appContext, 1, StringDecoder.decrypt2(new byte[]{}, 44));
        }

        countEvent(1, idSecond);
        return idSecond;
    }

    /**
     * Creates observers around the current instance, so it must run after getInstance has set that
     * instance. Type 0 watches a fixed URI including descendants. Type 1 watches a fixed prefix
     * plus extra, and type 2 a fixed prefix plus this app's package name, both without
     * descendants. Other types do nothing.
     */
    private static void registerObserver(Context context, int type, String extra) {
        synchronized (SettingsManager.class) {
            switch (type) {
                case 0:
                    if (globalObserver == null) {
                        globalObserver = new SettingObserver(instance, type, null);
                        context.getContentResolver()
                                .registerContentObserver(
                                        Uri.parse(
                                                StringDecoderB.decrypt(new byte[]{}, 126)),
                                        true,
                                        globalObserver);
                    }
                    break;
                case 1:
                    if (keyObserver == null) {
                        keyObserver = new SettingObserver(instance, type, extra);
                        context.getContentResolver()
                                .registerContentObserver(
                                        Uri.parse(
                                                StringDecoderB.decrypt(new byte[]{}, 187)
                                                        + extra),
                                        false,
                                        keyObserver);
                    }
                    break;
                case 2:
                    if (packageObserver == null) {
                        packageObserver = new SettingObserver(instance, type, extra);
                        context.getContentResolver()
                                .registerContentObserver(
                                        Uri.parse(
                                                StringDecoderB.decrypt(new byte[]{}, 172)
                                                        + context.getPackageName()),
                                        false,
                                        packageObserver);
                    }
                    break;
            }
        }
    }

    /**
     * Packs the type, plus the key only for types 1, 2 and 6, into a message tagged 11 and returns
     * at once. Callers that need the result go through sendAndWait, while SettingObserver calls
     * this directly to trigger refreshes.
     */
    public void postMessage(int type, String key) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoderB.decrypt(new byte[]{}, 103), type);
        if (type == 1 || type == 2 || type == 6) {
            bundle.putString(StringDecoderB.decrypt(new byte[]{}, 245), key);
        }

        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Invokes a static two-string getter found by reflection, passing a fixed default of its own
     * rather than defaultValue. defaultValue is returned only when some Throwable occurs, after
     * the failure message is logged.
     */
    private static String readSystemProperty(String key, String defaultValue) {
        Throwable t;
        try {
            Class<?> propertiesClass = Class.forName(StringDecoder.decrypt2(new byte[]{}, 124));
            Method method =
                    propertiesClass.getMethod(
                            StringDecoderB.decrypt(new byte[]{}, 128),
                            String.class,
                            String.class);
            return (String)
                    method.invoke(
                            propertiesClass,
                            key,
                            StringDecoderB.decrypt(new byte[]{}, 120));
        } catch (Throwable e) {
            t = e;
        }

        String tag = StringDecoderB.decrypt(new byte[]{}, 77);
        // Logging has its own catch, so nothing thrown while building or writing the message can
        // escape, and the method still returns defaultValue.
        try {
            SettingsLogger.logError(
                    tag,
                    new StringBuilder()
                            .append(StringDecoderB.decrypt(new byte[]{}, 136))
                            .append(t.getMessage())
                            .toString());
        } catch (Throwable ignored) {
        }

        return defaultValue;
    }
}
