/*
 * Holds one ad session: the request as a string map, filled from a map or from the game's JSON,
 * plus a numeric id read from the KEY_ID entry, a state code and a secondary step. Network and
 * view events move the state through markLoading, setDone, checkAndRun or startFirst,
 * reportFailure and cleanup. The milestones record a StatsTracker event and notify AdManager and
 * AdManager3. Missing parameters read as "" and non-numeric ones as 0, never as null or an
 * exception. notifyTimeout posts a delayed main-thread check that closes a session still
 * unfinished when it fires.
 */
package com.ads.manager;

import android.text.TextUtils;

import com.ads.nativead.render.NativeAdSetter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.strings2.StringDecoder;
import app.support.MainHandler;


/**
 * One ad session: the game's request (a flat JSON map) under an id, with its state
 * and the callbacks the game registered. Callers also name it RequestContext and AdParam.
 */
public class UsageSession {
    /** Secondary states of a session that is over: closed (idle again) or its failure sent. */
    public static final int STEP_IDLE = 0;
    /**
     * markLoading, setDone and reset set STEP_ACTIVE; markFinished and markBlocked set STEP_IDLE;
     * reportFailure sets STEP_SEND.
     */
    public static final int STEP_SEND = 1;
    public static final int STEP_ACTIVE = 2;

    /** State codes (getStateCode). */
    public static final int STATE_NEW = 0;
    /**
     * The codes rise with progress, and onAdLoaded and startFirst rely on that with comparisons
     * such as stateCode < STATE_SHOWN.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_BLOCKED = 6;

    /** The session id travels under the same key the registry looks it up by. */
    public static final String KEY_ID = StringDecoder.decrypt2(new byte[0], 251);
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_ACTION = "action";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_NAME = "name";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_STEP = "step";
    public static final String KEY_COUNT = "count";
    public static final String KEY_STYLE = "style";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_POSITION = "position";
    public static final String KEY_TEMPLATE = "template";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_DEBUG = "debug";
    public static final String KEY_FORCE = "force";

    /**
     * The map is not final because loadFrom replaces it and the map constructor swaps in a copy.
     * getParams returns this live map, so changes made through it change the session.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Kept apart from the request, so copyParams and loadFrom never touch these values; getExtra
     * looks here first and then falls back to params.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    private int sessionId;
    private int stateCode = STATE_NEW;
    private int secondaryState = STEP_ACTIVE;
    /**
     * markLoading, onAdLoaded and markNotNew clear this flag; reset does not set it back.
     */
    private boolean isNew = true;
    /**
     * Lets reportStartOnce record the "show" event once per opening; reset clears it for the next
     * one.
     */
    private boolean shownReported = false;
    /**
     * A value of 0 means the display clock has not started; handleTimeout sets it only while it is
     * 0.
     */
    private long showStart = 0;
    private int sequence = 0;
    private String uid = "";
    private String deviceId = "";
    /**
     * A one-shot callback: cleanup takes it and clears it before running it.
     */
    private SimpleCallback closeCallback;

    public UsageSession() {
    }

    public UsageSession(HashMap<String, String> map) {
        if (map != null) {
            // The caller's map is copied, so later changes to it do not reach the session. A null
            // map leaves params empty and the id at -1.
            this.params = new HashMap<>(map);
        }
        this.sessionId = parseId(this.params.get(KEY_ID));
    }

    /** The id the game gave the session; -1 (the launch splash's id) when it gave none. */
    private static int parseId(String id) {
        // Examples: " 7 " is trimmed and gives 7; "-3" gives -3; "abc", "" or null give -1.
        if (!TextUtils.isEmpty(id)) {
            try {
                return Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                // not a number: no id
            }
        }
        return -1;
    }

    /** Reads a session from the game's JSON; false when it is not a JSON object with an id. */
    public boolean loadFrom(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A valid JSON object without the id key is rejected before params is touched.
            if (!object.has(KEY_ID)) {
                return false;
            }
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, so {"level":3} is stored as "3" and
                // a nested object as its JSON text.
                map.put(key, object.optString(key));
            }
            // The whole map is replaced, so fields from earlier calls are dropped, even if the id
            // check below then returns false.
            this.params = map;
            this.sessionId = parseId(map.get(KEY_ID));
            // An id of "12" returns true; an id of "abc" or "-1" returns false, yet the new params
            // stay in place.
            return this.sessionId >= 0;
        } catch (Exception e) {
            android.util.Log.i("UsageSession", "bad session json: " + e.getMessage());
            return false;
        }
    }

    public static void reportState(String key, AdEventType type, String message) {
        android.util.Log.i("UsageSession", key + " " + type + " " + message);
        // The tracked name is the enum constant's name in lower case; a constant FOO_BAR is
        // tracked as "foo_bar".
        StatsTracker.getInstance().trackEvent(type.name().toLowerCase());
    }

    // ---- the request's fields

    public int getSessionId() {
        return this.sessionId;
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getCurrentKey() {
        return getParam(KEY_NETWORK);
    }

    public String getPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getLastAction() {
        return getParam(KEY_ACTION);
    }

    public String getSource() {
        return getParam(KEY_SOURCE);
    }

    public String getVersion() {
        return getParam(KEY_NAME);
    }

    public String getAccount() {
        return getParam(KEY_ACCOUNT);
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getLevel() {
        return getIntParam(KEY_LEVEL);
    }

    public int getStepCount() {
        return getIntParam(KEY_STEP);
    }

    public int getStoredCount() {
        return getIntParam(KEY_COUNT);
    }

    public int getAdType() {
        return getIntParam(KEY_TYPE);
    }

    public int getLayoutStyle() {
        return getIntParam(KEY_STYLE);
    }

    /** The popup's display mode. */
    public String getPlacement() {
        return getParam(KEY_PLACEMENT);
    }

    /** Where the popup goes on the screen. */
    public String getPosition() {
        return getParam(KEY_POSITION);
    }

    public String getTemplate() {
        return getParam(KEY_TEMPLATE);
    }

    public String getDisplayOptions() {
        return getParam(KEY_OPTIONS);
    }

    /**
     * Returns the same value as getStateCode.
     */
    public int getStatus() {
        return this.stateCode;
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public void putConfigValue(String key, String value) {
        putParam(key, value);
    }

    public int getIntValue(String key) {
        return getIntParam(key);
    }

    public void reportEvent(String event, String action, String code, String message) {
        queueEvent(event, action, code, message);
    }

    public boolean isDebug() {
        return isTrue(getParam(KEY_DEBUG));
    }

    public boolean isForceShow() {
        return isTrue(getParam(KEY_FORCE));
    }

    private static boolean isTrue(String value) {
        // Only "1" and "true" in any letter case count as true; "yes", "" and a missing key count
        // as false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public String getDescription() {
        return "session " + this.sessionId + " appId=" + getAppId() + " network=" + getCurrentKey()
                + " platform=" + getPlatform() + " state=" + this.stateCode;
    }

    public String getParam(String key) {
        String value = this.params.get(key);
        // Never returns null: a missing key reads as "".
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getParam(key);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    /** The session's position value (where a splash or popup is placed). */
    public String getValue() {
        return getPosition();
    }

    public int getIntParam(String key) {
        try {
            // Trimmed before parsing, so " 5" gives 5. "", "2.5" and a value past int range such
            // as "99999999999" all give 0.
            return Integer.parseInt(getParam(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putParam(String key, String value) {
        this.params.put(key, value);
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    public void setParams(HashMap<String, String> map) {
        if (map != null) {
            // The given map is merged into params: its keys overwrite existing ones, and keys it
            // lacks are kept.
            this.params.putAll(map);
        }
    }

    /** Takes the other session's request fields (the game's newer call for the same id). */
    public void copyParams(UsageSession other) {
        // A null or identical session is skipped. Fields the other session lacks keep their
        // current values here.
        if (other != null && other != this) {
            this.params.putAll(other.params);
        }
    }

    public void updateFrom(UsageSession other) {
        copyParams(other);
    }

    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public String getExtra(String key) {
        String value = this.extras.get(key);
        // An extra with the same key hides the request field.
        return value != null ? value : getParam(key);
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setCloseCallback(SimpleCallback callback) {
        this.closeCallback = callback;
    }

    // ---- state

    public int getStateCode() {
        return this.stateCode;
    }

    public int getSecondaryState() {
        return this.secondaryState;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void markNotNew() {
        this.isNew = false;
    }

    public void markLoading() {
        this.isNew = false;
        this.stateCode = STATE_LOADING;
        this.secondaryState = STEP_ACTIVE;
    }

    public void markFinished() {
        this.stateCode = STATE_CLOSED;
        this.secondaryState = STEP_IDLE;
    }

    public void markBlocked() {
        this.stateCode = STATE_BLOCKED;
        this.secondaryState = STEP_IDLE;
    }

    public void setStatus(int state) {
        this.stateCode = state;
    }

    /** Closes the session after timeout ms unless it is over by then. */
    public void notifyTimeout(int timeout) {
        // The callback runs on the main thread; a negative timeout is raised to 0. It checks the
        // state when it fires, not when it was posted. markFinished only changes state, so it runs
        // no close callback and sends no notification.
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if (stateCode != STATE_CLOSED && stateCode != STATE_FAILED) {
                    markFinished();
                }
            }
        }, Math.max(0, timeout));
    }

    /** Starts the display clock of a shown session. */
    public void handleTimeout() {
        if (this.showStart == 0) {
            this.showStart = System.currentTimeMillis();
        }
    }

    // ---- events from the ad network and the views

    public void queueEvent(String event, String action, String code, String message) {
        // Nothing is queued: the event is recorded at once.
        recordEvent(event, action, code, message);
    }

    public void recordEvent(String event, String action, String code, String message) {
        // Only the event name reaches StatsTracker; action, code and message are not passed on.
        StatsTracker.getInstance().trackEvent(event);
    }

    public void queueSimpleEvent(String code, String message) {
        recordSimple(code, message);
    }

    public void recordSimple(String code, String message) {
        // The event name here is always "", so only that empty name is tracked.
        recordEvent("", "", code, message);
    }

    /** The network answered the load. */
    public void onAdLoaded() {
        this.isNew = false;
        // NEW (0) moves to LOADING (1), and LOADING stays where it is. LOADED (2) and every later
        // code, FAILED (5) included, are left unchanged.
        if (this.stateCode < STATE_LOADED) {
            this.stateCode = STATE_LOADING;
        }
    }

    /** The native data is ready: it is kept for the views and the game is told. */
    public void onFinish(NativeAdSetter setter) {
        // The data is stored under the session id before the state changes, so listeners notified
        // by restartIfNeeded can already fetch it.
        NativeAdBridge.getInstance().putNativeData(this.sessionId, setter);
        setDone();
        restartIfNeeded();
    }

    /** The ad is ready to show. */
    public void setDone() {
        this.stateCode = STATE_LOADED;
        this.secondaryState = STEP_ACTIVE;
    }

    /** Tells the game's callbacks and the placements that a loaded ad is ready. */
    public void restartIfNeeded() {
        // This does nothing unless the state is exactly LOADED, so a call made after the ad was
        // shown or failed is ignored.
        if (this.stateCode == STATE_LOADED) {
            AdManager.getManager().notifyLoaded(this);
            AdManager.getManager().loadAd(this);
            AdManager3.getDefault().notifyLoaded(this);
        }
    }

    /** The ad was shown. */
    public void checkAndRun() {
        // The state is set to SHOWN whatever it was before. Unlike startFirst, no "show" event is
        // recorded here.
        this.stateCode = STATE_SHOWN;
        handleTimeout();
        AdManager.getManager().notifyNativeShown(this);
    }

    /** The first display, reported once. */
    public void startFirst() {
        // A later state is never lowered: CLOSED (4) stays 4, while LOADED (2) becomes SHOWN (3).
        if (this.stateCode < STATE_SHOWN) {
            this.stateCode = STATE_SHOWN;
        }
        handleTimeout();
        reportStartOnce();
    }

    public void reportStartOnce() {
        if (!this.shownReported) {
            reportStartup();
        }
    }

    public void reportStartup() {
        // The flag is set here, so calling reportStartup directly records "show" on every call,
        // while reportStartOnce records it once.
        this.shownReported = true;
        recordEvent("show", getPlatform(), "", "");
    }

    /** The ad was clicked. */
    public void onRetry() {
        recordEvent("click", getPlatform(), "", "");
        AdManager3.getDefault().notifyStatusChanged(this);
        AdManager.getManager().notifyNativeClicked(this);
    }

    public void notifyError(String code, String message) {
        reportFailure(code, message);
    }

    public void setStatus(String code, String message) {
        reportFailure(code, message);
    }

    /** The ad failed to load or open: recorded, the game told, the session over. */
    public void reportFailure(String code, String message) {
        // All three notifications are sent after the session is set to FAILED, and both AdManager
        // calls receive the same AdInfo.
        this.stateCode = STATE_FAILED;
        this.secondaryState = STEP_SEND;
        recordEvent("fail", getPlatform(), code, message);
        AdInfo info = new AdInfo(code, message);
        AdManager.getManager().notifyOpenFailed(this, info);
        AdManager.getManager().notifyNativeError(this, info);
        AdManager3.getDefault().notifyFailed(this);
    }

    /** The ad was closed. */
    public void cleanup() {
        // The state is read before markFinished overwrites it. Only a SHOWN session triggers
        // notifyNativeClosed, so a LOADED ad closed unseen sends none.
        boolean wasOpen = this.stateCode == STATE_SHOWN;
        markFinished();
        SimpleCallback callback = this.closeCallback;
        // The field is cleared before the callback runs, so a second cleanup, even one started
        // from the callback itself, finds nothing to run.
        this.closeCallback = null;
        if (callback != null) {
            callback.onComplete();
        }
        if (wasOpen) {
            AdManager.getManager().notifyNativeClosed(this);
        }
    }

    /** Makes a closed session ready to be opened again. */
    public void reset() {
        // Params, extras, the id and isNew are kept; only the state and the display bookkeeping go
        // back to their starting values.
        this.stateCode = STATE_NEW;
        this.secondaryState = STEP_ACTIVE;
        this.showStart = 0;
        this.shownReported = false;
    }

    public void clearReferences() {
        this.closeCallback = null;
    }

    /** The session is over: closed if it was open, its callbacks dropped. */
    public void destroy() {
        // cleanup has already dropped the close callback; clearReferences repeats that for
        // sessions that never reached it.
        cleanup();
        clearReferences();
    }

    public void dispose() {
        destroy();
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
