/*
 * Resolves settings from manifest meta-data through AppUtils.getMetaData, trying a plain key first
 * and then a key built with the shared KeyPrefix prefix. Two of the lookups also fall back to a
 * decoded default when both keys are empty.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import app.support.AesDecoder;
import stringtable.StringDecoder;

public class MetaDataValues {

    // Builds the fallback meta-data key from the shared prefix
    public static String withPrefix(String source) {
        return KeyPrefix.value + source;
    }

    public static String getValue(Context context) {
        String value = AppUtils.getMetaData(context, AesDecoder.decrypt(new byte[]{}, 24));
        // TextUtils.isEmpty treats the "" that getMetaData returns for a missing key as absent, so
        // the prefixed key is tried next; getValue returns "" when neither exists.
        if (TextUtils.isEmpty(value)) {
            value = AppUtils.getMetaData(context, withPrefix(AesDecoder.decrypt(new byte[]{}, 63)));
        }
        return value;
    }

    public static String getValueOrDefault(Context context) {
        String value = AppUtils.getMetaData(context, StringDecoder.decrypt(new byte[]{}, 136));
        if (TextUtils.isEmpty(value)) {
            value =  AppUtils.getMetaData(context, withPrefix(StringDecoder.decrypt(new byte[]{}, 221)));
        }
        // The decoded default is used only after both meta-data keys come back empty.
        if (TextUtils.isEmpty(value)) {
            value = AesDecoder.decrypt(new byte[]{}, 51);
        }
        return value;
    }

    public static String getExtraValueOrDefault(Context context) {
        String value = AppUtils.getMetaData(context, StringDecoder.decrypt(new byte[]{}, 10));
        if (TextUtils.isEmpty(value)){
            value = AppUtils.getMetaData(context, withPrefix(AesDecoder.decrypt(new byte[]{}, 21)));
        }
        if (TextUtils.isEmpty(value)){
            value = AesDecoder.decrypt(new byte[]{}, 154);
        }
        return value;
    }
}
