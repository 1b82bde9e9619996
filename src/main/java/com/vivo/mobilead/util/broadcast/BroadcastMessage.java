/*
 * Carries an integer code and a message string for one broadcast, either given directly or read
 * from two decoded intent extras.
 */
package com.vivo.mobilead.util.broadcast;

import strings.StringDecoder;
import strings.AltStringDecoder;

import android.content.Intent;

/**
 * 广播传参消息
 */
public class BroadcastMessage {
    int code;
    String message;

    public BroadcastMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BroadcastMessage(Intent intent) {
        if (intent != null){
            // A missing code extra reads as 0, which dispatcher replay ignores. A null intent
            // leaves code 0 and message null.
            this.code = intent.getIntExtra(AltStringDecoder.decrypt(new byte[]{}, 189), 0);
            this.message = intent.getStringExtra(StringDecoder.decrypt(new byte[]{}, 73));
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
