/*
 * Base for typed requests: it holds the request type, URL, result listener and finished and
 * canceled flags, and leaves response parsing and headers to subclasses.
 */
package com.vivo.mobilead.request;

import app.strings2.StringDecoderB;

import java.util.Map;

/**
 * 类 名: com.vivo.mobilead.request.ApiRequest
 */
public abstract class ApiRequest<T> extends BaseRequest {
    /**
     * Optional; deliver skips the callback when it is null.
     */
    protected RequestConfig listener;
    private final int requestType;
    private final String url;
    /**
     * Volatile so that a flag set on one thread is seen by threads that read it later, without
     * locking.
     */
    private volatile boolean finished = false;
    private volatile boolean canceled = false;


    public ApiRequest(int requestType, String url, RequestConfig listener) {
        this.requestType = requestType;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Passes the parsed value on unchanged; nothing here checks the canceled or finished flags
     * first.
     */
    public void deliver(T result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public int getRequestType() {
        return requestType;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public abstract T parseResponse(EncryptedResponse rawResponse) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns one fixed tag for every request unless a subclass overrides it.
     */
    public String getRequestTag() {
        return StringDecoderB.decrypt(new byte[]{}, 196);
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return this.finished;
    }
}
