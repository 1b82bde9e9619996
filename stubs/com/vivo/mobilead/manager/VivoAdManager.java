// Stand-in for the vivo ad network SDK: SDK initialisation. It succeeds for a non-empty media id and
// fails otherwise; the answer arrives on the main thread.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(final Application application, final String mediaId, final VInitCallback callback) {
        // the SDK's own parts of this project (caches, downloader, report store, device ids) start here
        AdSdkStart.start(application, mediaId);
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (application != null && mediaId != null && !mediaId.isEmpty()) {
                    callback.suceess();
                } else {
                    callback.failed(new VivoAdError(1, "no media id"));
                }
            }
        });
    }
}
