/*
 * Builds and sends report parameter maps through a process-wide singleton that holds the
 * application Context, a persisted unique id and a Handler on its own background HandlerThread.
 * sendReport runs fillParams to add device, app, plugin, time and version fields to the caller's
 * map, then hands that map to DataRequest.send, picking one of two targets by reportType.
 * fillParams finishes with addDeviceIds, which adds device identifiers only when two entries
 * already in the map pass its gate. The Android SDK level and a preference flag decide which
 * identifiers are added. getInstance dereferences its Context on the first call, so that call
 * needs a non-null one.
 */
package com.vivo.unionsdk.params;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.auth.StartupManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.update.DeviceIdInfo;
import com.vivo.unionsdk.update.LocalCache;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ParamsBuilder {
    /**
     * If addDeviceIds finds one of these values under its filter key, it adds no identifiers at
     * all. The list is filled once in an anonymous-subclass initializer.
     */
    private static final List<String> excludedValues = new ArrayList<String>() {
        {
            add(StringDecoder.decrypt2(new byte[0], 37));
            add(StringDecoderB.decrypt(new byte[0], 143));
            add(StringDecoderB.decrypt(new byte[0], 19));
            add(StringDecoder.decrypt2(new byte[0], 108));
            add(StringDecoderB.decrypt(new byte[0], 40));
            add(StringDecoder.decrypt2(new byte[0], 117));
            add(StringDecoderB.decrypt(new byte[0], 73));
            add(StringDecoder.decrypt2(new byte[0], 90));
            add(StringDecoder.decrypt2(new byte[0], 158));
            add(StringDecoderB.decrypt(new byte[0], 245));
            add(StringDecoder.decrypt2(new byte[0], 195));
            add(StringDecoderB.decrypt(new byte[0], 254));
        }
    };
    /**
     * Created on the first getInstance call and kept for the life of the process; access goes
     * through the synchronized getInstance.
     */
    private static ParamsBuilder instance;
    /**
     * Empty until getUniqueId first fills it; after that it caches the value.
     */
    private String uniqueId;
    private Context context;
    private Handler handler;

    private ParamsBuilder(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decrypt2(new byte[0], 171));
        // The thread must be started before its Looper is read, because getLooper returns null for
        // a thread that is not alive.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public static synchronized ParamsBuilder getInstance(Context context) {
        if (instance == null) {
            // Only the application context is stored, and later calls ignore their argument once
            // the instance exists.
            instance = new ParamsBuilder(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void sendReport(HashMap<String, String> params, Context context, int reportType, String packageName, String displayId, String accountId, boolean withChannelInfo) {
        // If params is null, fillParams fills a new local map, and send still receives the null
        // reference.
        fillParams(params, context, reportType, packageName, displayId, accountId, withChannelInfo);
        // A reportType of 0 selects the first target, and any other value selects the second.
        DataRequest.send(reportType == 0 ? StringDecoderB.decrypt(new byte[0], 255) : StringDecoderB.decrypt(new byte[0], 75), params, null, null);
    }

    public String getUniqueId() {
        // Lookup order is the in-memory cache, then FeatureSwitch storage, then a fresh random
        // UUID that is saved so later runs reuse it.
        if (TextUtils.isEmpty(this.uniqueId)) {
            this.uniqueId = FeatureSwitch.getInstance(this.context).readUniqueId();
            if (TextUtils.isEmpty(this.uniqueId)) {
                this.uniqueId = UUID.randomUUID().toString();
                FeatureSwitch.getInstance(this.context).saveUniqueId(this.uniqueId);
            }
        }
        return this.uniqueId;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int reportType, String packageName, String displayId, String accountId, boolean withChannelInfo) {
        if (params == null) {
            params = new HashMap<>();
        }
        // When displayId is empty, a plugin registered for packageName supplies both displayId and
        // accountId, overriding the accountId passed in. Without such a plugin, displayId falls
        // back to the current package and accountId is kept.
        if (TextUtils.isEmpty(displayId)) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().findPluginByPackage(packageName);
            if (pluginInfo != null) {
                String pluginDisplayId = pluginInfo.getDisplayId();
                accountId = pluginInfo.getAccountId();
                displayId = pluginDisplayId;
            } else {
                displayId = PluginRegistry.getInstance().getCurrentPackage();
            }
        }
        String productName = Device.getProductName();
        params.put(StringDecoder.decrypt2(new byte[0], 236), productName);
        // Creates the singleton from this context if no earlier call has done so.
        ParamsBuilder paramsBuilder = getInstance(context);
        String uniqueId = paramsBuilder.getUniqueId();
        params.put(StringDecoder.decrypt2(new byte[0], 31), uniqueId);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoderB.decrypt(new byte[0], 159), timestamp);
        String dateKey = StringDecoderB.decrypt(new byte[0], 247);
        // A failure while building the date string is only logged, and the key stays absent while
        // the remaining fields are still added.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable t) {
            String message = t.toString();
            LOG.i(StringDecoder.decrypt2(new byte[0], 80), message);
        }
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoderB.decrypt(new byte[0], 18), packageVersion);
        String reportTypeValue = String.valueOf(reportType);
        params.put(StringDecoder.decrypt2(new byte[0], 20), reportTypeValue);
        params.put(StringDecoderB.decrypt(new byte[0], 220), packageName);
        params.put(StringDecoder.decrypt2(new byte[0], 194), StringDecoder.decrypt2(new byte[0], 198));
        params.put(StringDecoder.decrypt2(new byte[0], 68), displayId);
        params.put(StringDecoder.decrypt2(new byte[0], 89), accountId);
        // The app version code is added only while StartupManager reports enabled.
        if (StartupManager.getInstance().isEnabled()) {
            String appVersionCode = "" + Helpers.getAppVersionCode(context, StringDecoder.decrypt2(new byte[0], 94));
            params.put(StringDecoderB.decrypt(new byte[0], 104), appVersionCode);
        }
        params.put(StringDecoderB.decrypt(new byte[0], 161), String.valueOf(Build.VERSION.SDK_INT));
        params.put(StringDecoder.decrypt2(new byte[0], 142), StringDecoder.decrypt2(new byte[0], 30) + ClientInfo.getInstance().getVersion());
        if (withChannelInfo) {
            params.put(StringDecoderB.decrypt(new byte[0], 235), ChannelInfoManager.getInstance().getChannelInfo());
        }
        // Runs last, so its map lookups see the fields put above as well as any the caller
        // supplied.
        addDeviceIds(params, context);
    }

    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        String oaid;
        String filterValue = params.get(StringDecoderB.decrypt(new byte[0], 234));
        // An excluded filter value stops all identifier collection after a log line.
        if (!TextUtils.isEmpty(filterValue) && excludedValues.contains(filterValue)) {
            LOG.i(StringDecoderB.decrypt(new byte[0], 194), StringDecoderB.decrypt(new byte[0], 137));
            return;
        }
        String requiredValue = params.get(StringDecoder.decrypt2(new byte[0], 205));
        // Proceeds when the filter value equals neither of two fixed values, or when the required
        // value is non-empty. Otherwise it skips to the log line at the end and adds nothing.
        if (!TextUtils.equals(filterValue, StringDecoderB.decrypt(new byte[0], 108)) && !TextUtils.equals(filterValue, StringDecoder.decrypt2(new byte[0], 239)) || !TextUtils.isEmpty(requiredValue)) {
            // On API 28 (P) and above, vaid comes from the device ids. oaid is taken only from a
            // DeviceIdInfo, falls back to the LocalCache entry, and defaults to "". When no ids
            // are available, empty strings go under two keys instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
                if (deviceAvalidIds != null) {
                    params.put(StringDecoder.decrypt2(new byte[0], 76), deviceAvalidIds.getVaid());
                    if (deviceAvalidIds instanceof DeviceIdInfo) {
                        oaid = ((DeviceIdInfo) deviceAvalidIds).getOaid();
                    } else {
                        oaid = "";
                    }
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = new LocalCache(context).get(StringDecoderB.decrypt(new byte[0], 113), "");
                    }
                    params.put(StringDecoderB.decrypt(new byte[0], 111), oaid);
                } else {
                    params.put(StringDecoder.decrypt2(new byte[0], 71), "");
                    params.put(StringDecoderB.decrypt(new byte[0], 89), "");
                }
            }
            // The IMEI is added only when the default-preferences flag is true (false when unset)
            // and the API level is below 29 (Q). Both return paths end the method the same way.
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoderB.decrypt(new byte[0], 193), false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                params.put(StringDecoderB.decrypt(new byte[0], 207), Device.getImei(context));
                return;
            }
            return;
        }
        // Reached only when the gate above rejects the filter and required values.
        LOG.i(StringDecoder.decrypt2(new byte[0], 64), StringDecoder.decrypt2(new byte[0], 222));
    }
}
