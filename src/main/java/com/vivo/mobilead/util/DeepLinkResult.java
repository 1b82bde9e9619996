package com.vivo.mobilead.util;

/** Whether a deep link opened its app, else the error code and message. */
public class DeepLinkResult {
    public final boolean success;
    public final int code;
    public final String message;

    public DeepLinkResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
