/*
 * Sends analytics events through ParamsBuilder.sendReport. reportWithParams packs an event name
 * and positional values into a map, and reportCommon fills in package name, app type, display id
 * and account id before sending. reportPayOrder posts pay-order data to SdkConfig.baseUrl, and its
 * callbacks report the outcome through reportAppStatus, which itself goes through
 * reportWithParams. The reportCommon overloads all funnel into the seven-argument form or into
 * sendReport directly.
 */
package com.vivo.unionsdk.params;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    public static void reportAppStatus(Context context, boolean success, String detail) {
        buildAppStatus(context, success, detail);
    }

    private static void buildAppStatus(Context context, boolean success, String detail) {
        String eventName = StringDecoderB.decode(new byte[]{}, 207);
        try {
            // The values become four indexed entries: app version name, a success or failure
            // marker, the detail text and the connection type; any exception, such as a null
            // context, is caught so reporting never reaches the caller.
            reportWithParams(context, eventName, Helpers.getAppVersionName(context, context.getPackageName()), success ? StringDecoderB.decode(new byte[]{}, 231) : StringDecoderB.decode(new byte[]{}, 85), detail, NetworkUnit.getConnectionType(context));
        } catch (Exception ignored) {}
    }

    /**
     * Intentionally empty: calls have no effect.
     */
    public static void reportNothing(Context context, String value) {
    }

    public static void reportAppInfo(Context context) {
        // Only obtains the ParamsBuilder instance for the context; nothing is sent here.
        ParamsBuilder.getInstance(context);
    }

    public static void reportWithParams(Context context, String eventName, String... values) {
        // An empty event name or a null context drops the report silently; with no values only the
        // event name entry is sent.
        if (!TextUtils.isEmpty(eventName) && context != null) {
            HashMap params = new HashMap();
            params.put(StringDecoderB.decode(new byte[]{}, 29), eventName);
            // Values are stored under a common key prefix followed by a 1-based index
            for (int i = 1; i <= values.length; i++) {
                params.put(StringDecoderB.decode(new byte[]{}, 132) + i, values[i - 1]);
            }
            reportCommon(params, context);
        }
    }

    public static void reportCommon(HashMap<String, String> params, Context context) {
        String displayId;
        String packageName = context.getPackageName();
        // When no plugin is registered for this package, the display id and account id are sent as
        // null.
        PluginInfo pluginInfo = PluginRegistry.getInstance().findPluginByPackage(packageName);
        String accountId;
        if (pluginInfo != null) {
            displayId = pluginInfo.getDisplayId();
            accountId = pluginInfo.getAccountId();
        } else {
            displayId = null;
            accountId = null;
        }
        reportCommon(params, context, UnionSdkManager.getAppTypeOf(context, packageName), packageName, displayId, accountId, true);
    }

    public static void reportCommon(HashMap<String, String> params, Context context, int appType, String packageName, String displayId) {
        reportCommon(params, context, appType, packageName, displayId, true);
    }

    public static void reportCommon(HashMap<String, String> params, Context context, int appType, String packageName, String displayId, String accountId) {
        reportCommon(params, context, appType, packageName, displayId, accountId, true);
    }

    /**
     * This overload always sends a null account id.
     */
    public static void reportCommon(HashMap<String, String> params, Context context, int appType, String packageName, String displayId, boolean flag) {
        ParamsBuilder.sendReport(params, context, appType, packageName, displayId, null, flag);
    }

    public static void reportCommon(HashMap<String, String> params, Context context, int appType, String packageName, String displayId, String accountId, boolean flag) {
        ParamsBuilder.sendReport(params, context, appType, packageName, displayId, accountId, flag);
    }

    public static void reportPayOrder(Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> params = new HashMap<>();
        // The pay-order map starts with the device ids from ParamsBuilder, then the product name
        // and fixed entries.
        ParamsBuilder.addDeviceIds(params, context);
        params.put(StringDecoder.decrypt2(new byte[]{}, 12), Device.getProductName());
        params.put(StringDecoder.decrypt2(new byte[]{}, 90), StringDecoder.decrypt2(new byte[]{}, 200));
        params.put(StringDecoder.decrypt2(new byte[]{}, 135), vivoPayInfo.getAppId());
        // The transaction number and the order number are added only when non-empty, so an absent
        // one is left out rather than sent blank.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            params.put(StringDecoderB.decode(new byte[]{}, 161), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            params.put(StringDecoderB.decode(new byte[]{}, 97), vivoPayInfo.getCpOrderNo());
        }
        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        params.put(StringDecoderB.decode(new byte[]{}, 75), channelInfo);
        params.put(StringDecoder.decrypt2(new byte[]{}, 117), StringDecoder.decrypt2(new byte[]{}, 145));
        DataRequest.request(SdkConfig.baseUrl, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                // A null response or any code other than 200 is reported as a failure with the
                // response data, or "" when the response is null; success reports the current
                // channel info instead.
                if (responseData == null || responseData.getCode() != 200) {
                    ReportUtils.reportAppStatus(context, false, responseData == null ? "" : (String) responseData.getData());
                } else {
                    ReportUtils.reportAppStatus(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                ReportUtils.reportAppStatus(context, false, loadError.getMessage());
            }
        }, new DataParser() {
            @Override
            public ResponseData parseData(JSONObject json) throws JSONException {
                // A null JSON object yields a null response, which the success callback treats as
                // a failure.
                if (json == null) {
                    return null;
                }
                ResponseData responseData = new ResponseData();
                // Data and code are copied only when their keys are present, so a missing field
                // stays at its ResponseData default.
                if (json.has(StringDecoderB.decode(new byte[]{}, 136))) {
                    responseData.setData(json.getString(StringDecoder.decrypt2(new byte[]{}, 177)));
                }
                if (json.has(StringDecoder.decrypt2(new byte[]{}, 104))) {
                    responseData.setCode(json.getInt(StringDecoder.decrypt2(new byte[]{}, 60)));
                }
                return responseData;
            }
        });
    }
}
