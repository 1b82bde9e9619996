/*
 * Builds request parameters and URLs for server calls. appendAccountGeneralParams and
 * appendDeviceParams fill a caller's map with account and device fields, appendParams encodes a
 * map into a query string, and getSignParamForPostRequest signs a parameter map and returns the
 * name and value to add to a POST body. On the reading side, a URL can be split into its query map
 * or its bare address. Null values go through put and are stored as empty strings.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cookie.SignUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** URL building and request signing. */
public class UrlHelpers {
    /**
     * The parameter name under which the signature is sent.
     */
    public static final String SIGN_KEY = "s";

    /** Adds the parameters as an encoded query to the URL. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are dropped, and a null value is sent as an empty one.
            if (entry.getKey() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The signature parameter of a POST body: {name, value}. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        Context context = currentContext();
        // Without an application context the signature is the empty string.
        String sign = context == null ? "" : SignUtils.sign(context, params);
        return new String[]{SIGN_KEY, sign};
    }

    /** Adds the signed-in account of this app (open id, token) to the params. */
    public static void appendAccountGeneralParams(Activity activity, Map<String, String> params) {
        if (activity == null || params == null) {
            return;
        }
        // The account record is looked up by the activity's package, and when none is registered
        // only pkgName is added.
        PluginInfo account = PluginRegistry.getInstance().findPluginByPackage(activity.getPackageName());
        if (account != null) {
            put(params, "openid", account.getOpenId());
            put(params, "authtoken", account.getAuthToken());
            put(params, "uid", account.getDisplayId());
        }
        put(params, "pkgName", activity.getPackageName());
    }

    /** Adds model, OS and app versions and the device ids. */
    public static void appendDeviceParams(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        put(params, "model", Device.getProductName());
        put(params, "androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        if (context != null) {
            // Fields that need a Context are skipped when it is null, which leaves only model and
            // androidVersion.
            put(params, "pkgName", context.getPackageName());
            put(params, "appVersion", String.valueOf(Helpers.getAppVersionCode(context, context.getPackageName())));
            put(params, "imei", Device.getImei(context));
            put(params, "vaid", Device.getDeviceAvalidIds(context).getVaid());
        }
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        try {
            // A repeated name keeps only its first value, since getQueryParameter returns the
            // first occurrence.
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (UnsupportedOperationException ignored) {
            // not a hierarchical URI: no query
        }
        return map;
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        // Cuts at whichever of '?' or '#' comes first, so both "a/b#x?y" and "a/b?x#y" give "a/b".
        if (q >= 0) cut = Math.min(cut, q);
        if (f >= 0) cut = Math.min(cut, f);
        return url.substring(0, cut);
    }

    private static void put(Map<String, String> params, String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /**
     * The same reflective lookup of the current Application as in Helpers; null when it fails.
     */
    private static Context currentContext() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            return (Context) cls.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
