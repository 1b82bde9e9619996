package app.ad.overlay;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;



/**
 * Initialises the ad network SDK once with the app's media id, keeps when it was done and whether
 * it succeeded, and tells the waiting ad manager (its init callback) when it is done.
 */
public class AdSdkInitializer {
    private static final AdSdkInitializer instance = new AdSdkInitializer();

    /** Told once the SDK is initialised, so the loads that waited can run. */
    public interface InitCallback2 {
        void onDone();
    }

    private boolean initSuccess;
    private boolean initStarted;
    private long initTime;
    private InitCallback2 initCallback;

    public static AdSdkInitializer getInstance() {
        return instance;
    }

    public void setInitCallback(InitCallback2 callback) {
        this.initCallback = callback;
    }

    public boolean isInitSuccess() {
        return this.initSuccess;
    }

    public long getInitTime() {
        return this.initTime;
    }

    public synchronized void init(Application application, String mediaId) {
        if (this.initSuccess || this.initStarted) {
            return;
        }
        this.initStarted = true;
        VivoAdManager.getInstance().init(application, mediaId, new VInitCallback() {
            @Override
            public void suceess() {
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onDone();
                }
            }

            @Override
            public void failed(VivoAdError error) {
                initStarted = false;
                android.util.Log.i("AdSdkInitializer", "init failed " + error.getCode() + " " + error.getMsg());
            }
        });
    }
}
