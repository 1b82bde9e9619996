package com.vivo.mobilead.download;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One {@link DownloadController} per app package being downloaded; a controller leaves when its
 * download ends (installed, given up or reset).
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final ConcurrentHashMap<String, DownloadController> controllers = new ConcurrentHashMap<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /** The controller of the ad's app, made on first use; null when the ad offers no app. */
    public DownloadController getController(AdItem2 ad) {
        AppInfo app = ad == null ? null : ad.getAppInfo();
        if (app == null || TextUtils.isEmpty(app.getPackageName())) {
            return null;
        }
        DownloadController controller = controllers.get(app.getPackageName());
        if (controller == null) {
            controller = new DownloadController(ad);
            DownloadController previous = controllers.putIfAbsent(app.getPackageName(), controller);
            if (previous != null) {
                controller = previous;
            }
        } else {
            controller.updateAdModel(ad);
        }
        return controller;
    }

    public DownloadController get(String packageName) {
        return packageName == null ? null : controllers.get(packageName);
    }

    public void remove(String packageName) {
        if (packageName != null) {
            controllers.remove(packageName);
        }
    }
}
