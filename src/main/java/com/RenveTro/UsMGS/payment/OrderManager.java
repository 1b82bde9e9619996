package com.RenveTro.UsMGS.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.model.ProfileInfo;
import app.model.RequestConfig;
import app.model.SessionInfo;
import app.startup2.SdkAgent;
import callback.AppInfo;
import subquery.SubQueryCallback;
import support.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the orders of the payment channels: the orders placed in this run, the value lists the channels keep
 * (pending, handled and reported orders), and the order server's answers (order queries with retry, the list of
 * paid orders not yet shipped, sub-order queries). A confirmed order goes to the callback PaySdk sets
 * (PaymentManager.handlePayCallback) and to the listeners the channels add.
 *
 * The order server's address is not known; {@link #serverUrl} is empty, so every remote call takes
 * its error path (no answer, an empty list).
 */
public class OrderManager {

    private static final String TAG = "OrderManager";
    private static final String PREFS_NAME = "pay_order_store";
    private static final String SUBSCRIBER_PREFIX = "subscriber_";
    private static final String LIST_PREFIX = "list_";
    private static final String SEPARATOR = ",";
    private static final int QUERY_TRIES = 3;
    private static final long QUERY_RETRY_DELAY_MS = 2000L;
    private static final int TIMEOUT_MS = 15000;

    /** Called back when a pay dialog closes without a chosen way to pay. */
    public interface OrderCallback {
        void onOrderResult(PayParams params);
    }

    private static volatile OrderManager sInstance;

    /** The order server's base address; "" while it is unknown. */
    public volatile String serverUrl = "";

    private Context context;
    private SharedPreferences store;
    private volatile ResultCallback callback;
    private final List<AppInfo> listeners = new CopyOnWriteArrayList<AppInfo>();
    private final Map<String, PayParams> orders = new LinkedHashMap<String, PayParams>();
    private int pendingChecks;
    private boolean released;

    public static OrderManager getInstance() {
        if (sInstance == null) {
            synchronized (OrderManager.class) {
                if (sInstance == null) {
                    sInstance = new OrderManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        this.context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        this.store = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // paid orders the server still holds for this device are handed on once at start
        startRefresh();
    }

    private void startRefresh() {
        Thread thread = new Thread(new RefreshTask(this));
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized SharedPreferences store() {
        if (store == null) {
            Context ctx = context != null ? context : SdkAgent.getInstance().getApplication();
            if (ctx == null) {
                return null;
            }
            context = ctx;
            store = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return store;
    }

    public void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void addListener(AppInfo listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** True when the device has a connected network. */
    public boolean isNetworkReady() {
        Context ctx = context != null ? context : SdkAgent.getInstance().getApplication();
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- orders of this run ----

    public synchronized void addOrder(PayParams params) {
        if (params != null && !TextUtils.isEmpty(params.getPartnerId())) {
            orders.put(params.getPartnerId(), params);
        }
    }

    /** The order of this run with the given serial, order id or product id; null when unknown. */
    public synchronized PayParams findPayParams(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        PayParams params = orders.get(orderId);
        if (params != null) {
            return params;
        }
        for (PayParams p : orders.values()) {
            if (orderId.equals(p.getOrderId()) || orderId.equals(p.getPrepayId())) {
                return p;
            }
        }
        return null;
    }

    // ---- value sets kept under a key ----

    private List<String> readValues(String key) {
        List<String> values = new ArrayList<String>();
        SharedPreferences sp = store();
        if (sp == null) {
            return values;
        }
        String joined = sp.getString(LIST_PREFIX + key, "");
        for (String v : joined.split(SEPARATOR)) {
            if (v.length() > 0) {
                values.add(v);
            }
        }
        return values;
    }

    private void writeValues(String key, List<String> values) {
        SharedPreferences sp = store();
        if (sp == null) {
            return;
        }
        sp.edit().putString(LIST_PREFIX + key, TextUtils.join(SEPARATOR, values)).commit();
    }

    public synchronized void appendValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<String> values = readValues(key);
        if (!values.contains(value)) {
            values.add(value);
            writeValues(key, values);
        }
    }

    public synchronized boolean containsValue(String key, String value) {
        return !TextUtils.isEmpty(value) && readValues(key).contains(value);
    }

    public synchronized void removeValue(String key, String value) {
        List<String> values = readValues(key);
        if (values.remove(value)) {
            writeValues(key, values);
        }
    }

    /** Drops an order serial from the pending list named by the server's answer. */
    public synchronized void clearPendingValue(String listKey, String value) {
        if (listKey == null) {
            return;
        }
        removeValue(listKey, value);
    }

    public synchronized void saveToList(String key, String value) {
        appendValue(key, value);
    }

    public synchronized void removeFromList(String key, String value) {
        removeValue(key, value);
    }

    // ---- subscribers: an order serial (user name) and the channel's transaction (user id) ----

    private JSONObject readSubscribers(String key) {
        SharedPreferences sp = store();
        if (sp == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(sp.getString(SUBSCRIBER_PREFIX + key, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void writeSubscribers(String key, JSONObject map) {
        SharedPreferences sp = store();
        if (sp != null) {
            sp.edit().putString(SUBSCRIBER_PREFIX + key, map.toString()).commit();
        }
    }

    public synchronized void addSubscriber(String key, ProfileInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserName())) {
            return;
        }
        JSONObject map = readSubscribers(key);
        try {
            map.put(info.getUserName(), info.getUserId() == null ? "" : info.getUserId());
        } catch (Exception e) {
            return;
        }
        writeSubscribers(key, map);
    }

    public synchronized ProfileInfo findSubscriber(String key, String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        JSONObject map = readSubscribers(key);
        if (!map.has(userName)) {
            return null;
        }
        return new ProfileInfo.Builder().withUserName(userName).withUserId(map.optString(userName)).build();
    }

    public synchronized void removeSubscriber(String key, String userId) {
        JSONObject map = readSubscribers(key);
        JSONArray names = map.names();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            if (map.optString(name).equals(userId)) {
                map.remove(name);
            }
        }
        writeSubscribers(key, map);
    }

    // ---- checks after paying in another app ----

    /** One more order check is due when the game comes back from a payment app. */
    public synchronized void incrementRetry() {
        pendingChecks++;
    }

    public synchronized void onRelease() {
        released = true;
    }

    /** On resume: runs one due order check. */
    public void retryPending() {
        synchronized (this) {
            released = false;
            if (pendingChecks <= 0) {
                return;
            }
            pendingChecks--;
        }
        startRefresh();
    }

    public synchronized boolean isReleased() {
        return released;
    }

    // ---- the order server ----

    /** The server's answer to a request on the given path with the given parameters (signed); "" when none. */
    public String request(String path, HashMap<String, String> params) {
        String base = serverUrl;
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            HashMap<String, String> signed = new HashMap<String, String>(params);
            signed.put("sign", DeviceUtils2.signParams(params));
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(base + path + "?" + query).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.logDebug(TAG, "request failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HashMap<String, String> deviceParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceId", DeviceUtils2.getDeviceId());
        Context ctx = context != null ? context : SdkAgent.getInstance().getApplication();
        params.put("package", ctx != null ? ctx.getPackageName() : "");
        return params;
    }

    /** The server's record of one order, as text; "" when there is none. */
    public String fetchRemoteData(String orderId) {
        HashMap<String, String> params = deviceParams();
        params.put("orderId", orderId == null ? "" : orderId);
        return request("/order/query", params);
    }

    private static SessionInfo toSessionInfo(JSONObject item) {
        SessionInfo info = new SessionInfo(item.optString("orderId"));
        info.setAppVersion(item.optString("appVersion"));
        info.setDeviceId(item.optString("deviceId"));
        info.setSdkVersion(item.optString("productName"));
        info.setRegion(item.optString("productId"));
        info.setLanguage(item.optString("amount"));
        info.setTimezone(item.optString("payType"));
        info.setCarrier(item.optString("description"));
        return info;
    }

    /** Paid orders of this device that the game has not shipped yet; empty when the server gives none. */
    public List<SessionInfo> fetchOrders() {
        List<SessionInfo> list = new ArrayList<SessionInfo>();
        String answer = request("/order/unshipped", deviceParams());
        if (TextUtils.isEmpty(answer)) {
            return list;
        }
        try {
            JSONArray items = new JSONObject(answer).optJSONArray("list");
            if (items == null) {
                return list;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    list.add(toSessionInfo(item));
                }
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "bad order list: " + e);
        }
        return list;
    }

    /** Marks an order as shipped on the server; the server's answer, "" when none. */
    public String consumeOrder(String orderId) {
        HashMap<String, String> params = deviceParams();
        params.put("orderId", orderId == null ? "" : orderId);
        return request("/order/consume", params);
    }

    private void deliver(ResultCallback target, RequestConfig config, SessionInfo info) {
        if (target != null) {
            target.onResult(config, info);
        }
        if (config != null && config.isSecure()) {
            for (AppInfo listener : listeners) {
                listener.onResponse(config, info);
            }
        }
    }

    /** The server's record of an order: a paid order gives a secure answer, anything else an insecure one. */
    private void queryOnce(String orderId, QueryResult out) {
        String answer = fetchRemoteData(orderId);
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            boolean paid = json.optInt("status", -1) == 0;
            out.config = new RequestConfig.Builder().withSecure(paid).withApiKey(json.optString("hash")).build();
            JSONObject order = json.optJSONObject("order");
            out.info = order != null ? toSessionInfo(order) : new SessionInfo(orderId);
        } catch (Exception e) {
            Logger.logDebug(TAG, "bad order answer: " + e);
        }
    }

    private static class QueryResult {
        RequestConfig config;
        SessionInfo info;
    }

    /** Asks the server for an order up to three times; the listener hears the paid answer or the last one. */
    public void queryWithRetry(final String orderId, final ResultCallback listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                QueryResult result = new QueryResult();
                for (int i = 0; i < QUERY_TRIES; i++) {
                    queryOnce(orderId, result);
                    if (result.config != null && result.config.isSecure()) {
                        break;
                    }
                    if (i < QUERY_TRIES - 1) {
                        try {
                            Thread.sleep(QUERY_RETRY_DELAY_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                if (result.config == null) {
                    result.config = new RequestConfig.Builder().withSecure(false).build();
                }
                deliver(listener, result.config, result.info);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Fetches the unshipped paid orders and hands each on as a confirmed order. */
    public static void refreshOrders(OrderManager manager, boolean force, ResultCallback target) {
        if (manager == null || (!force && manager.isReleased())) {
            return;
        }
        ResultCallback to = target != null ? target : manager.callback;
        for (SessionInfo info : manager.fetchOrders()) {
            RequestConfig config = new RequestConfig.Builder().withSecure(true).build();
            manager.deliver(to, config, info);
        }
    }

    public void queryAliPay(final String orderId, final SubQueryCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = deviceParams();
                params.put("orderId", orderId == null ? "" : orderId);
                String answer = request("/order/subquery", params);
                if (callback != null) {
                    callback.onResult(TextUtils.isEmpty(answer) ? -1 : 0, answer);
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    // ---- the choose-payment dialog ----

    /** Shows the confirm dialog for an order; closing it by back or outside touch ends the order as cancelled. */
    public ConfirmDialog showPayDialog(final PayParams params, final OrderCallback orderCallback) {
        Activity activity = SdkAgent.getInstance().getTopActivity();
        Context ctx = activity != null ? activity : SdkAgent.getInstance().currentContext();
        ConfirmDialog dialog;
        try {
            dialog = new ConfirmDialog(ctx, params.getPayMethod(), params.getAppId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // none of the dialog's layouts is in the app
            Logger.logDebug(TAG, "no pay dialog layout: " + e);
            return null;
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                params.setErrorCode(2);
                if (orderCallback != null) {
                    orderCallback.onOrderResult(params);
                }
            }
        });
        return dialog;
    }
}
