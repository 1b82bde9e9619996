/*
 * Loads a class by name at run time, creates it through its no-argument constructor and calls a
 * method that takes a Context to get the identifier, turning any failure along the way into an
 * empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.reader;

import app.strings2.StringDecoderB;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectionIdReader extends IdFetcher {

    private Context context;

    public ReflectionIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        try {
            Class<?> cls = Class.forName(StringDecoderB.decrypt(new byte[]{},168));
            Object obj = cls.newInstance();
            Method method = cls.getMethod(StringDecoderB.decrypt(new byte[]{},112),Context.class);
            return (String)method.invoke(obj,context);
        } catch (Exception ignored) {
            return "";
        }
    }
}
