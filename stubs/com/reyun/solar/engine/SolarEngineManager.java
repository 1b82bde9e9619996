// Stand-in for the SolarEngine attribution/analytics SDK (com.reyun.solar.engine, vendor SDK, not on
// Maven Central): records what it is given in RECORDED (the latest 500); initialization succeeds locally, attribution
// fails (there is no attribution server) and nothing is sent.
package com.reyun.solar.engine;

import android.content.Context;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SolarEngineManager {
    public static final int ATTRIBUTION_ERROR_NO_SERVER = -1;
    private static final SolarEngineManager instance = new SolarEngineManager();
    public final List<String> RECORDED = new CopyOnWriteArrayList<>();
    private final String distinctId = UUID.randomUUID().toString();

    private void record(String call) {
        RECORDED.add(call);
        while (RECORDED.size() > 500) {
            RECORDED.remove(0);
        }
    }

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void setChannel(String channel) {
        record("setChannel " + channel);
    }

    public void preInit(Context context, String appId) {
        record("preInit " + appId);
    }

    public void initialize(Context context, String appId, SolarEngineConfig config, OnInitializationCallback callback) {
        record("initialize " + appId);
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
        if (config != null && config.attributionListener != null) {
            config.attributionListener.onAttributionFail(ATTRIBUTION_ERROR_NO_SERVER);
        }
    }

    /** No attribution without the server: null. */
    public JSONObject getAttribution() {
        return null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void trackAppRegister(SERegisterEventModel event) {
        record("trackAppRegister " + event.registerType);
    }

    /**
     * Only the order id and amount are recorded; the currency, product, status and custom
     * properties are ignored, while the SDK reports the whole purchase.
     */
    public void trackPurchase(SEPurchaseEventModel event) {
        record("trackPurchase " + event.orderId + " " + event.payAmount);
    }

    /**
     * Only the event name is recorded; the custom and preset properties are dropped.
     */
    public void track(SECustomEventModel event) {
        record("track " + event.customEventName);
    }
}
