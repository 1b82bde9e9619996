package com.vivo.mobilead.util;

/** The outcome of an ad load as its owner reports it: success, or an error code and message; the network's code. */
public class ErrorInfo {
    private String message;
    private int errorCode;
    private boolean success;
    private int adCode;

    public ErrorInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ErrorInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ErrorInfo setAdCode(int adCode) {
        this.adCode = adCode;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getAdCode() {
        return adCode;
    }
}
