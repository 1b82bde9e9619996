/*
 * Carries the integer code that HttpRequestTask reports (0, 1 or 2); a message is set only for
 * code 0, and it stays null for every other code.
 */
package com.vivo.unionsdk.net;

import strings.StringDecoder;

public class LoadError {
    private int errorCode = -1;
    private String message;

    public LoadError(int code) {
        this.errorCode = code;
        if (code == 0) {
            this.message = StringDecoder.decrypt2(new byte[0], 17);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }
}
