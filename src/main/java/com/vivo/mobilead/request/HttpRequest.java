/*
 * Downloads one ad material as request kind 1 and writes the answer body into the primary file
 * cache under the material's url, reporting in the result whether that store succeeded.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache.FileCache;

import java.util.Map;

/**
 * GETs one ad material url and stores the body in the primary file cache.
 */
public class HttpRequest extends ApiRequest<HttpRequest.Result> {

    public static class Result {
        public boolean success;
    }

    private final String materialUrl;

    public HttpRequest(String url, RequestConfig listener) {
        super(1, url, listener);
        // The url is kept because parseResponse only receives the response, and the cache entry is
        // named by this url.
        this.materialUrl = url;
    }

    @Override
    public Result parseResponse(EncryptedResponse rawResponse) throws RequestException {
        Result result = new Result();
        // A missing response or body leaves success false, so the caller sees a failed store.
        if (rawResponse != null && rawResponse.inputStream != null) {
            result.success = FileCache.getInstance().writePrimary(materialUrl, rawResponse.inputStream);
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
