/*
 * Builds a map of up to four text values by loading a class through the class loader that loaded
 * Context and calling one of its public methods that takes a single String, once per key. The
 * class name, the method name and each key are decoded at run time and then passed through
 * StringCodec.decrypt. Only non-null, non-empty results are kept, each under the key that produced
 * it.
 */
package com.vivo.mobilead.antifraud.device;

import strings.StringDecoder;
import app.strings2.StringDecoderB;
import com.vivo.mobilead.antifraud.util.StringCodec;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReflectiveValueReader {

    public static HashMap<String, String> readValues() {
        HashMap<String, String> result = new HashMap<>();
        try {
            Class targetClass
                    = Context.class.getClassLoader().loadClass(StringCodec.decrypt(StringDecoderB.decode(new byte[]{}, 67)));
            // getMethod finds public methods only, including inherited ones; a missing method
            // throws and the map stays empty.
            Method lookupMethod = targetClass
                    .getMethod(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 242)), String.class);
            lookupMethod.setAccessible(true);
            List<String> keys = new ArrayList<>();
            keys.add(StringCodec.decrypt(StringDecoderB.decode(new byte[]{}, 236)));
            keys.add(StringCodec.decrypt(StringDecoderB.decode(new byte[]{}, 222)));
            keys.add(StringCodec.decrypt(StringDecoderB.decode(new byte[]{}, 86)));
            keys.add(StringCodec.decrypt(StringDecoderB.decode(new byte[]{}, 165)));
            for (String key : keys) {
                // The Class object is passed as the receiver, and the returned object is cast to
                // String, so a result of another type throws.
                String value = (String) lookupMethod.invoke(targetClass, key);
                if (value != null && !value.isEmpty()) {
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
            // silently ignore reflection failures
        }
        // Never null; an exception part way through the loop keeps the entries gathered before it
        // and drops the remaining keys.
        return result;
    }
}
