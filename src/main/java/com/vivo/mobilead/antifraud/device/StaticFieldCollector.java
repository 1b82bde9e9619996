/*
 * Builds a map of static field values from a class whose name is decoded at run time. Only fields
 * whose lower-cased names occur in a decoded name list are kept. The flag chooses between two name
 * lists and, when set, first adds one extra entry read through ReflectUtil. Any exception ends
 * collection and returns whatever was gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldCollector {

    /**
     * Collects the values of the static fields of an encoded class whose
     * lower-cased names appear in an encoded list.
     */
    public static HashMap<String, String> collectStaticFields(boolean extended) {
        HashMap<String, String> map = new HashMap<>();
        try {
            byte[] encodedClassName = {74, 69, 70, 52, 83, 88, 65, 83, 75, 107, 53, 51, 82, 51, 53, 73, 99, 82, 78, 51, 82, 110, 57, 80, 100, 120, 82, 119, 81, 83, 78, 72, 102, 120, 52, 110, 69, 83, 103, 98, 73, 107, 65, 61, 10};
        // The class name is decoded in two stages: StringDecoder turns the bytes into an
        // intermediate string, which StringCodec then decodes.
        String className = com.vivo.mobilead.antifraud.util.StringCodec.decrypt(StringDecoder.decrypt2(encodedClassName, 29));
            Field[] fields = com.vivo.mobilead.antifraud.util.ReflectUtil.getFields(className);

            String encodedNames;
            if (extended) {
                try {
                    // This lookup has its own catch, so a failure here skips only the extra entry
                    // and the field loop still runs.
                    Object extraValue = com.vivo.mobilead.antifraud.util.ReflectUtil.getFieldValue(className, com.vivo.mobilead.antifraud.util.StringCodec.decrypt(StringDecoderB.decrypt(new byte[]{}, 63)));
                    if (extraValue != null) {
                        map.put(com.vivo.mobilead.antifraud.util.StringCodec.decrypt(StringDecoderB.decrypt(new byte[]{}, 5)), extraValue.toString());
                    }
                } catch (Throwable t2) {
                }

                encodedNames = StringDecoderB.decrypt(new byte[]{}, 90);
            } else {
                encodedNames = StringDecoderB.decrypt(new byte[]{}, 27);
            }

            String names = com.vivo.mobilead.antifraud.util.StringCodec.decrypt(encodedNames);
            for (Field field : fields) {
                field.setAccessible(true);
                // Keys are lower-cased, so two fields whose names differ only in case share one
                // key, and the later field in the array wins.
                String fieldName = field.getName().toLowerCase();
                String needFieldName = fieldName;
                // This is a substring test on the whole decoded list, so a short field name that
                // appears inside a longer listed name also matches.
                if (names.contains(needFieldName)) {
                    // Reading with a null target works only for static fields. An instance field
                    // or a null value throws here, which stops the loop and returns the partial
                    // map.
                    map.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }
        return map;
    }
}
