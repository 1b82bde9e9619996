package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.ic.dm.netcheck.StringLookup;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.download.DownloadFileUtils;
import com.vivo.mobilead.receiver.ConnectivityReceiver;
import com.vivo.mobilead.util.Logger;

/**
 * Start of the ad SDK's own parts, once per application: the session (context and app key), the device-id
 * reader, the material caches, the downloader, the shared settings lookup, the report store with the
 * receiver that sends stored reports when the network comes back, and the anti-fraud module.
 */
public class AdSdkStart {
    private static final String TAG = AdSdkStart.class.getSimpleName();
    private static Context startedWith;
    private static ConnectivityReceiver receiver;

    /** Starts the parts for this application; again only for another application (a new host). */
    public static synchronized void start(Context context, String appKey) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == startedWith) {
            return;
        }
        if (receiver != null && startedWith != null) {
            try {
                startedWith.unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.w(TAG, "network receiver not unregistered: " + e);
            }
            receiver = null;
        }
        startedWith = app;
        AdManager2.getInstance().init(app, appKey);
        if (app instanceof android.app.Application) {
            com.vivo.mobilead.activity.ActivityTracker.getSharedInstance().registerCallbacks((android.app.Application) app);
        }
        DeviceIdProvider.getInstance().setContext(app);
        FileCache.getInstance().init(app);
        DownloadFileUtils.initDownloader(app);
        StringLookup.getInstance().init(app);
        ErrorReporter.getInstance().start();
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            Logger.w(TAG, "network receiver not registered: " + e);
        }
        VivoAntiFraud.init(app, new VivoAntiFraud.VivoOption(appKey, app.getPackageName()), null);
    }

    public static synchronized boolean isStarted() {
        return startedWith != null;
    }
}
