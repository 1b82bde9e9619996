package com.vivo.mobilead.request;

/**
 * Receives the parsed result of an {@link ApiRequest}.
 */
public interface RequestConfig {
    void onResult(Object result);
}
