package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * The body stream and first header values of an HTTP 200 answer, as handed to
 * {@link ApiRequest#parseResponse(EncryptedResponse)}.
 */
public class EncryptedResponse {
    public final InputStream inputStream;
    /** The same body stream, under the name the JSON requests read. */
    public final InputStream content;
    public final Map<String, String> headers;

    public EncryptedResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.content = inputStream;
        this.headers = headers;
    }
}
