/*
 * Builds analytics events and reports them through the Umeng SDK, with page views going to a host
 * listener instead. init must run first: it sets the start time that later durations are measured
 * from, configures the SDK and registers a crash client. Each tracking call builds a map of
 * identity fields plus timing values in buildDurationParams and passes it to sendEvent, which
 * wraps it again with buildPayload before handing it to MobclickAgent. All state is static and
 * shared across callers.
 */
package analytics2;

import app.support.AppUtils;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.info.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.crash.CrashCallback;
import app.host.HostRegistry;
import app.startup2.AppLaunch;
import app.startup2.SdkAgent;

public class EventTracker {
    public static final String TAG = StringDecoder.decrypt2(new byte[]{}, 36);
    /**
     * Set once by init and never reset, so later init calls do nothing.
     */
    private static boolean initialized = false;
    /**
     * Milliseconds at init; stays 0 until init runs, which makes the elapsed value in
     * buildDurationParams meaningless before then.
     */
    private static long startTime = 0;
    /**
     * Written by trackEvent for one particular event name.
     */
    private static String sessionTag = "";

    public static void reportEvent(String eventName, Map<String, Object> params) {
        // A duration of 0 makes the payload use seconds since app launch; caller params are added
        // afterwards, so they replace any base or timing key with the same name.
        HashMap payload = buildDurationParams(eventName, 0);
        if (params != null) {
            payload.putAll(params);
        }
        sendEvent(eventName, payload);
    }

    public static String sanitize(String input) {
        try {
            // The pattern is compiled again on every call.
            Pattern pattern = Pattern.compile(StringDecoder.decrypt2(new byte[]{57, 74, 87, 52, 119, 111, 79, 117, 57, 77, 84, 112, 48, 73, 47, 84, 47, 113, 75, 77, 48, 80, 117, 109, 106, 65, 61, 61, 10}, 175));
            StringBuilder builder = new StringBuilder();

            // Keep only the characters that match the pattern one by one
            for (char c : input.toCharArray()) {
                // matches() needs the whole one-character string to fit the pattern.
                if (pattern.matcher(String.valueOf(c)).matches()) {
                    builder.append(c);
                }
            }

            return builder.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d(StringDecoderB.decrypt2(new byte[]{}, 144), StringDecoderB.decrypt2(new byte[]{}, 101) + t);
            return input;
        }
    }

    private static HashMap<String, Object> buildDurationParams(String eventName, int durationSec) {
        HashMap map = buildBaseParams(null);
        // If init has not run, this is the full epoch time, which the int cast wraps; any negative
        // result is stored as 0.
        int elapsed = (int)(System.currentTimeMillis() - startTime);
        if (elapsed < 0) {
            elapsed = 0;
        }

        map.put(StringDecoder.decrypt2(new byte[]{}, 189), Integer.valueOf(elapsed));
        if (durationSec == 0) {
            // The millisecond difference is cast to int before dividing, so 25,300 ms becomes 25.
            // A caller cannot report a real zero duration, because 0 is always replaced here.
            durationSec = (int)(System.currentTimeMillis() - AppLaunch.getLaunchTime()) / 1000;
        }

        // Durations above 40 seconds are reported as capped
        if (durationSec > 40) {
            // For example, 95 seconds is stored as 40 in both the number and string fields, plus
            // one extra marker entry that smaller values do not get.
            map.put(StringDecoder.decrypt2(new byte[]{}, 157), Integer.valueOf(40));
            map.put(StringDecoder.decrypt2(new byte[]{}, 143), "" + 40);
            map.put(StringDecoderB.decrypt2(new byte[]{}, 110), StringDecoder.decrypt2(new byte[]{}, 140));
        } else {
            // Values up to and including 40 are stored in two forms, an Integer and a String.
            map.put(StringDecoderB.decrypt2(new byte[]{}, 66), Integer.valueOf(durationSec));
            map.put(StringDecoder.decrypt2(new byte[]{}, 39), "" + durationSec);
        }

        return map;
    }

    /**
     * Identity fields are added first and caller params copied last, so caller keys win on a
     * clash; empty identifiers are left out instead of being stored as blanks.
     */
    public static HashMap<String, Object> buildPayload(Map<String, Object> params) {
        HashMap map = new HashMap();
        map.put(StringDecoder.decrypt2(new byte[]{}, 12), DeviceInfo.getAppIdentity());
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 154), DeviceInfo.getImei());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredMacAddress())) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 231), DeviceInfo.getStoredMacAddress());
        }

        map.put(StringDecoder.decrypt2(new byte[]{}, 202), DeviceInfo.getDeviceBrandTag());
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }

        return map;
    }

    private static void registerCrashClient() {
        try {
            CrashCallback client = new CrashCallback();
            // Registers the crash client through a static method looked up by reflection
            Class cls = Class.forName(StringDecoderB.decrypt2(new byte[]{}, 244));
            // A null receiver means the looked-up method must be static; any lookup or call
            // failure lands in the catch, so init still finishes.
            cls.getMethod(StringDecoderB.decrypt2(new byte[]{}, 54), ICrashClient.class).invoke(null, client);
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 100), StringDecoder.decrypt2(new byte[]{}, 210));
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 66), StringDecoderB.decrypt2(new byte[]{}, 229) + t);
        }
    }

    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before the SDK calls, so a failure later in this block still blocks
            // a retry.
            initialized = true;
            startTime = System.currentTimeMillis();
            UMGameAgent.init(context);
            String appKey = AppUtils.getMetaData(context, StringDecoder.decrypt2(new byte[]{}, 27));
            String channel = AppUtils.getMetaData(context, StringDecoder.decrypt2(new byte[]{}, 117));
            String deviceId = DeviceInfo.getDeviceId();
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 34), StringDecoder.decrypt2(new byte[]{}, 117) + deviceId);
            // The device id from DeviceInfo is passed to the SDK as its identifier, next to the
            // app key and channel read from manifest metadata.
            UMConfigure.init(context, appKey, deviceId, 1, channel);
            // Only a flag value of exactly 1 turns on SDK logging.
            boolean debug = DeviceInfo.getDebugFlag() == 1;
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 178), StringDecoderB.decrypt2(new byte[]{}, 73) + debug);
            UMConfigure.setLogEnabled(debug);
            UMConfigure.setProcessEvent(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            registerCrashClient();
        }
    }

    /**
     * Same layout as buildPayload but with keys from the other decoder. buildDurationParams calls
     * it with null extras.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extras) {
        HashMap map = new HashMap();
        map.put(StringDecoderB.decrypt2(new byte[]{}, 215), DeviceInfo.getAppIdentity());
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            map.put(StringDecoderB.decrypt2(new byte[]{}, 224), DeviceInfo.getImei());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredMacAddress())) {
            map.put(StringDecoderB.decrypt2(new byte[]{}, 102), DeviceInfo.getStoredMacAddress());
        }

        map.put(StringDecoderB.decrypt2(new byte[]{}, 55), DeviceInfo.getDeviceBrandTag());
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
        }

        return map;
    }

    public static void reportPageView(String pageName) {
        Log.d(StringDecoderB.decrypt2(new byte[]{}, 179), StringDecoder.decrypt2(new byte[]{}, 16) + pageName);
        // Without a registered host listener, the page view is only logged and never reported.
        if (HostRegistry.listener != null) {
            HashMap params = new HashMap();
            params.put(StringDecoder.decrypt2(new byte[]{}, 52), pageName);
            params.put(StringDecoderB.decrypt2(new byte[]{}, 173), StringDecoderB.decrypt2(new byte[]{}, 223));
            HostRegistry.listener.onEvent(StringDecoder.decrypt2(new byte[]{}, 242), params);
        }
    }

    public static void trackEvent(String eventName) {
        if (StringDecoder.decrypt2(new byte[]{}, 19).equals(eventName)) {
            sessionTag = DeviceInfo.getWifiSsid();
        }

        // The call order matters here: sessionTag is refreshed before the payload is built.
        HashMap payload = buildDurationParams(eventName, 0);
        sendEvent(eventName, payload);
    }

    public static void sendEvent(String eventName, Map<String, Object> params) {
        Log.i(StringDecoder.decrypt2(new byte[]{}, 49), StringDecoderB.decrypt2(new byte[]{}, 177) + eventName + StringDecoderB.decrypt2(new byte[]{}, 155) + params);
        Context context = SdkAgent.getInstance().currentContext();
        // With no current context, the event is logged and then dropped.
        if (context != null) {
            if (params != null) {
                // Params coming from reportEvent, trackEvent and trackDuration are never null, so
                // those calls always take this branch and get identity fields added a second time.
                HashMap payload = buildPayload(params);
                MobclickAgent.onEventObject(context, eventName, payload);
            } else {
                // A null params map sends the bare event name with no attributes.
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    public static void trackDuration(String eventName, int durationSec) {
        // A non-zero durationSec is used as given, still capped at 40.
        HashMap payload = buildDurationParams(eventName, durationSec);
        sendEvent(eventName, payload);
    }
}
