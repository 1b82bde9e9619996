/*
 * Holds a parsed answer and is filled by setters; code starts at 0 and data at null until they are
 * set.
 */
package com.vivo.unionsdk.net;

/** A parsed server answer: result code and data. */
public class ResponseData {
    private int code;
    private Object data;

    public ResponseData() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
