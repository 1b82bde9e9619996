package com.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.ads.manager.core.SessionRegistry;
import com.ads.nativead.render.NativeAdData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.support.TaskRunner;

/**
 * The game's ad placements (BaseAd, one per key and type) and the app-level ad state: which
 * keyword activities are in front, clicks, whether an ad is loaded, and the "pending load" flag
 * set when the app leaves its keyword activities with no click and no loaded ad.
 */
public class AdManager3 {
    private static final AdManager3 instance = new AdManager3();

    private final ArrayList<BaseAd> placementListeners = new ArrayList<>();
    private final List<String> keywords = new ArrayList<>();
    private WeakReference<Activity> lastActivity = new WeakReference<>(null);
    private Application application;
    private int activeCount;
    private int clickCount;
    private boolean loaded;
    private boolean pendingLoad;

    public static AdManager3 getDefault() {
        return instance;
    }

    /** Starts tracking the keyword activities of the application. */
    public void init(Application app) {
        if (app != null && this.application != app) {
            this.application = app;
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        }
    }

    /** Activities whose class name contains one of the keywords count; with none, all do. */
    public void addKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keywords.add(keyword);
        }
    }

    public static boolean isKeywordAllowed(AdManager3 host, String activityName) {
        if (host.keywords.isEmpty()) {
            return true;
        }
        for (String keyword : host.keywords) {
            if (activityName != null && activityName.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPendingLoad(AdManager3 host) {
        return host.pendingLoad;
    }

    public static void setPendingLoad(AdManager3 host, boolean pending) {
        host.pendingLoad = pending;
    }

    public static int getActiveCount(AdManager3 host) {
        return host.activeCount;
    }

    public static void incrementActiveCount(AdManager3 host) {
        host.activeCount++;
    }

    public static void decrementActiveCount(AdManager3 host) {
        host.activeCount--;
    }

    public static int getClickCount(AdManager3 host) {
        return host.clickCount;
    }

    public static boolean isLoaded(AdManager3 host) {
        return host.loaded;
    }

    public static ArrayList<BaseAd> getPlacementListeners(AdManager3 host) {
        return host.placementListeners;
    }

    public void addPlacementListener(BaseAd placement) {
        synchronized (this.placementListeners) {
            if (!this.placementListeners.contains(placement)) {
                this.placementListeners.add(placement);
            }
        }
    }

    public void removePlacementListener(BaseAd placement) {
        synchronized (this.placementListeners) {
            this.placementListeners.remove(placement);
        }
    }

    public void setLastActivity(Activity activity) {
        this.lastActivity = new WeakReference<>(activity);
    }

    public Activity getLastActivity() {
        return this.lastActivity.get();
    }

    /** A session was clicked. */
    public void notifyStatusChanged(UsageSession session) {
        this.clickCount++;
    }

    /** A session's ad is loaded: the placements of its type are told. */
    public void notifyLoaded(UsageSession session) {
        this.loaded = true;
        this.pendingLoad = false;
        TaskRunner.execute(new NotifyLoadedTask(this, session.getAdType(), session, session.getVersion()));
    }

    /** A placement's session failed: the placement's key falls back to its default ad. */
    public void notifyFailed(UsageSession session) {
        if (!TextUtils.isEmpty(session.getDeviceId())) {
            TaskRunner.execute(new ReportFailureTask(this, session, session.getDeviceId()));
        }
    }

    /** Loads the default ad for a placement key and gives it to the empty placements of that key. */
    public void loadAdDefault(String key) {
        NativeAdData ad = SessionRegistry.getSharedInstance().requestAdByName(key);
        if (ad == null || ad.getADParam() == null) {
            return;
        }
        synchronized (this.placementListeners) {
            for (BaseAd placement : new ArrayList<>(this.placementListeners)) {
                if (placement != null && TextUtils.equals(placement.key, key)) {
                    placement.showIfEmpty(ad.getADParam());
                }
            }
        }
    }

    /** The game came back: a pending load brings each placement's default ad. */
    public void checkLoadTimeout() {
        if (!this.pendingLoad) {
            return;
        }
        this.pendingLoad = false;
        List<String> keys = new ArrayList<>();
        synchronized (this.placementListeners) {
            for (BaseAd placement : this.placementListeners) {
                if (placement != null && !keys.contains(placement.key)) {
                    keys.add(placement.key);
                }
            }
        }
        for (String key : keys) {
            loadAdDefault(key);
        }
    }

    /** Sends the ad statistics gathered so far. */
    public void flushStatistics() {
        StatsTracker.getInstance().reportState();
    }
}
