/*
 * Runs on its own thread to fetch remote data for a request key through OrderManager and log it.
 * When the reply parses as JSON and passes two field checks, it copies two of its fields into the
 * shared params map, then sends that map as an analytics event. A JSONException sends a different
 * analytics event instead, with whatever the map holds at that point.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.sdk.analytics.dispatch.AnalyticsManager;

import java.util.HashMap;

import app.startup2.SdkAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报事件
 */
public class EventReportTask extends Thread {

    public final String requestKey;
    /**
     * run() changes this map in place, so the caller's map sees the added entries.
     */
    public final HashMap params;

    public EventReportTask(PayManager host, String key, HashMap params) {
        this.requestKey = key;
        this.params = params;
    }

    @Override
    public void run() {
        // Fetched before the try, so anything thrown here is not handled by the JSONException
        // branch below.
        String message = OrderManager.getInstance().fetchRemoteData(requestKey);
        try {
            // A null or empty reply skips parsing and logging but still sends the normal event
            // with params unchanged.
            if (!TextUtils.isEmpty(message)) {
                String logTag = StringDecoder.decrypt2(new byte[]{}, 82);
                Logger.logNotice(logTag, StringDecoder.decrypt2(new byte[]{}, 97) + message);
                JSONObject data = new JSONObject(message);
                if (data.has(StringDecoder.decrypt2(new byte[]{}, 82)) && data.getString(StringDecoderB.decrypt(new byte[]{}, 59)).equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{}, 162))) {
                    // The nested value is read as a string and parsed again as its own JSON
                    // object; the two entries are added only when that inner object has the
                    // checked key.
                    if (data.has(StringDecoderB.decrypt(new byte[]{}, 182)) && new JSONObject(data.getString(StringDecoderB.decrypt(new byte[]{}, 161))).has(StringDecoder.decrypt2(new byte[]{}, 151))) {
                        params.put(StringDecoder.decrypt2(new byte[]{}, 249), data.getString(StringDecoderB.decrypt(new byte[]{}, 146)));
                        params.put(StringDecoderB.decrypt(new byte[]{}, 13), data.getString(StringDecoderB.decrypt(new byte[]{}, 163)));
                    }
                }
            }
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decrypt(new byte[]{}, 201), params);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // If the first put succeeded and the second getString threw, params reaches this event
            // with one added entry.
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoder.decrypt2(new byte[]{}, 102), params);
        }
    }
}
