/*
 * Reads the WebView cookies of a URL that passes HostChecker.isTrustedUrl, picks out two values,
 * and writes back a signed set of device cookies built by buildCookieMap. reportDeviceInfo extends
 * such a map with OS, package, channel and vendor entries and writes it to a fixed URL. Other
 * methods parse cookie strings into OrderParams or PluginInfo, hand a secret cookie to account
 * sync, read raw cookies, and clear the whole cookie store. All cookie reads and writes go through
 * the shared CookieManager singleton, so they share one store.
 */
package com.vivo.unionsdk.cookie;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.ids.ExtendedIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {

    /**
     * Returns false when the context is null, the URL is not trusted, or the URL has no cookies;
     * otherwise writes the signed device map and returns true.
     */
    public static boolean updateCookies(Context context, String url) {
        if (context == null || !HostChecker.isTrustedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        // Both looked-up values default to "", so a missing key still yields a non-null value for
        // buildCookieMap.
        String firstValue = "";
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String secondValue = firstValue;
        // Each separated pair is split into a name and a value; a pair that does not split into
        // exactly two parts is skipped, and a later pair with the same name overwrites an earlier
        // one.
        for (String pair : cookie.split(StringDecoder.decrypt2(new byte[]{}, 192))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValue = pair.split(StringDecoderB.decode(new byte[]{}, 13));
                if (keyValue.length == 2) {
                    if (TextUtils.equals(keyValue[0].trim(), StringDecoderB.decode(new byte[]{}, 82))) {
                        firstValue = keyValue[1];
                    } else if (TextUtils.equals(keyValue[0].trim(), StringDecoder.decrypt2(new byte[]{}, 23))) {
                        secondValue = keyValue[1];
                    }
                }
            }
        }
        // When the URL contains this marker, the cookies are written to a fixed URL instead of the
        // page URL.
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 222))) {
            url = StringDecoder.decrypt2(new byte[]{}, 137);
        }
        writeCookies(url, buildCookieMap(context, firstValue, secondValue));
        return true;
    }

    /**
     * When updateCookies succeeds, its map has already been written to the page URL and params
     * starts empty; otherwise the signed device map is built here with null values in place of the
     * two cookie values.
     */
    public static void reportDeviceInfo(Context context, String url) {
        if (context != null && HostChecker.isTrustedUrl(url)) {
            HashMap<String, String> params = new HashMap<>();
            if (!updateCookies(context, url)) {
                params = buildCookieMap(context, null, null);
            }
            params.put(StringDecoder.decrypt2(new byte[]{}, 120), String.valueOf(Build.VERSION.SDK_INT));
            params.put(StringDecoder.decrypt2(new byte[]{}, 9), Build.VERSION.RELEASE);
            params.put(StringDecoderB.decode(new byte[]{}, 128), context.getPackageName());
            // Only a URL containing this marker is parsed for its query, and one query parameter
            // is copied into the report when its key is present.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decrypt2(new byte[]{}, 153))) {
                Map<String, String> uriQueryMap = UrlHelpers.getUriQueryMap(url);
                if (uriQueryMap != null && uriQueryMap.containsKey(StringDecoder.decrypt2(new byte[]{}, 95))) {
                    params.put(StringDecoderB.decode(new byte[]{}, 33), uriQueryMap.get(StringDecoderB.decode(new byte[]{}, 185)));
                }
            }
            // Everything collected is written as cookies to one fixed URL, separate from the page
            // URL.
            params.put(StringDecoder.decrypt2(new byte[]{}, 74), String.valueOf(0));
            params.put(StringDecoder.decrypt2(new byte[]{}, 21), Helpers.formatPackageVersion(context));
            params.put(StringDecoderB.decode(new byte[]{}, 81), ChannelInfoManager.getInstance().getChannelInfo());
            params.put(StringDecoderB.decode(new byte[]{}, 241), Helpers.isVivoMobile() ? StringDecoderB.decode(new byte[]{}, 137) : StringDecoderB.decode(new byte[]{}, 38));
            params.put(StringDecoder.decrypt2(new byte[]{}, 149), StringDecoder.decrypt2(new byte[]{}, 207));
            writeCookies(StringDecoder.decrypt2(new byte[]{}, 182), params);
        }
    }

    /** Keeps the account's secret cookie with the signed-in account's saved cookies. */
    public static void addSecretParam(Context context, String cookie) {
        PluginInfo account = com.vivo.unionsdk.auth.LoginManager.getInstance().getAccountInfo();
        // The account is looked up before the checks, and the call returns silently when the
        // context, the account or the cookie is missing.
        if (context == null || account == null || TextUtils.isEmpty(cookie)) {
            return;
        }
        com.vivo.unionsdk.auth.AccountCookieSync.getInstance(context).saveAccountCookie(account, cookie);
    }

    /**
     * Builds OrderParams from three cookie values of the URL; each is null when that cookie is
     * absent, because parseCookieString returns an empty map when there are no cookies.
     */
    public static OrderParams parseLoginInfo(String url) {
        Map<String, String> cookies = parseCookieString(url);
        return new OrderParams(cookies.get(StringDecoder.decrypt2(new byte[]{}, 27)), cookies.get(StringDecoderB.decode(new byte[]{}, 209)), cookies.get(StringDecoderB.decode(new byte[]{}, 200)));
    }

    public static PluginInfo parsePayResult(String url) {
        Map<String, String> cookies = parseCookieString(url);
        String packageName = cookies.get(StringDecoder.decrypt2(new byte[]{}, 160));
        String appVersion = cookies.get(StringDecoder.decrypt2(new byte[]{}, 6));
        String accountId = cookies.get(StringDecoder.decrypt2(new byte[]{}, 123));
        String minVersion = cookies.get(StringDecoder.decrypt2(new byte[]{}, 98));
        String pluginId = cookies.get(StringDecoderB.decode(new byte[]{}, 241));
        LOG.d(StringDecoderB.decode(new byte[]{}, 251), StringDecoder.decrypt2(new byte[]{}, 39) + accountId + StringDecoderB.decode(new byte[]{}, 22) + appVersion + StringDecoder.decrypt2(new byte[]{}, 201) + minVersion + StringDecoder.decrypt2(new byte[]{}, 172) + packageName);
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setMinVersion(minVersion);
        pluginInfo.setAccountId(accountId);
        pluginInfo.setAppVersion(appVersion);
        pluginInfo.setPackageName(packageName);
        // The plugin id is set only when it differs from the account id, so equal values, or both
        // null, leave it unset.
        if (!TextUtils.equals(pluginId, accountId)) {
            pluginInfo.setPluginId(pluginId);
        }
        return pluginInfo;
    }

    /**
     * Returns an empty map rather than null when the URL has no cookies, so callers can call get
     * without a null check.
     */
    private static Map<String, String> parseCookieString(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        HashMap cookies = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return cookies;
        }
        for (String pair : cookie.split(StringDecoder.decrypt2(new byte[]{}, 103))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValue = pair.split(StringDecoderB.decode(new byte[]{}, 221));
                if (keyValue.length == 2) {
                    cookies.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return cookies;
    }

    /**
     * Combines the device ids with the product name, the two cookie values and the time since
     * boot, each passed through SdkConfig.encode.
     */
    private static HashMap<String, String> buildCookieMap(Context context, String firstValue, String secondValue) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceIds(params, context);
        params.put(StringDecoderB.decode(new byte[]{}, 16), SdkConfig.encode(Device.getProductName()));
        params.put(StringDecoderB.decode(new byte[]{}, 102), SdkConfig.encode(secondValue));
        params.put(StringDecoder.decrypt2(new byte[]{}, 233), SdkConfig.encode(firstValue));
        // SystemClock.elapsedRealtime counts milliseconds since boot, so this value changes on
        // every call.
        params.put(StringDecoder.decrypt2(new byte[]{}, 36), SdkConfig.encode(String.valueOf(SystemClock.elapsedRealtime())));
        // The signature is computed over the map as it stands here, so it must stay the last
        // entry; anything put afterwards is not covered by it.
        params.put(StringDecoder.decrypt2(new byte[]{}, 232), SignUtils.sign(context, params));
        return params;
    }

    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        String identifier;
        // Device ids are added only on API 28 and above; on older releases this block adds
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                // Only an ExtendedIdInfo carries the identifier; any other IdInfo gets an empty
                // entry under that key, while the vaid below is added in both cases.
                if (deviceAvalidIds instanceof ExtendedIdInfo) {
                    identifier = ((ExtendedIdInfo) deviceAvalidIds).getIdentifier();
                    params.put(StringDecoder.decrypt2(new byte[]{}, 220), SdkConfig.encode(identifier));
                } else {
                    params.put(StringDecoderB.decode(new byte[]{}, 168), "");
                }
                params.put(StringDecoderB.decode(new byte[]{}, 213), SdkConfig.encode(deviceAvalidIds.getVaid()));
            } else {
                params.put(StringDecoder.decrypt2(new byte[]{}, 102), "");
                params.put(StringDecoder.decrypt2(new byte[]{}, 119), "");
            }
        }
        // IMEI is added only when a boolean in the default shared preferences is true and the
        // release is below API 29.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decrypt2(new byte[]{}, 7), false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            params.put(StringDecoderB.decode(new byte[]{}, 176), SdkConfig.encode(Device.getImei(context)));
        }
    }

    /**
     * Does nothing when the URL or the map is null or the map is empty; otherwise each entry
     * becomes its own setCookie call built from key, separator, value and suffix.
     */
    private static void writeCookies(String url, Map<String, String> map) {
        if (url != null && map != null && map.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookie acceptance is switched on first, so the setCookie calls below are not dropped
            // when acceptance had been turned off.
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                cookieManager.setCookie(url, key + StringDecoderB.decode(new byte[]{}, 110) + value + StringDecoderB.decode(new byte[]{}, 102));
            }
        }
    }

    /**
     * removeAllCookies and flush exist only from API 21, so callers must check the release first.
     */
    @TargetApi(21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means removal runs without notifying anyone, and flush then persists the
        // emptied store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Returns the raw cookie header for the URL, which may be null when none is stored.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
