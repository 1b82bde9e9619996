/*
 * Connects the host's analytics layer to the SolarEngine SDK. init only registers two StatsManager
 * listeners: one starts the SDK on a matching module event, and the other sends tagged events into
 * queueOrTrackEvent. initSolarEngine sets the channel and builds a config. Unless a stored flag is
 * set, it also attaches an attribution listener that ends in handleAttribution or the static
 * finishCallback. Events that arrive before the SDK reports status 0 wait in pendingEvents and are
 * replayed once it does. Each event also goes to trackEventOnce, which reports a name through
 * HostHolder.eventSink at most once, using a preference flag.
 */
package com.solrivex.bridge;

import app.support.AppUtils;
import app.support.Prefs;
import support.Logger;
import support.PrefKeys;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import analytics.AnalyticsSdk;
import analytics.StatsManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.device.info.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callbacks.CompletionCallback;

import app.listener.LoadListener;
import app.listener.ModuleListener;

import app.startup2.SdkAgent;

import host.HostHolder;

import org.json.JSONObject;

public class SolarEngineBridge extends AnalyticsSdk {

    /**
     * Static, so it is shared by every instance. It fires after attribution is stored, after a
     * failed attribution with no cached data, or right away in initSolarEngine when the
     * attribution flag is already set. Set it with setFinishCallback before initSolarEngine runs,
     * or those notifications are lost.
     */
    private static CompletionCallback finishCallback;
    public static final String NULL_TEXT = null;
    /**
     * Only a status 0 from onInitializationCompleted sets this to true. queueOrTrackEvent reads it
     * to choose between sending now and queueing.
     */
    public boolean sdkInitialized = false;
    /**
     * Duplicates are kept, so a name queued twice is sent twice. The list is drained in arrival
     * order and cleared after a successful init.
     */
    private List<String> pendingEvents = new ArrayList<>();

    /**
     * Null or empty input gives false. A value starting with the decoded prefix loses only its
     * first character, whatever the prefix length, before the rest is matched against one pattern.
     * Any other value must match a second pattern as a whole.
     */
    private boolean isValidValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.startsWith(StringDecoderB.decrypt(new byte[]{}, 253))) {
                String num = value.substring(1, value.length());
                if (num.matches(StringDecoderB.decrypt(new byte[]{}, 46))) {
                    return true;
                }
            } else {
                if (value.matches(StringDecoderB.decrypt(new byte[]{}, 97))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * optString yields an empty string for a missing key. Absent fields therefore fail
     * isValidValue and are not stored.
     */
    private void handleAttribution(JSONObject json) {
        String TAG = StringDecoder.decrypt2(new byte[]{}, 50);
        try {
            Logger.logDebug(TAG, StringDecoder.decrypt2(new byte[]{}, 131) + json.toString());

            String campaignName = json.optString(StringDecoderB.decrypt(new byte[]{}, 8));
            String campaignProject = json.optString(StringDecoder.decrypt2(new byte[]{}, 35));
            String channelName = json.optString(StringDecoder.decrypt2(new byte[]{}, 232));
            String channelType = json.optString(StringDecoderB.decrypt(new byte[]{}, 231));
            String channelId = json.optString(StringDecoderB.decrypt(new byte[]{}, 103));
            // A channel id equal to the decoded sentinel is swapped for another decoded value
            // before reportInstall.
            if (TextUtils.equals(StringDecoder.decrypt2(new byte[]{}, 204), channelId)) {
                channelId = StringDecoderB.decrypt(new byte[]{}, 121);
            }

            // Only the three persisted fields are checked. campaignName and channelId go to
            // reportInstall unchecked.
            if (isValidValue(channelName)) {
                Prefs.putString(PrefKeys.KEY_ATTR_FIELD_A, channelName);
            }
            if (isValidValue(channelType)){
                Prefs.putString(PrefKeys.KEY_ATTR_FIELD_B, channelType);
            }
            if (isValidValue(campaignProject)){
                Prefs.putString(PrefKeys.KEY_ATTR_FIELD_C, campaignProject);
            }

            Prefs.putInt(StringDecoderB.decrypt(new byte[]{}, 99), 1);

            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 122), StringDecoder.decrypt2(new byte[]{}, 180));

            // The third argument is always 0 on this path.
            SdkAgent.getInstance().reportInstall(channelId, campaignName, 0);

            if(null != finishCallback){
                finishCallback.onFinish();
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 121), StringDecoderB.decrypt(new byte[]{}, 195));
            }
            // Written last, after the callback. If anything earlier throws, this flag stays unset.
            Prefs.putBoolean(StringDecoderB.decrypt(new byte[]{}, 109), true);

        } catch (Throwable throwable) {
            // Every Throwable, errors included, is logged and swallowed. Preferences already
            // written stay written, and finishCallback may never fire.
            throwable.printStackTrace();
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 141), StringDecoderB.decrypt(new byte[]{}, 222) + throwable);
        }

    }

    private void initSolarEngine(Context context, String appId) {
        // The device id doubles as the SDK channel.
        String channelId = DeviceInfo.getDeviceId();
        SolarEngineManager.getInstance().setChannel(channelId);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 45), StringDecoder.decrypt2(new byte[]{}, 76) + channelId);
        // Debug mode is on only when the flag equals exactly 1. Any other value, such as 0 or 2,
        // gives false.
        boolean isDebugModel = DeviceInfo.getDebugModeFlag() == 1;
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 0), StringDecoderB.decrypt(new byte[]{}, 226) + isDebugModel);
        SolarEngineConfig config = new SolarEngineConfig.Builder()
                .logEnabled()
                .enable2GReporting(true)
                .isDebugModel(isDebugModel)
                .build();

        boolean getAttribution = Prefs.getBoolean(StringDecoder.decrypt2(new byte[]{}, 54), false);
        // The listener is attached only while the stored flag is false. Otherwise finishCallback
        // fires at once, before initialize is even called.
        if (!getAttribution) {
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionFail(int errorCode) {
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 8), StringDecoder.decrypt2(new byte[]{}, 235) + errorCode);
                    // On failure the SDK's cached attribution is tried. Non-null data is handled
                    // as if it were a success. Null data only fires finishCallback, so a waiting
                    // caller is still released.
                    JSONObject properties = SolarEngineManager.getInstance().getAttribution();
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 206), StringDecoderB.decrypt(new byte[]{}, 177) + properties);
                    if (properties != null){
                        forwardAttribution(SolarEngineBridge.this, properties);
                    }else if (getFinishCallback() != null){
                        getFinishCallback().onFinish();
                    }
                }

                @Override
                public void onAttributionSuccess(JSONObject properties) {
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 203), StringDecoderB.decrypt(new byte[]{}, 149) + properties);
                    forwardAttribution(SolarEngineBridge.this, properties);
                }
            });
        }else {
            if (null != finishCallback) {
                finishCallback.onFinish();
            }
        }

        SolarEngineManager.getInstance().initialize(context,appId, config, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int status) {
                // Any non-zero status is only logged. sdkInitialized stays false, so every later
                // event keeps queueing.
                if (status == 0) {
                    // This decoded event passes through trackEventOnce, so it is reported at most
                    // once across launches.
                    forwardTrackEvent(SolarEngineBridge.this, StringDecoder.decrypt2(new byte[]{}, 16));
                    // Set before the queue is drained, so events arriving during the replay are
                    // sent directly instead of being appended.
                    sdkInitialized = true;
                    String distinctId = SolarEngineManager.getInstance().getDistinctId();
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 241), StringDecoderB.decrypt(new byte[]{}, 11) + status + StringDecoderB.decrypt(new byte[]{}, 236) + distinctId);
                    if (getPendingEvents(SolarEngineBridge.this) != null && getPendingEvents(SolarEngineBridge.this).size() > 0) {
                        for (String eventName : (List<String>) getPendingEvents(SolarEngineBridge.this)) {
                            forwardSolarEvent(SolarEngineBridge.this, eventName);
                        }
                        // Clears the instance's own list, because getPendingEvents returns the
                        // field itself.
                        getPendingEvents(SolarEngineBridge.this).clear();
                    }
                } else {
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 125), StringDecoderB.decrypt(new byte[]{}, 45) + status);
                }
            }
        });
    }

    @Override
    public boolean init(Context context) {
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 224), StringDecoder.decrypt2(new byte[]{}, 237));
        DeviceInfo.putExtra(StringDecoderB.decrypt(new byte[]{}, 75), StringDecoderB.decrypt(new byte[]{}, 111));

        StatsManager.instance().registerHandler(new ModuleListener() {
            @Override
            public void onModuleEvent(String eventName) {
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 143), StringDecoder.decrypt2(new byte[]{}, 145) + eventName);
                // TextUtils.isEmpty treats null as empty. A null name, an empty name or the
                // decoded name starts the SDK: preInit first, then initSolarEngine with init's
                // context.
                if (TextUtils.isEmpty(eventName) || TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 91), eventName)) {
                    // The app id comes from metadata read against the agent's current context, not
                    // the context passed to init.
                    String appId = AppUtils.getMetaData(SdkAgent.getInstance().currentContext(), StringDecoder.decrypt2(new byte[]{}, 98));
                    SolarEngineManager.getInstance().preInit(context, appId);
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 52), StringDecoder.decrypt2(new byte[]{}, 231) + appId);
                    forwardInitSolarEngine(SolarEngineBridge.this, context, appId);

                }
            }
        });

        StatsManager.instance().addListener(StringDecoderB.decrypt(new byte[]{}, 19), new LoadListener() {
            @Override
            public void onCallBack(String eventTag, String eventName) {
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 102), StringDecoderB.decrypt(new byte[]{}, 169) + eventTag + StringDecoderB.decrypt(new byte[]{}, 64) + eventName);
                // Only events whose tag matches the decoded value are routed. A null eventTag
                // throws here.
                if (eventTag.equals(StringDecoder.decrypt2(new byte[]{}, 50))) {
                    forwardQueueOrTrackEvent(SolarEngineBridge.this, eventName);
                }
            }
        });

        return true;
    }

    // Events that arrive before the SDK finished initializing are queued and sent once it succeeds.
    private void queueOrTrackEvent(String eventName) {
        // This name is compared case-insensitively. While the stored int is 0, the name is
        // rewritten and an int preference is set to 1. Otherwise the event is dropped entirely and
        // reaches neither the SDK nor trackEventOnce.
        if (eventName.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 4))) {
            int nRegister = Prefs.getInt(StringDecoder.decrypt2(new byte[]{}, 230), 0);
            if (nRegister == 0) {
                eventName = StringDecoderB.decrypt(new byte[]{}, 195);
                Prefs.putInt(StringDecoder.decrypt2(new byte[]{}, 119), 1);
            } else {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 167), StringDecoder.decrypt2(new byte[]{}, 108));
                return;
            }
        }

        if (sdkInitialized == false){
            if (pendingEvents != null) {
                pendingEvents.add(eventName);
            }
        }else {
            forwardSolarEvent(SolarEngineBridge.this, eventName);
        }
        // Runs whether or not the SDK is ready, so once-only reporting never waits on
        // initialization.
        forwardTrackEvent(SolarEngineBridge.this, eventName);
    }

    /**
     * Returns null until setFinishCallback has been given a non-null callback.
     */
    public static CompletionCallback getFinishCallback() {
        return finishCallback;
    }

    private void trackSolarEvent(String eventName) {
        String TAG = StringDecoderB.decrypt(new byte[]{}, 94);
        try {
            Logger.logDebug(TAG, StringDecoder.decrypt2(new byte[]{}, 178) + eventName);
            // Matching is case-insensitive. One name maps to a register event and another to a
            // purchase with a fixed amount of 1.0 and counts of 1. Every other name becomes a
            // custom event with no properties.
            if (eventName.equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{}, 29))) {
                SERegisterEventModel registerEvent = new SERegisterEventModel(StringDecoder.decrypt2(new byte[]{}, 118), StringDecoder.decrypt2(new byte[]{}, 241), null);
                SolarEngineManager.getInstance().trackAppRegister(registerEvent);
            } else if (eventName.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 166))) {
                SEPurchaseEventModel purchase = new SEPurchaseEventModel("",1.0, StringDecoder.decrypt2(new byte[]{}, 164),"","","",1,1,"",null);
                SolarEngineManager.getInstance().trackPurchase(purchase);

            } else {
                SECustomEventModel customEvent = new SECustomEventModel(eventName,null, null);
                SolarEngineManager.getInstance().track(customEvent);
            }

        } catch (Throwable throwable) {
            // All failures are swallowed, so a queued replay continues past a bad event.
            throwable.printStackTrace();
        }
    }

    @Override
    public void pay(double total, String currency, int number, double later, int unit) {}

    private void trackEventOnce(String eventName) {
        // These four decoded names are only logged. They are never reported and never marked.
        if (StringDecoder.decrypt2(new byte[]{}, 237).equals(eventName)
                || StringDecoderB.decrypt(new byte[]{}, 23).equals(eventName)
                || StringDecoderB.decrypt(new byte[]{}, 232).equals(eventName)
                || StringDecoderB.decrypt(new byte[]{}, 131).equals(eventName)) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 33), StringDecoder.decrypt2(new byte[]{}, 71));
        } else {
            String ONCE_EVENT = StringDecoder.decrypt2(new byte[]{}, 77);
            // The key is a decoded prefix plus the event name, so each name gets its own once-only
            // flag.
            boolean needSkip = Prefs.getBoolean(ONCE_EVENT + eventName, false);
            if (needSkip) {
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 104), eventName + StringDecoder.decrypt2(new byte[]{}, 130));
            } else {
                // Without a sink nothing is reported and the flag stays unset, so a later call can
                // still report this name.
                if (HostHolder.eventSink != null) {
                    // The payload is the event name plus four stored device values, each under a
                    // decoded key.
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put(StringDecoder.decrypt2(new byte[]{}, 157), eventName);
                    String userId = DeviceInfo.getStoredAccount();
                    paramMap.put(StringDecoderB.decrypt(new byte[]{}, 36), userId);
                    String headImgUrl = DeviceInfo.getStoredUserId();
                    paramMap.put(StringDecoderB.decrypt(new byte[]{}, 68), headImgUrl);
                    String eventType = DeviceInfo.getStoredMediaId();
                    paramMap.put(StringDecoderB.decrypt(new byte[]{}, 241), eventType);
                    String scene = DeviceInfo.getStoredRegion();
                    paramMap.put(StringDecoderB.decrypt(new byte[]{}, 228), scene);
                    HostHolder.eventSink.report(SdkAgent.getInstance().currentContext(), StringDecoderB.decrypt(new byte[]{}, 79), paramMap);
                    // Set only after report returns. If report throws, the flag stays unset and
                    // the exception reaches the caller, since nothing here catches it.
                    Prefs.putBoolean(ONCE_EVENT + eventName, true);
                }
            }
        }
    }

    /**
     * The lifecycle hooks are empty. Events reach the SDK only through the listeners registered in
     * init.
     */
    @Override
    public void onCreate(Activity activity) { }

    @Override
    public void onResume(Activity activity) { }

    @Override
    public void onPause(Activity activity) { }

    @Override
    public void onDestroy(Activity activity) { }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) { }

    /**
     * The event and pay overrides below are no-ops. Events passed to them are not tracked.
     */
    @Override
    public void event(Context context, String eventName) { }

    @Override
    public void event(Context context, String eventName, String eventParam) { }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> paramMap) { }

    @Override
    public void pay(double total, double later, int number) { }



    /**
     * This static wrapper and the others below let anonymous listeners and outside callers reach
     * the private methods of a given instance.
     */
    public static void forwardSolarEvent(SolarEngineBridge solarEngineBridge, String eventName) {
        solarEngineBridge.trackSolarEvent(eventName);
    }

    public static void forwardAttribution(SolarEngineBridge solarEngineBridge, JSONObject properties) {
        solarEngineBridge.handleAttribution(properties);
    }

    /**
     * Returns a raw List that is the live field, not a copy. Changes made through it change the
     * queue.
     */
    public static List getPendingEvents(SolarEngineBridge solarEngineBridge) {
        return solarEngineBridge.pendingEvents;
    }

    /**
     * Replaces the callback for every instance at once. Passing null turns all finish
     * notifications off.
     */
    public static void setFinishCallback(CompletionCallback completionCallback) {
        finishCallback = completionCallback;
    }

    public static void forwardQueueOrTrackEvent(SolarEngineBridge solarEngineBridge, String eventName) {
        solarEngineBridge.queueOrTrackEvent(eventName);
    }

    public static void forwardTrackEvent(SolarEngineBridge solarEngineBridge, String eventName) {
        solarEngineBridge.trackEventOnce(eventName);
    }

    public static void forwardInitSolarEngine(SolarEngineBridge solarEngineBridge, Context context, String appId) {
        solarEngineBridge.initSolarEngine(context, appId);
    }
}
