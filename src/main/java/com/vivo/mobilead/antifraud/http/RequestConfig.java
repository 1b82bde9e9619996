/*
 * Holds a request address and two timeouts. It can only be built through create(), and its getters
 * return the values exactly as given, with no checks. A null or empty url or a zero timeout
 * therefore reaches whoever reads them unchanged.
 */
package com.vivo.mobilead.antifraud.http;

/**
 * Where an anti-fraud request goes and its timeouts (milliseconds).
 */
public class RequestConfig {
    private final String url;
    private final int connectTimeout;
    private final int readTimeout;

    private RequestConfig(String url, int connectTimeout, int readTimeout) {
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static RequestConfig create(String url, int connectTimeout, int readTimeout) {
        return new RequestConfig(url, connectTimeout, readTimeout);
    }

    public String getUrl() {
        return url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
