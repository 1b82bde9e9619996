package com.vivo.mobilead.request;

/**
 * A failed ad request: an error code and its message.
 */
public class RequestException extends Exception {
    private final int code;
    private final String msg;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }
}
