/*
 * Reads a device identifier from a content provider by calling a provider method and reading a
 * status code and a string from the returned Bundle. fetchId builds the Uri, acquires a client,
 * makes the call, frees the client, and returns the string only when the status is 0. Any
 * exception yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.reader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

public final class BundleIdFetcher extends IdFetcher {

    private final Context context;

    public BundleIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        byte[] bytes = new byte[]{};
        Uri uri = Uri.parse(StringDecoderB.decrypt2(bytes, 29));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            int status;
            BaseBundle bundle = null;
            ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                bundle = client.call(StringDecoderB.decrypt2(bytes, 117), null, null);
                // close() exists from API 24 (N); older releases need release() to free the
                // client.
                if (sdkInt >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }

            // A null bundle and a missing key both fall back to -1, so only an explicit 0 returns
            // the string; for example, status 1 returns "".
            status = bundle != null ? bundle.getInt(StringDecoder.decrypt2(bytes, 88), -1) : -1;
            return status == 0 ? bundle.getString(StringDecoder.decrypt2(bytes, 49)) : id;
        } catch (Exception e) {
            return "";
        }
    }
}
