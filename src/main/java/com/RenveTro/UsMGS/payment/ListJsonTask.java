/*
 * Runnable that collects pending orders from OrderManager, builds a JSON object from them and
 * passes it, with a status code, to its PayManager's unshipped-result callback. A non-empty list
 * gives status 1 and one JSON object per order, a null or empty list gives status 0 with an empty
 * array, and a JSON failure gives status -1.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import support.Logger;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.model.SessionInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListJsonTask implements Runnable {

    public final PayManager owner;

    public ListJsonTask(PayManager payManager) {
        this.owner = payManager;
    }

    @Override
    public void run() {
        int statusCode;
        try {
            final OrderManager ordermanager = OrderManager.getInstance();
            final List<SessionInfo> unshippedOrders = ordermanager.fetchOrders();
            final JSONObject unshippedResult = new JSONObject();
            // Null and empty lists take the same branch, so the callback still runs, with an empty
            // result.
            if (unshippedOrders != null && unshippedOrders.size() != 0) {
                final JSONArray unshippedArray = new JSONArray();
                for (int i = 0; i < unshippedOrders.size(); i++) {
                    final JSONObject orderItem = new JSONObject();
                    orderItem.put(StringDecoder.decrypt2(new byte[0], 238), unshippedOrders.get(i).getAppName());
                    orderItem.put(StringDecoder.decrypt2(new byte[0], 161), unshippedOrders.get(i).getAppVersion());
                    orderItem.put(StringDecoder.decrypt2(new byte[0], 15), unshippedOrders.get(i).getDeviceId());
                    orderItem.put(StringDecoder.decrypt2(new byte[0], 58), unshippedOrders.get(i).getSdkVersion());
                    orderItem.put(StringDecoderB.decrypt(new byte[0], 249), unshippedOrders.get(i).getRegion());
                    orderItem.put(StringDecoderB.decrypt(new byte[0], 23), unshippedOrders.get(i).getLanguage());
                    orderItem.put(StringDecoder.decrypt2(new byte[0], 254), unshippedOrders.get(i).getTimezone());
                    // Putting each item at index i keeps the array in the same order as the list.
                    unshippedArray.put(i, orderItem);
                }
                // The object holds a code of 200 and the array under decoded keys; the callback
                // gets statusCode as a separate argument, not this code.
                unshippedResult.put(StringDecoder.decrypt2(new byte[0], 69), 200);
                unshippedResult.put(StringDecoderB.decrypt(new byte[0], 120), unshippedArray);
                statusCode = 1;
            } else {
                unshippedResult.put(StringDecoder.decrypt2(new byte[0], 152), -1);
                unshippedResult.put(StringDecoder.decrypt2(new byte[0], 192), new JSONArray());
                statusCode = 0;
            }
            Logger.logDebug(StringDecoderB.decrypt(new byte[0], 157), StringDecoderB.decrypt(new byte[0], 90) + unshippedResult.toString());
            // Without a registered callback the result is only logged.
            if (PayManager.getUnshippedCallback(owner) != null) {
                PayManager.getUnshippedCallback(owner).onUnshippedResult(statusCode, unshippedResult.toString());
            }
        } catch (JSONException unshippedResult) {
            try {
                final JSONObject errorResult = new JSONObject();
                errorResult.put(StringDecoderB.decrypt(new byte[0], 197), -1);
                errorResult.put(StringDecoder.decrypt2(new byte[0], 216), new JSONArray());
                if (PayManager.getUnshippedCallback(owner) != null) {
                    PayManager.getUnshippedCallback(owner).onUnshippedResult(-1, errorResult.toString());
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
