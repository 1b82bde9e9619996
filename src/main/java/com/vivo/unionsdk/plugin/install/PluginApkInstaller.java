/*
 * Validates a plugin APK and hands it to PluginLoader, optionally downloading it first.
 * downloadAndInstall streams the file from downloadInfo.downloadUrl into the app's files directory
 * and then calls install on the saved path. install reads a load type from the archive's metadata,
 * checks the file digest against downloadInfo.checksum and builds a PluginInfo for
 * PluginLoader.installPlugin. After a download, the numeric install result is sent to
 * StabilityReporter.
 */
package com.vivo.unionsdk.plugin.install;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.DownloadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.plugin.loader.PluginLoader;
import com.vivo.unionsdk.update2.PluginInfo;
import com.vivo.unionsdk.plugin.update.check.download.PluginDownloadInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

/**
 * Plugin Apk Installer
 */
public class PluginApkInstaller {

    /**
     * Install the plugin apk file.
     *
     * @param context      Context
     * @param apkFilePath  File path of the plugin apk, it is a full path.
     * @param downloadInfo {@link PluginDownloadInfo} instance containing plugin information.
     * @return return 0 if operation success, return other value if fail.
     *         -1: null parameters, 2: no valid load type in meta data, 3: the apk could not be parsed,
     *         4: checksum mismatch, 5: the loader rejected the plugin.
     */
    public static int install(Context context, String apkFilePath, PluginDownloadInfo downloadInfo) {
        return doInstall(context, apkFilePath, downloadInfo);
    }

    /**
     * The checks run in a fixed order and the first failure returns its code, so a checksum
     * mismatch (4) can only be reported once a nonzero load type has been found.
     */
    private static int doInstall(Context context, String apkFilePath, PluginDownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 170));
            return -1;
        }

        // Zero means no load type. Any exception while parsing leaves it at 0, so that failure
        // ends as code 2 instead of propagating.
        int loadType = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_META_DATA);
            if (pi == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 61), StringDecoderB.decode(new byte[]{}, 222));
                return 3;
            }

            // If the archive has no metaData bundle, this line throws and the catch turns it into
            // code 2. A non-numeric value falls back to the default 0 (for example "abc" gives 0
            // and then returns 2).
            Object typeObj = pi.applicationInfo.metaData.get(StringDecoderB.decode(new byte[]{}, 172));
            if (typeObj != null) {
                loadType = Helpers.stringToInt(typeObj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 24), StringDecoderB.decode(new byte[]{}, 218), e);
        }

        if (loadType == 0) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 101), StringDecoderB.decode(new byte[]{}, 253));
            return 2;
        }

        File apkFile = new File(apkFilePath);
        String checksum = FileUtils.digest(apkFile, StringDecoderB.decode(new byte[]{}, 196));
        // An empty expected checksum skips verification. Otherwise, a missing computed digest or a
        // case-insensitive mismatch returns 4; "AB12" matches "ab12".
        if (!TextUtils.isEmpty(downloadInfo.checksum)
                && (TextUtils.isEmpty(checksum) || !downloadInfo.checksum.equalsIgnoreCase(checksum))) {
            LOG.e(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 17));
            return 4;
        }

        PluginInfo info = new PluginInfo();
        // The size is not measured here and is set to -1.
        info.size = -1;
        // The digest is computed again with the algorithm named here, which need not be the one
        // used for verification above, and is stored for the loader.
        info.checksum = FileUtils.digest(apkFile, StringDecoderB.decode(new byte[]{}, 220));
        info.pluginKey = downloadInfo.pluginKey;
        info.version = downloadInfo.version;
        info.loadType = loadType;
        info.filePath = apkFilePath;
        // The loader's boolean result maps to 0 on success and 5 on rejection.
        boolean ret = PluginLoader.installPlugin(context, info);
        LOG.d(StringDecoderB.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 13) + ret);
        if (!ret) {
            return 5;
        }
        return 0;
    }

    /**
     * 根据downloadInfo给出的下载地址 联网下载并安装
     *
     * @param context      Context
     * @param downloadInfo downloadInfo
     */
    public static void downloadAndInstall(Context context, final PluginDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 192), StringDecoderB.decode(new byte[]{}, 249));
            return;
        }
        LOG.d(StringDecoderB.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 239) + downloadInfo.pluginKey);
        // The download runs through DataRequest with callbacks, and this method returns without
        // waiting for it to finish.
        DataRequest.load(downloadInfo.downloadUrl, 1, null, new DownloadCallback() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                PluginInfo pinfo = new PluginInfo();
                // The version is stored in pinfo and also becomes the package id that every report
                // below uses.
                final int version = pinfo.version = downloadInfo.version;
                pinfo.pluginKey = downloadInfo.pluginKey;
                pinfo.size = -1;

                final String packageId = String.valueOf(version);
                StabilityReporter.reportVersion(context, String.valueOf(pinfo.version));
                // The path is the files directory plus the decoded separator and pluginKey, so
                // downloads for the same key reuse one file path.
                final String destination = context.getFilesDir().getAbsolutePath()
                        + StringDecoderB.decode(new byte[]{}, 237) + downloadInfo.pluginKey;
                // If the copy fails, the report uses status 1 and result 1, a value install itself
                // never returns.
                if (FileUtils.copyToFile(inputStream, new File(destination), false)) {
                    int result = install(context, destination, downloadInfo);
                    if (result != 0) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 244));
                        try {
                            // After a failed install, the loader is asked to remove the plugin for
                            // this key and version. Errors in that cleanup are only logged, so the
                            // report below still runs.
                            PluginLoader.deletePlugin(context, pinfo);
                        } catch (Exception e) {
                            LOG.e(StringDecoder.decode(new byte[]{}, 106), StringDecoderB.decode(new byte[]{}, 69));
                        }
                        StabilityReporter.report(context, 1, result, packageId);
                    } else {
                        LOG.d(StringDecoderB.decode(new byte[]{}, 28), StringDecoderB.decode(new byte[]{}, 51));
                        StabilityReporter.report(context, 0, result,
                                packageId);
                    }
                } else {
                    StabilityReporter.report(context, 1, 1, packageId);
                    LOG.e(StringDecoderB.decode(new byte[]{}, 53), StringDecoderB.decode(new byte[]{}, 237));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A network failure is only logged; nothing is reported to StabilityReporter.
                LOG.e(StringDecoderB.decode(new byte[]{}, 48), StringDecoderB.decode(new byte[]{}, 186));
            }
        }, null);
    }
}
