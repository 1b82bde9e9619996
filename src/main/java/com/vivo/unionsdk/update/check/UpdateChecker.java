/*
 * Runs a plugin update check and starts download and install when it gets a usable offer.
 * checkForUpdate asks UpdateRequester for an offer. Its callback passes the offer through
 * installUpdate and downloadAndInstall to PluginApkInstaller, but only while the device is on
 * Wi-Fi.
 */
package com.vivo.unionsdk.update.check;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.plugin.update.check.download.PluginDownloadInfo;
import com.vivo.unionsdk.plugin.install.PluginApkInstaller;
import com.vivo.unionsdk.plugin.install.UpdateRequester;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {

    public static void checkForUpdate(Context context) {
        UpdateRequester.requestUpdate(context, new UpdateRequester.UpdateCallback() {
            @Override
            public void onUpdateResult(PluginDownloadInfo info) {
                // A null offer is logged and dropped.
                if (info == null) {
                    LOG.d(StringDecoder.decrypt2(new byte[]{}, 221),
                          StringDecoder.decrypt2(new byte[]{}, 18));
                    return;
                }
                LOG.d(StringDecoderB.decrypt2(new byte[]{}, 60),
                      StringDecoder.decrypt2(new byte[]{}, 192) + info.pluginKey);

                // Only installs automatically over Wi-Fi.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoder.decrypt2(new byte[]{}, 98),
                          StringDecoder.decrypt2(new byte[]{}, 57));
                    installUpdate(context, info);
                }
            }
        });
    }

    /**
     * Has no network check of its own, so a direct caller installs the offer whatever the
     * connection type.
     */
    public static void installUpdate(Context context, PluginDownloadInfo info) {
        downloadAndInstall(context, info);
    }

    private static void downloadAndInstall(Context context, PluginDownloadInfo info) {
        PluginApkInstaller.downloadAndInstall(context, info);
    }
}
