package com.vivo.mobilead.antifraud.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * POSTs an anti-fraud request body to the configured address and hands the answer to a
 * {@link Callback}. A failed attempt is tried again while the callback allows it.
 */
public class RequestSender {
    /** Error codes handed to {@link Callback#onError}. */
    public static final int ERROR_NO_ADDRESS = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_HTTP = 3;

    private RequestConfig config;

    public RequestSender withConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Sends {@code body} (gzipped when {@code compress}); {@code tag} is kept with the request.
     */
    public void send(byte[] body, boolean compress, Object tag, Callback<?> callback) {
        Request request = new Request();
        request.body = body;
        request.url = config == null ? null : config.getUrl();
        request.compress = compress;
        request.tag = tag;
        request.maxAttempts = callback == null ? 1 : Math.max(1, callback.maxAttempts);
        if (callback != null) {
            callback.request = request;
        }
        while (true) {
            String[] response = new String[1];
            int code = post(request, response);
            if (code == 0) {
                if (callback != null) {
                    callback.onSuccess(response[0]);
                }
                return;
            }
            if (callback == null || callback.onError(response[0], code) || request.cancelled) {
                return;
            }
            request.attempt++;
        }
    }

    /** 0 on HTTP 200 (the answer body in response[0]), else an error code. */
    private int post(Request request, String[] response) {
        if (TextUtils.isEmpty(request.url)) {
            return ERROR_NO_ADDRESS;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            byte[] body = request.body == null ? new byte[0] : request.body;
            if (request.compress) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                gzip.write(body);
                gzip.close();
                body = zipped.toByteArray();
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                response[0] = String.valueOf(status);
                return ERROR_HTTP;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            response[0] = bytes.toString("UTF-8");
            return 0;
        } catch (Exception e) {
            response[0] = String.valueOf(e);
            return ERROR_IO;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** One request and its attempts. */
    public static class Request {
        public volatile boolean cancelled;
        public int attempt;
        public int maxAttempts = 1;
        public byte[] body;
        public String url;
        boolean compress;
        Object tag;
    }

    /**
     * Answer of a request. {@link #onError} returns true when the failure is final (no retry left), false
     * to have the request tried again.
     */
    public abstract static class Callback<T> {
        protected final boolean retry;
        protected final int maxAttempts;
        protected Request request;

        public Callback(boolean retry, int maxAttempts) {
            this.retry = retry;
            this.maxAttempts = maxAttempts;
        }

        public abstract void onSuccess(String response);

        public boolean onError(String response, int errorCode) {
            return !retry || request == null || request.cancelled || request.attempt + 1 >= request.maxAttempts;
        }
    }
}
