/*
 * Builds ad request URLs and their query parameters on Android. replaceParams hands each map entry
 * to appendParamValues, which URL-encodes and appends it through appendEncodedParam. When a value
 * splits into several segments, appendParamValues parses the tail with parseQuery and feeds it
 * back into replaceParams, so the two recurse. fillDeviceInfo fills a caller's map in place with
 * OS, screen, network, identifier and configuration values from AdManager2, DeviceInfo,
 * ConfigManager and related singletons, plus a status code from checkPermissionStatus. Parameter
 * names, charsets, separators and patterns all come from StringDecoder and StringDecoderB calls.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkStatus;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    /**
     * Empty as initialized and not assigned anywhere in this class, so getKeys returns an empty
     * array and filterMap given it returns an empty map.
     */
    private static String[] keys = {};

    /***
     * url 替换拼接
     */
    public static String replaceParams(String url, Map<String, String> params) {
        // A null URL or a null map returns the URL unchanged.
        if (url == null || params == null) {
            return url;
        }
        String key;
        String value;
        // Entries with a null key are skipped, but null values still pass through. Pairs are
        // appended in the map's iteration order, which a HashMap such as the one from parseQuery
        // does not fix.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();

            if (key != null) {
                url = appendParamValues(url, key, value);
            }
        }

        // Once all pairs are appended, the first regex match of one decoded pattern is replaced
        // with another decoded string, but only when the URL lacks a decoded marker.
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 102))) {

        } else {
            url = url.replaceFirst(StringDecoder.decrypt2(new byte[]{}, 129), StringDecoderB.decrypt(new byte[]{}, 164));

        }
        return url;
    }

    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }

        //  对key 进行编码.
        try {
            // If encoding throws, the stack trace is printed and the raw key is used, so the
            // append still happens.
            key = URLEncoder.encode(key, StringDecoderB.decrypt(new byte[]{}, 98));

        } catch (Exception e) {
            e.printStackTrace();
        }

        //  对value 进行编码.
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder.decrypt2(new byte[]{}, 36));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The result is the URL, a decoded separator, the key, a second decoded separator and the
        // value. The URL itself is never inspected.
        return url + StringDecoderB.decrypt(new byte[]{}, 158) + key + StringDecoder.decrypt2(new byte[]{}, 210) + value;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> queryParams = new HashMap<String, String>();
        if (query == null || query.trim().length() <= 0) {
            return queryParams;
        }
        // The decoded regex supplies two capture groups: group 1 is the key and group 2 the value
        // of each match. A later match with the same key replaces the earlier one, and a null or
        // blank query yields an empty map.
        Pattern pe = Pattern.compile(StringDecoder.decrypt2(new byte[]{}, 125));
        Matcher me = pe.matcher(query);
        while (me.find()) {
            queryParams.put(me.group(1), me.group(2));
        }
        return queryParams;
    }

    public static String appendParamValues(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        //  值可拆分为多段时, 首段直接拼接, 其余部分解析后继续拼接.
        String[] kvs = null;
        // Only non-blank values are split on the decoded regex. Null or blank values go straight
        // to a plain append.
        if (value != null && value.trim().length() > 0) {
            kvs = value.split(StringDecoder.decrypt2(new byte[]{}, 119));
        }

        if (kvs != null && kvs.length > 1) {
            // The tail is cut from the original value, skipping the first segment plus one
            // separator character. For example, a first segment of length 3 makes the tail start
            // at index 4. The tail is then parsed into pairs and appended through replaceParams,
            // which calls back here, so nested segments recurse until no value splits.
            String kvString = value.substring(kvs[0].length() + 1);
            String reules = appendEncodedParam(url, key, kvs[0]);
            return replaceParams(reules, parseQuery(kvString));
        }

        // A value that does not split, including a null one, is appended whole.
        return appendEncodedParam(url, key, value);
    }

    /**
     * Puts entries into the caller's map, overwriting any that share a key.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        // 任一项出错时, 后续参数不再填充
        try {
            // ROM版本
            params.put(StringDecoderB.decrypt(new byte[]{}, 163), encodeUrl(Build.VERSION.RELEASE));
            // SDK版本
            params.put(StringDecoder.decrypt2(new byte[]{}, 47), encodeUrl(String.valueOf(Build.VERSION.SDK_INT)));

            // 制造商
            params.put(StringDecoderB.decrypt(new byte[]{}, 101), encodeUrl(String.valueOf(Build.MANUFACTURER)));

            // 当前时间戳
            params.put(StringDecoder.decrypt2(new byte[]{}, 38), encodeUrl(String.valueOf(System.currentTimeMillis())));

            // The product name is stored as returned, without encodeUrl.
            params.put(StringDecoder.decrypt2(new byte[]{}, 180), SystemUtils.getProductName());

            // Every value that needs a Context sits inside this check. Without a context they are
            // all left out, but the values after the block are still added.
            Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                params.put(StringDecoderB.decrypt(new byte[]{}, 114), encodeUrl(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));

                params.put(StringDecoderB.decrypt(new byte[]{}, 45), encodeUrl(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));

                params.put(StringDecoder.decrypt2(new byte[]{}, 40), encodeUrl(DeviceInfo.getInstance(context).getScreenSize()));

                params.put(StringDecoder.decrypt2(new byte[]{}, 112), String.valueOf(DeviceInfo.getInstance(context).getScreenDensity()));

                params.put(StringDecoderB.decrypt(new byte[]{}, 173), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                String networkInfo = encodeUrl(String.valueOf(NetworkUtils.getNetworkType(AdManager2.getInstance().getContext())));
                params.put(StringDecoder.decrypt2(new byte[]{}, 245), networkInfo);

                params.put(StringDecoder.decrypt2(new byte[]{}, 116), encodeUrl(DeviceInfo.getInstance(context).getModel()));

                params.put(StringDecoderB.decrypt(new byte[]{}, 252), ConfigManager.getInstance().getImei());
                // The serial number and OAID are added only when non-empty, so absent identifiers
                // leave their keys out.
                String serialNumber = DeviceInfo.getInstance(context).getSerialNumber();
                if (!TextUtils.isEmpty(serialNumber)) {
                    params.put(StringDecoder.decrypt2(new byte[]{}, 44), encodeUrl(serialNumber));
                }

                String oaid = ConfigManager.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(StringDecoderB.decrypt(new byte[]{}, 96), encodeUrl(oaid));
                }

                params.put(StringDecoder.decrypt2(new byte[]{}, 38), DeviceInfo.getInstance(context).getBrand());

                params.put(StringDecoderB.decrypt(new byte[]{}, 20), String.valueOf(DeviceInfo.getInstance(context).getCpuCount()));

                params.put(StringDecoderB.decrypt(new byte[]{}, 32), String.valueOf(DeviceInfo.getInstance(context).getMemorySize()));

                params.put(StringDecoderB.decrypt(new byte[]{}, 33), DeviceInfo.getInstance(context).getRomVersion());

                // Adds the 0–7 code from checkPermissionStatus as text.
                params.put(StringDecoderB.decrypt(new byte[]{}, 240), checkPermissionStatus(context) + "");

            }

            // These keys get fixed values on every call that reaches this point.
            params.put(StringDecoderB.decrypt(new byte[]{}, 123), String.valueOf(6244));
            params.put(StringDecoderB.decrypt(new byte[]{}, 183), StringDecoderB.decrypt(new byte[]{}, 168));

            params.put(StringDecoderB.decrypt(new byte[]{}, 16), String.valueOf(3));
            params.put(StringDecoderB.decrypt(new byte[]{}, 85), StringDecoder.decrypt2(new byte[]{}, 141));

            params.put(StringDecoder.decrypt2(new byte[]{}, 148), encodeUrl(String.valueOf(AdManager2.getInstance().getShieldMode())));

            String androidId = null;

            if (context != null) {
                // ConfigManager is asked only when a context exists. If it gives nothing, or a
                // decoded sentinel string, SdkConfigManager supplies the ID.
                androidId = ConfigManager.getInstance().getAndroidId();
            }
            if (TextUtils.isEmpty(androidId) || StringDecoderB.decrypt(new byte[]{}, 242).equals(androidId)) {
                androidId = SdkConfigManager.getInstance().getAndroidId();
                if (context != null) {
                    int isPerm;
                    // checkSelfPermission exists only from API 23, so older releases use
                    // checkPermission with this process's pid and uid. The grant is sent as 1 or
                    // 0, and only on this fallback path.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        isPerm = context.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 127));
                    } else {
                        isPerm = context.checkPermission(StringDecoder.decrypt2(new byte[]{}, 38), android.os.Process.myPid(), android.os.Process.myUid());
                    }

                    boolean isPermission = (isPerm == PackageManager.PERMISSION_GRANTED);
                    params.put(StringDecoder.decrypt2(new byte[]{}, 4), String.valueOf(isPermission ? 1 : 0));

                }
            }

            params.put(StringDecoderB.decrypt(new byte[]{}, 26), encodeUrl(androidId));

            String cfgVer = ConfigManager.getInstance().getConfigVersion();
            params.put(StringDecoderB.decrypt(new byte[]{}, 36), encodeUrl(cfgVer));

            // A zero offset leaves this key out.
            if (TimeUtils.getServerTimeOffset() != 0) {
                params.put(StringDecoderB.decrypt(new byte[]{}, 248), String.valueOf(TimeUtils.getServerTimeOffset()));
            }

            String bootMark = ConfigManager.getInstance().getBootMark();
            if (!TextUtils.isEmpty(bootMark)) {
                params.put(StringDecoderB.decrypt(new byte[]{}, 213), bootMark);
            }
            String mac = ConfigManager.getInstance().getMac();
            // The MAC and, when a context exists, its source are added only for a non-empty MAC.
            if (!TextUtils.isEmpty(mac)) {
                params.put(StringDecoder.decrypt2(new byte[]{}, 56), encodeUrl(mac));
                if (context != null) {
                    params.put(StringDecoder.decrypt2(new byte[]{}, 26), String.valueOf(DeviceInfo.getInstance(context).getMacSource()));
                }
            }

            String srvCfg = ConfigManager.getInstance().getServerConfig();
            // The server config, channel id and extra info are put as returned, with no encoding
            // or empty check.
            params.put(StringDecoderB.decrypt(new byte[]{}, 209), srvCfg);

            String channelId = ConfigManager.getInstance().getChannelId();
            params.put(StringDecoder.decrypt2(new byte[]{}, 24), channelId);

            params.put(StringDecoder.decrypt2(new byte[]{}, 188), ConfigManager.getInstance().getExtraInfo());

            params.put(StringDecoderB.decrypt(new byte[]{}, 151), String.valueOf(ConfigManager.getInstance().getPrivacyState()));
        } catch (Exception e) {
            // Any exception stops filling at the failing step and is not rethrown. Entries already
            // put stay, so the caller gets a partly filled map.
            e.printStackTrace();
        }

    }

    private static String encodeUrl(String param) {
        // 对参数进行编码, 失败时返回原值.
        try {
            // Unlike appendEncodedParam, a failure here is dropped silently and the input is
            // returned.
            param = URLEncoder.encode(param, StringDecoder.decrypt2(new byte[]{}, 182));
        } catch (Exception e) {
        }
        return param;
    }

    /**
     * Always returns a new map, empty when the source or the key list is null or empty. Keys
     * absent from the source are skipped, and a key mapped to null is copied as null.
     */
    public static Map<String, String> filterMap(Map<String, String> params, String[] keys) {
        Map<String, String> filterParams = new HashMap<>();

        if (params == null || params.isEmpty() || keys == null || keys.length <= 0) {
            return filterParams;
        }

        for (String key : keys) {
            if (params.containsKey(key)) {
                filterParams.put(key, params.get(key));
            }
        }

        return filterParams;
    }

    public static String[] getKeys() {
        return keys;
    }

    // 根据权限与网络状态返回状态码
    private static int checkPermissionStatus(Context context) {
        // Checks run in a fixed order and the first match wins, so an earlier code hides every
        // later condition. Shield mode with permission reporting off returns 0 before any
        // permission or network probe.
        if (ConfigManager.getInstance().isShieldMode() && !ConfigManager.getInstance().isPermissionReportEnabled()) {
            Logger.log(StringDecoder.decrypt2(new byte[]{}, 55), StringDecoderB.decrypt(new byte[]{}, 162));
            return 0;
        }
        // On API 23 and above, 1 is returned only when neither decoded permission is granted.
        // Below API 23 this check is skipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int firstPermission = context.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 163));
            int secondPermission = context.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 197));
            if (firstPermission != PackageManager.PERMISSION_GRANTED && secondPermission != PackageManager.PERMISSION_GRANTED) {
                Logger.log(StringDecoder.decrypt2(new byte[]{}, 103), StringDecoder.decrypt2(new byte[]{}, 217));
                return 1;
            }
        }
        if (NetworkStatus.isWifiConnected(context)) {
            Logger.log(StringDecoderB.decrypt(new byte[]{}, 8), StringDecoderB.decrypt(new byte[]{}, 17));
            return 2;
        }

        // An empty SIM operator string gives 3.
        if (NetworkStatus.getSimOperator(context).isEmpty()) {
            Logger.log(StringDecoderB.decrypt(new byte[]{}, 206), StringDecoder.decrypt2(new byte[]{}, 62));
            return 3;
        }

        if (NetworkStatus.state == 4) {
            Logger.log(StringDecoderB.decrypt(new byte[]{}, 156), StringDecoderB.decrypt(new byte[]{}, 38));
            return 4;
        }

        // States 5 and 6 are reported once per change, because the shared
        // NetworkStatus.stateChanged flag is cleared here. For example, two calls while the state
        // stays 5 return 5 and then 7.
        if (NetworkStatus.state == 5 || NetworkStatus.state == 6) {
            if (NetworkStatus.stateChanged) {
                NetworkStatus.stateChanged = false;
                Logger.log(StringDecoderB.decrypt(new byte[]{}, 132), NetworkStatus.state == 5 ? StringDecoder.decrypt2(new byte[]{}, 163) : StringDecoder.decrypt2(new byte[]{}, 227));
                return NetworkStatus.state;
            }
        }

        // Every other case ends as 7, including state 5 or 6 with no pending change.
        Logger.log(StringDecoder.decrypt2(new byte[]{}, 26), StringDecoderB.decrypt(new byte[]{}, 81));
        return 7;
    }
}
