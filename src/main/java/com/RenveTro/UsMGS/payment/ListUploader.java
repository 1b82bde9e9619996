/*
 * Runs on a worker thread while another thread waits on the latch. It asks OrderManager for the
 * unshipped orders, writes each one as a JSON item, and puts the whole answer as one JSON text
 * into result[0] before the latch opens.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import app.model.SessionInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the unshipped-order list for a caller that waits: the JSON goes into result[0], then the latch opens. */
public class ListUploader implements Runnable {

    public final PayManager owner;
    public final String[] result;
    public final CountDownLatch latch;

    public ListUploader(PayManager owner, String[] result, CountDownLatch latch) {
        this.owner = owner;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            List<SessionInfo> orders = OrderManager.getInstance().fetchOrders();
            JSONObject answer = new JSONObject();
            JSONArray list = new JSONArray();
            for (SessionInfo order : orders) {
                JSONObject item = new JSONObject();
                item.put("orderId", order.getAppName());
                item.put("appVersion", order.getAppVersion());
                item.put("deviceId", order.getDeviceId());
                item.put("productName", order.getSdkVersion());
                item.put("productId", order.getRegion());
                item.put("amount", order.getLanguage());
                item.put("payType", order.getTimezone());
                list.put(item);
            }
            // Code 200 means at least one order. An empty list and a failed fetch both give -1,
            // because fetchOrders returns an empty list when the server has no answer.
            answer.put("code", orders.isEmpty() ? -1 : 200);
            answer.put("list", list);
            result[0] = answer.toString();
        } catch (Exception e) {
            result[0] = "{\"code\":-1,\"list\":[]}";
        } finally {
            // Counting down in finally opens the latch even when the fetch throws, so the waiting
            // thread is released.
            latch.countDown();
        }
    }
}
