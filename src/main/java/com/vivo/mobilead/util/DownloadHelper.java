package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.download.DownloadController;
import com.vivo.mobilead.download.DownloadTaskManager;
import com.vivo.mobilead.model.AdClickParams;

/**
 * The download side of an ad click: an app ad whose app is not installed and has no deep link downloads the
 * app directly; any other click opens the deep link, the app or its store page. The result is the click's
 * download state (0: download queued, 1: app opened, 2: store page, -1: nothing to do).
 */
public class DownloadHelper {

    public static boolean isDirectDownload(AdItem2 ad) {
        return ad != null && ad.getAppInfo() != null && !AdUtils.isDeepLink(ad)
                && !AppLauncher.isAppInstalled(com.vivo.mobilead.manager.AdManager2.getInstance().getContext(),
                ad.getAppInfo().getPackageName());
    }

    public static int startDirectDownload(Context context, AdItem2 ad, int from, AdClickParams params) {
        DownloadController controller = DownloadTaskManager.getInstance().getController(ad);
        if (controller == null || controller.computeStatus() != 1) {
            return -1;
        }
        controller.onStatusChanged(from, 1);
        return 0;
    }

    public static int handleClick(Context context, AdItem2 ad, AdClickParams params) {
        if (isDirectDownload(ad)) {
            return startDirectDownload(context, ad, 1, params);
        }
        if (AdUtils.isDeepLink(ad) && AppLauncher.openDeepLink(context, ad, null, 0).success) {
            return 1;
        }
        if (ad != null && ad.getAppInfo() != null) {
            if (AppLauncher.isAppInstalled(context, ad.getAppInfo().getPackageName())) {
                AppLauncher.openApp(context, ad.getAppInfo().getPackageName(), ad, null, null, null);
                return 1;
            }
            AppLauncher.openAppDetail(context, ad, params);
            return 2;
        }
        return -1;
    }
}
