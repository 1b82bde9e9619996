package com.vivo.mobilead.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.database.AdDatabaseManager;
import com.vivo.mobilead.database.TaskInfo;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the ad SDK's report urls. A report that can't be sent is kept in the report store
 * ({@link AdDatabaseManager}) and sent again by {@link #flush()} (when the network comes back or the
 * app comes to the front); a stored report is dropped after {@link #MAX_RETRY} failed sends.
 */
public class ErrorReporter {
    private static final String TAG = ErrorReporter.class.getSimpleName();
    static final int MAX_RETRY = 5;
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private volatile boolean started;
    private Context storeContext;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Sets {@code key} to {@code value} in the url's query: replaces the parameter's value when the url
     * has it, adds it otherwise.
     */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(name, value);
                replaced = true;
            } else {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }

    /** Opens the report store for the SDK's context (which must be set), once per context. */
    public synchronized void start() {
        Context context = AdManager2.getInstance().getContext();
        if (context == null || context == storeContext) {
            return;
        }
        AdDatabaseManager.getInstance().init(context);
        storeContext = context;
        started = true;
    }

    /** Whether the report store is open for the SDK's current context. */
    public synchronized boolean isStarted() {
        return started && storeContext == AdManager2.getInstance().getContext();
    }

    /** Reports an exception of an ad request. */
    public void report(Throwable t, boolean encrypt, String token, String appId, String posId) {
        Map<String, String> params = new HashMap<>();
        params.put("error", t == null ? "" : t.getClass().getName());
        params.put("message", t == null || t.getMessage() == null ? "" : t.getMessage());
        params.put("encrypt", String.valueOf(encrypt));
        params.put("token", token == null ? "" : token);
        params.put("appId", appId == null ? "" : appId);
        params.put("posId", posId == null ? "" : posId);
        send(new TaskInfo(withParams(ApiUrls.REPORT_URL, params), TAG));
    }

    /** The url with each parameter set by {@link #replaceParam}. */
    public static String withParams(String url, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url = replaceParam(url, entry.getKey(), entry.getValue());
        }
        return url;
    }

    /** Sends the report in the background; keeps it in the store when the send fails. */
    public void send(final TaskInfo task) {
        if (task == null) {
            return;
        }
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (!sendNow(task.getUrl())) {
                    start();
                    AdDatabaseManager.getInstance().insert(task);
                }
            }
        });
    }

    /**
     * Sends every stored report again: a sent one is deleted, a failed one is kept with the load count
     * the store raised (its priority), until that reaches {@link #MAX_RETRY}.
     */
    public void flush() {
        if (!started) {
            return;
        }
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                flushNow();
            }
        });
    }

    /** The sending part of {@link #flush()}, on the calling thread; returns how many reports were sent. */
    public int flushNow() {
        int sent = 0;
        List<TaskInfo> tasks = AdDatabaseManager.getInstance().queryAll();
        for (TaskInfo task : tasks) {
            if (sendNow(task.getUrl())) {
                AdDatabaseManager.getInstance().delete(task);
                sent++;
            } else if (task.getPriority() >= MAX_RETRY) {
                AdDatabaseManager.getInstance().delete(task);
            } else {
                AdDatabaseManager.getInstance().update(task);
            }
        }
        return sent;
    }

    /** GETs the url; true on an answer from 200 to 399. */
    boolean sendNow(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            Logger.w(TAG, "report not sent: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
