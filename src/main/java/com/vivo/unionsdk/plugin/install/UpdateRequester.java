/*
 * Asks a server whether a newer plugin is available and passes a qualifying answer to the caller.
 * requestUpdate gathers the device id and name, OS and SDK levels, network type, SDK build and
 * current plugin version into a parameter map. It hands the map to DataRequest together with a
 * parser and a listener. The parser turns the JSON reply into a PluginDownloadInfo. The listener
 * calls the UpdateCallback only for a plugin that is newer than the cached one, not yet downloaded
 * and flagged by the server as needing an update. Failures are only logged.
 */
package com.vivo.unionsdk.plugin.install;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.params.ParamsBuilder;
import com.vivo.unionsdk.update2.PluginInfo;
import com.vivo.unionsdk.update2.PluginInfoCache;
import com.vivo.unionsdk.plugin.update.check.download.PluginDownloadInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequester {

    public static void requestUpdate(Context context, UpdateCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String id = ParamsBuilder.getInstance(context).getUniqueId();
        params.put(StringDecoder.decrypt2(new byte[]{}, 249), id);

        String deviceName = Device.getProductName();
        params.put(StringDecoderB.decrypt2(new byte[]{}, 75), deviceName);
        params.put(StringDecoder.decrypt2(new byte[]{}, 221),
                   StringDecoderB.decrypt2(new byte[]{}, 124));

        String sysVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.decrypt2(new byte[]{}, 72), sysVersion);

        String androidSdk = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoderB.decrypt2(new byte[]{}, 202), androidSdk);

        String netType = NetworkUnit.getConnectionType(context);
        params.put(StringDecoderB.decrypt2(new byte[]{}, 146), netType);

        // The SDK build is a fixed number sent as a string.
        String sdkVer = String.valueOf(4771);
        params.put(StringDecoder.decrypt2(new byte[]{}, 158), sdkVer);

        PluginInfo currentPlugin = PluginInfoCache.getInstance(context).getInfo();
        // With no cached plugin the version is sent as 0, and the newer-version check further down
        // is skipped.
        String pluginVer = String.valueOf(currentPlugin != null ? currentPlugin.version : 0L);
        params.put(StringDecoderB.decrypt2(new byte[]{}, 202), pluginVer);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                PluginDownloadInfo info = (PluginDownloadInfo) responseData;
                // Equal or older offers are dropped. For example, with cached version 5, an offer
                // of 5 returns here and an offer of 6 goes on.
                if (currentPlugin != null && currentPlugin.version >= info.version) {
                    LOG.d(StringDecoderB.decrypt2(new byte[]{}, 224),
                          StringDecoderB.decrypt2(new byte[]{}, 91));
                    return;
                }
                // A plugin already downloaded under this key is not offered again.
                if (PluginInfoCache.getInstance(context).isDownloaded(info.pluginKey)) {
                    LOG.d(StringDecoder.decrypt2(new byte[]{}, 231),
                          StringDecoderB.decrypt2(new byte[]{}, 85) + info.pluginKey);
                    return;
                }
                // The callback runs only when both checks above pass and the server's flag is set.
                // Otherwise the reply is only logged.
                if (info.needUpdate) {
                    callback.onUpdateResult(info);
                } else {
                    LOG.d(StringDecoderB.decrypt2(new byte[]{}, 160),
                          StringDecoder.decrypt2(new byte[]{}, 184));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // On a load error the callback is never called, so the caller gets no result.
                LOG.e(StringDecoderB.decrypt2(new byte[]{}, 6),
                      StringDecoder.decrypt2(new byte[]{}, 146));
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public ResponseData parseData(JSONObject jsonObject) {
                PluginDownloadInfo info = new PluginDownloadInfo();
                // A null body yields an info with needUpdate false, which can never reach the
                // callback.
                if (jsonObject == null) {
                    info.needUpdate = false;
                    return info;
                }
                info.needUpdate = JsonParser.getBoolean(jsonObject, StringDecoder.decrypt2(new byte[]{}, 56));
                info.pluginKey = JsonParser.getString(jsonObject, StringDecoderB.decrypt2(new byte[]{}, 253));
                info.version = JsonParser.getInt(jsonObject, StringDecoder.decrypt2(new byte[]{}, 246));
                info.downloadUrl = JsonParser.getString(jsonObject, StringDecoder.decrypt2(new byte[]{}, 88));
                JsonParser.getLong(jsonObject, StringDecoder.decrypt2(new byte[]{}, 217));
                info.checksum = JsonParser.getString(jsonObject, StringDecoder.decrypt2(new byte[]{}, 48));
                return info;
            }
        };

        // The reply comes back through the parser first and then the listener. Only the listener
        // can reach the caller's callback.
        DataRequest.request(StringDecoder.decrypt2(new byte[]{}, 37), params, listener, parser);
    }

    /**
     * Receives an offer that has passed the version, already-downloaded and needUpdate checks.
     */
    public interface UpdateCallback {
        void onUpdateResult(PluginDownloadInfo info);
    }
}
