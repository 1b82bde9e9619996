/*
 * Reads five integer extras from the intent that comes back when a null receiver is registered for
 * a decoded action, and returns them in a map under decoded keys. The context comes from the
 * shared AppContextHolder. If that context is null or the intent is null, the map comes back
 * empty. If a call throws, the map holds whatever entries were put before the failure.
 */
package com.vivo.mobilead.antifraud.device;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class BatteryInfo {
    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> params = new HashMap<>();
        Context context = AppContextHolder.context;
        // Without a context nothing can be queried, so the caller gets an empty map rather than
        // null.
        if (context == null) {
            return params;
        }
        try {
            // Sticky broadcast: passing a null receiver only returns the last intent
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoderB.decrypt(new byte[]{}, 137)));
            if (intent == null) return params;
            int status = intent.getIntExtra(StringDecoder.decrypt2(new byte[]{}, 128), 0);
            int chargePlug = intent.getIntExtra(StringDecoder.decrypt2(new byte[]{}, 17), 0);
            // A missing extra reads as 0 everywhere except here, where the fallback is 100.
            int level = intent.getIntExtra(StringDecoder.decrypt2(new byte[]{}, 122), 100);
            int scale = intent.getIntExtra(StringDecoder.decrypt2(new byte[]{}, 156), 0);
            int temperature = intent.getIntExtra(StringDecoderB.decrypt(new byte[]{}, 216), 0);
            params.put(StringDecoderB.decrypt(new byte[]{}, 123), status);
            params.put(StringDecoder.decrypt2(new byte[]{}, 58), chargePlug);
            params.put(StringDecoderB.decrypt(new byte[]{}, 184), level);
            params.put(StringDecoder.decrypt2(new byte[]{}, 36), scale);
            params.put(StringDecoder.decrypt2(new byte[]{}, 253), temperature);
        } catch (Exception e) {
        }
        return params;
    }
}
