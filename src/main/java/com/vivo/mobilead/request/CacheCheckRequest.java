/*
 * Reports a response body's length in a CacheResult and saves the body to FileCache under the
 * request URL. parseResponse first takes the length from inputStream.available(). It then
 * overrides that length with a header value when one is present and numeric. Finally it streams
 * the body into the file cache. All of this runs under one static lock, so parsing and saving
 * happen one instance at a time.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.mobilead.cache.FileCache;

import java.io.IOException;
import java.util.Map;

public class CacheCheckRequest extends ApiRequest<CacheCheckRequest.CacheResult> {
    /**
     * Shared by every instance; an empty array serves only as the monitor.
     */
    private static byte[] lock = new byte[0];
    private String url2;

    public CacheCheckRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
        this.url2 = url;
    }

    public static class CacheResult {
        /**
         * Stays 0 when neither the stream nor the header yields a value.
         */
        public long contentLength;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public CacheResult parseResponse(EncryptedResponse encryptedResponse) {
        CacheResult cacheResult;
        synchronized (lock) {
            cacheResult = new CacheResult();
            if (encryptedResponse != null) {
                try {
                    if (encryptedResponse.inputStream != null) {
                        // available() can report fewer bytes than the full body, so this is only
                        // the fallback figure.
                        cacheResult.contentLength = encryptedResponse.inputStream.available();
                    }
                } catch (IOException e) {
                }
            }
            // A non-numeric header makes parseLong throw, and the empty catch keeps the earlier
            // available() figure.
            try {
                // The length reported in the response headers wins over the bytes at hand.
                if (encryptedResponse != null && encryptedResponse.headers != null && encryptedResponse.headers.containsKey(StringDecoderB.decrypt2(new byte[]{}, 239))) {
                    String value = encryptedResponse.headers.get(StringDecoder.decrypt2(new byte[]{}, 82));
                    if (!TextUtils.isEmpty(value)) {
                        cacheResult.contentLength = Long.parseLong(value);
                    }
                }
            } catch (Exception e2) {
            }
            // Saving runs after both length reads and only when a stream exists.
            if (!(encryptedResponse == null || encryptedResponse.inputStream == null)) {
                FileCache.getInstance().saveToFile(this.url2, encryptedResponse.inputStream);
            }
        }
        return cacheResult;
    }
}
