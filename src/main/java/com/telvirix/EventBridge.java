/*
 * Exposes static methods that forward payments and events to the AnalyticsManager singleton, plus
 * one native method. eventJson first flattens a JSON object into a string map.
 */
package com.telvirix;

import analytics.AnalyticsManager;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native ↔ 统计 / 支付桥（与 {@code AnalyticsManager} 对接）。
 */
public final class EventBridge {
    private EventBridge() {
    }

    public static native void BPFQd();

    public static void pay2(double amount, double price, int count) {
        AnalyticsManager.getInstance().pay(amount, price, count);
    }

    public static void eventJson(String eventName, String json) {
        // A null or empty json yields an empty map, so the event is still sent with no parameters.
        HashMap<String, String> map = parseJsonMap(json);
        AnalyticsManager.getInstance().event(eventName, map);
    }

    /** 将 JSON 对象的各字段转为字符串键值对；解析失败时返回已收集的部分 */
    private static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> result = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                // For "{}", names() returns null and the length call throws; the catch below then
                // returns the empty map.
                JSONArray names = obj.names();
                for (int i = 0; i < names.length(); i++) {
                    // getString turns non-string values into text, so {"lvl":3} gives the entry
                    // lvl="3".
                    result.put(names.getString(i), obj.getString(names.getString(i)));
                }
            }
        } catch (Throwable t) {
            // Any failure stops the loop; the entries copied so far are kept and returned.
            t.printStackTrace();
        }
        return result;
    }

    public static void payItem(double amount, String currency, int itemCount, double price, int source) {
        AnalyticsManager.getInstance().pay(amount, currency, itemCount, price, source);
    }

    /**
     * Forwards both strings to the two-argument event overload.
     */
    public static void event2(String promoId, String cpId) {
        AnalyticsManager.getInstance().event(promoId, cpId);
    }

    public static void eventMap(String eventName, HashMap<String, String> map) {
        AnalyticsManager.getInstance().event(eventName, map);
    }
}
