/*
 * Collects app events, adds shared device, time, counter and session fields to each one, then
 * filters, buffers, stores or sends them through the reporting, config and scheduler singletons.
 * init must finish before events are stored; until then trackEvent hands them to ConfigStore as
 * pending. trackEvent first lets handleSpecialEvent intercept an event. Otherwise the event is
 * sent at once if its tag is on the trusted list, or it goes to the local database, which is
 * uploaded at 30 events or on pause. Activity callbacks measure foreground time from Unity player
 * activities and report it when the activity pauses.
 */
package app.analytics;

import app.settings.ConfigStore;
import app.events.EventReporter;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Prefs;
import app.support.Logger;
import app.support.TimeUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.player.CustomUnityPlayerActivity;

import com.device.info.DeviceInfo;


import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

// 用户事件上报SDK
public class EventTracker {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static EventTracker instance;
    public Context context;

    // Activity 可见开始时间（毫秒，使用校准后的服务器时间）
    public long foregroundStart = 0;
    // 上次用户交互时间（毫秒）
    public long lastEventTime = 0;
    // 是否完成初始化
    public boolean initialized = false;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /***
     * @param context 上下文
     */
    public void init(Context context) {

        // initialized becomes true only after every step succeeds, so a failed run leaves it false
        // and a later init call repeats the whole sequence.
        if (initialized) {
            return;
        }
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 0x39), StringDecoder.decrypt2(new byte[]{}, 0x64));
        this.context = context;
        // The steps run in this order: record the launch time, reset a session counter, upload
        // device info, sync time, open the databases, load the config, then upload reports that
        // were stored earlier.
        try {
            initStore();
            ConfigStore.getInstance().updateSessionCount(StringDecoderB.decrypt2(new byte[]{}, 0x5d), 0);
            ConfigManager2.getInstance().uploadDeviceInfo();

            TimeUtils.getInstance().syncTime();

            EventReporter.getInstance().initDatabases(context);

            device.info.DeviceInfo.getInstance().refreshInfo();

            ConfigManager.getInstance().loadFromPrefs();
            StatsScheduler.getInstance().startReporting();

            ConfigStore.getInstance().loadConfig();
            ConfigStore.getInstance().loadSession();

            EventReporter.getInstance().uploadReports();
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 0x24), StringDecoderB.decrypt2(new byte[]{}, 0x9e) + e);
        }

    }


    public void saveUserId(String userId) {
        Prefs.putString(StringDecoder.decrypt2(new byte[]{}, 0x77), userId);
    }

    /**
     * Writes straight into the caller's map, overwriting keys it already holds.
     */
    public void addCommonParams(String eventName, Map<String, Object> params) {
        params.put(StringDecoder.decrypt2(new byte[]{}, 0xbf), eventName);
        // Uses the server-calibrated clock, in milliseconds.
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0xba), TimeUtils.getInstance().getServerDate().getTime());
        params.put(StringDecoder.decrypt2(new byte[]{}, 0xc8), UUID.randomUUID().toString());

        // Each call moves both stored counters forward by 1, so every event gets fresh sequence
        // values.
        params.put(StringDecoder.decrypt2(new byte[]{}, 0xca), ConfigStore.getInstance().incrementCounter(StringDecoder.decrypt2(new byte[]{}, 0x90), 1));
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x22), ConfigStore.getInstance().incrementCounter(StringDecoder.decrypt2(new byte[]{}, 0x9f), 1));
        // Stored as 1 when the clock has been synced with the server, else 0.
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x9d), TimeUtils.getInstance().synced ? 1 : 0);
        params.put(StringDecoder.decrypt2(new byte[]{}, 0x26), Prefs.getString(StringDecoder.decrypt2(new byte[]{}, 0x1c), ""));
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x6f), TimeUtils.getInstance().getElapsedRealtime());
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x81), DeviceInfo.getDeviceBrandTag());
        params.put(StringDecoder.decrypt2(new byte[]{}, 0x32), DeviceInfo.getAppIdentity());
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x1e), DeviceInfo.getVersionName());
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x95), DeviceInfo.getDeviceId());
        params.put(StringDecoderB.decrypt2(new byte[]{}, 0x15), DeviceInfo.getPreferredDeviceId());
        // 获取会话参数
        HashMap<String, Object> currentSessionMap = ConfigStore.getInstance().sessionMap;
        // Session entries go in last, so they override any common field with the same key.
        if (currentSessionMap != null && currentSessionMap.size() > 0) {
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 0x1d), StringDecoderB.decrypt2(new byte[]{}, 0xd8) + currentSessionMap);
            params.putAll(currentSessionMap);
        }

    }

    /**
     * Synchronized so that counters, database inserts and the 30-event check do not interleave
     * with the pause handler.
     */
    public synchronized void trackEvent(String tag, Map<String, Object> params) {
        try {
            // Runs before trimming and before the null check, so handleSpecialEvent receives the
            // raw tag and may receive null params.
            boolean before = handleSpecialEvent(tag, params);
            if (before) return;

            tag = trimString(tag);
            if (params == null) {
                params = new HashMap<>();
            }
            addCommonParams(tag, params);
            // Common fields are added before caching, so pending events keep their original
            // timestamp and counters.
            if (!initialized) {
                // 未初始化时先交给 ConfigStore 暂存
                ConfigStore.getInstance().cachePendingEvent(tag, params);
                return;
            }
            // Every event that passes the filters reaches onMessage, whether it is then sent
            // directly or stored.
            ConfigManager.getInstance().onMessage(tag, params);
            boolean handled = tryRecordEvent(tag, params);
            if (!handled) {
                EventReporter.getInstance().insertEvent(tag, new JSONObject(params).toString());
            }

            int count = EventReporter.getInstance().getEventCount();
            // Uploads once the stored count reaches 30: the 29th event waits, the 30th triggers an
            // upload.
            if (count >= 30) {
                EventReporter.getInstance().uploadEvents();
            }
        } catch (Throwable e) {
            // Errors are logged and dropped, and the event is lost.
            e.printStackTrace();
            Logger.logDebug(StringDecoderB.decrypt2(new byte[]{}, 0xc8), StringDecoderB.decrypt2(new byte[]{}, 0xc4) + e);
        }
    }

    /**
     * Returns true when the tag is on the trusted list and the event was sent at once, skipping
     * the database.
     */
    public final boolean tryRecordEvent(String tag, Map<String, Object> params) {
        //是否属于直接上报事件
        boolean directReport = ConfigManager2.getInstance().isInTrustedList(tag);
        if (directReport) {
            EventReporter.getInstance().sendEvent(tag, params);
            return true;
        }
        return false;
    }


    /**
     * 直接通过事件ID和键值对上报事件
     */
    public void logEvent(int paramType, String paramName, String paramValue) {
        // Builds the map from the type, name and value, then sends it through the full trackEvent
        // path under a fixed tag.
        HashMap<String, Object> params = ConfigManager.getInstance().buildParams(paramType, paramName, paramValue);
        trackEvent(StringDecoderB.decrypt2(new byte[]{}, 0xe3), params);
    }

    /**
     * Only stops the stats scheduler; stored events are not uploaded here.
     */
    public void flushCache() {
        StatsScheduler.getInstance().stop();
    }

    /**
     * 设置当前用户ID。
     */
    public void setUserId(String userId) {
        ConfigStore.getInstance().mergeConfig(userId);
    }

    /**
     * 更新用户属性信息。
     */
    public void updateProfile(Map<String, Object> profile) {
        ConfigStore.getInstance().updateSession(profile);
    }

    public void reportStringEvent(String tag, HashMap<String, String> params) {
        ConfigStore.getInstance().trackEvent(tag, params);
    }

    public void reportObjectEvent(String tag, HashMap<String, Object> params) {
        EventReporter.getInstance().sendEvent(tag, params);
    }

    public void flushEvent(String tag, HashMap<String, Object> params) {
        // Stores the event as a report and uploads reports at once, bypassing trackEvent and its
        // filters.
        EventReporter.getInstance().insertReport(tag, new JSONObject(params).toString());
        EventReporter.getInstance().uploadReports();
    }

    public void recordFirstOpen() {
        long firstOpenTime = Prefs.getLong(StringDecoder.decrypt2(new byte[]{}, 0x72), 0);
        // A stored value of 0 means nothing has been recorded yet, so the server time is written
        // only then.
        if (firstOpenTime == 0) {
            Prefs.putLong(StringDecoderB.decrypt2(new byte[]{}, 0x4b), TimeUtils.getInstance().getServerDate().getTime());
        }
    }

    /**
     * 保存上次交互时间，尚未开始计时时同时记录前台开始时间
     */
    public void updateActiveTime() {
        lastEventTime = TimeUtils.getInstance().getServerDate().getTime();
        // Starts foreground timing only if it is not already running, so an earlier start is kept.
        if (foregroundStart == 0) {
            foregroundStart = TimeUtils.getInstance().getServerDate().getTime();
        }
    }

    /**
     * 根据距离上次启动时间判定用户类型
     */
    public String getUserType() {
        long now = TimeUtils.getInstance().getServerDate().getTime();
        long lastLaunch = Prefs.getLong(StringDecoderB.decrypt2(new byte[]{}, 0x25), 0);
        // The threshold is 24*60*60*1000 = 86,400,000 ms. With no stored launch time the value is
        // 0, so now minus 0 exceeds the threshold and the first branch is returned.
        if (now - lastLaunch >= 24 * 60 * 60 * 1000) {
            return StringDecoder.decrypt2(new byte[]{}, 0x43);
        } else {
            return StringDecoderB.decrypt2(new byte[]{}, 0xf5);
        }
    }

    public void initStore() {
        ConfigStore.getInstance().recordLaunchTime();
    }

    // 返回 true 表示事件已被拦截或已单独处理
    public boolean handleSpecialEvent(String tag, Map<String, Object> params) {
        // A max retry of 0 blocks every event.
        if (ConfigStore.getInstance().getMaxRetry() == 0) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 0x7e), StringDecoder.decrypt2(new byte[]{}, 0xbe));
            return true;
        }

        String accessType = Prefs.getString(StringDecoder.decrypt2(new byte[]{}, 0x10), "");
        // When the stored access type matches, only whitelisted tags pass; all other events are
        // dropped.
        if (StringDecoder.decrypt2(new byte[]{}, 0x8f).equals(accessType) && !ConfigManager2.getInstance().isInWhiteList(tag)) {
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 0xc4), tag + StringDecoderB.decrypt2(new byte[]{}, 0xfd) + accessType + StringDecoderB.decrypt2(new byte[]{}, 0xe));
            return true;
        }

        // Any result other than -1 means the tag is counted and reported by ConfigManager2 instead
        // of the normal path.
        int tagType = ConfigManager2.getInstance().classifyUrl(tag);
        if (tagType != -1) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 0xed), StringDecoder.decrypt2(new byte[]{}, 0xce) + tag + StringDecoderB.decrypt2(new byte[]{}, 0xd5) + params);
            ConfigManager2.getInstance().countAndReport(tagType, tag, params);
            return true;
        }
        return false;
    }

    public void onActivityStarted(Activity activity) {
        Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 0x3d), StringDecoder.decrypt2(new byte[]{}, 0xc2) + activity.getLocalClassName());
        // Only the Unity player activity starts timing; other activities are just logged.
        if (activity instanceof CustomUnityPlayerActivity) {
            if (foregroundStart == 0) {
                foregroundStart = TimeUtils.getInstance().getServerDate().getTime();
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 0xf1), StringDecoder.decrypt2(new byte[]{}, 0xf6) + activity.getLocalClassName());
        if (activity instanceof CustomUnityPlayerActivity) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 0x98), StringDecoder.decrypt2(new byte[]{}, 0x8f) + foregroundStart);
            // Locks the same monitor as trackEvent, so resetting foregroundStart cannot race with
            // event handling.
            synchronized (EventTracker.this) {
                if (foregroundStart > 0) {
                    // Example: a start at 1,000,000 and a pause at 1,090,000 give a duration of
                    // 90,000 ms. The start is cleared first so the next start opens a new span. A
                    // duration of zero or less, for example after a clock change, is not reported.
                    int duration = (int) (TimeUtils.getInstance().getServerDate().getTime() - foregroundStart);
                    foregroundStart = 0;
                    if (duration > 0) {
                        ConfigManager.getInstance().sendReport(duration);
                    }
                }
            }
            // Uploads stored events on every Unity activity pause, even when fewer than 30 are
            // waiting.
            EventReporter.getInstance().uploadEvents();
        }
    }

    public void onApplicationCreate(Application application) {
        // Refreshes ConfigManager2 and loads the event map; init is not called here.
        ConfigManager2.getInstance().refresh();
        ConfigStore.getInstance().loadEventMap();
    }

    public final String trimString(String value) {
        try {
            // Null or empty input is returned unchanged; otherwise surrounding whitespace is
            // removed.
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

}
