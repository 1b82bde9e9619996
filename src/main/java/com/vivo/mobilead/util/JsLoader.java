/*
 * Reads a script asset by name and optional version into a string, and returns an empty string
 * when the context or name is missing, the asset is absent or reading fails.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** The script an ad page runs, from the app's assets ("name-version.js"); "" when there is none. */
public class JsLoader {

    public static String getScript(Context context, String name, String version) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        // With name "ad" and version "2" the asset is "ad-2.js"; an empty or null version drops
        // the suffix and gives "ad.js".
        String file = TextUtils.isEmpty(version) ? name + ".js" : name + "-" + version + ".js";
        try (InputStream in = context.getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
