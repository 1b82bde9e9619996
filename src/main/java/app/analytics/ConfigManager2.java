package app.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import com.device.info.DeviceInfo;

import app.events.EventReporter;
import app.support.Prefs;

/**
 * The event lists of the in-house tracker (from its remote config): events sent at once (trusted),
 * events allowed when access is limited (white list), and events only counted by class.
 */
public class ConfigManager2 {
    private static final String KEY_DEVICE_SENT = "events_device_info_sent";
    public static final String DEVICE_EVENT = "device_info";
    private static final ConfigManager2 instance = new ConfigManager2();

    public final Set<String> trustedList = new CopyOnWriteArraySet<>();
    public final Set<String> whiteList = new CopyOnWriteArraySet<>();
    /** Event name → class; a classified event is only counted. */
    public final Map<String, Integer> classes = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> counts = new ConcurrentHashMap<>();

    public static ConfigManager2 getInstance() {
        return instance;
    }

    /** Sends the device facts once per install. */
    public void uploadDeviceInfo() {
        if (Prefs.getBoolean(KEY_DEVICE_SENT, false)) {
            return;
        }
        Prefs.putBoolean(KEY_DEVICE_SENT, true);
        HashMap<String, Object> info = new HashMap<>();
        info.put("brand", DeviceInfo.getDeviceBrandTag());
        info.put("os", DeviceInfo.getOsVersion());
        info.put("app", DeviceInfo.getAppIdentity());
        info.put("version", DeviceInfo.getVersionName());
        EventReporter.getInstance().sendEvent(DEVICE_EVENT, info);
    }

    public boolean isInTrustedList(String tag) {
        return tag != null && trustedList.contains(tag);
    }

    public boolean isInWhiteList(String tag) {
        return tag != null && whiteList.contains(tag);
    }

    /** The event's class, or -1 when it is not a counted event. */
    public int classifyUrl(String tag) {
        Integer type = tag == null ? null : classes.get(tag);
        return type == null ? -1 : type;
    }

    /** Counts a classified event. */
    public void countAndReport(int type, String tag, Map<String, Object> params) {
        counts.merge(type, 1, Integer::sum);
    }

    public int getCount(int type) {
        Integer current = counts.get(type);
        return current == null ? 0 : current;
    }

    /** Forgets the counts of the last run. */
    public void refresh() {
        counts.clear();
    }
}
