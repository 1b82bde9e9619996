/*
 * Collects reporting fields for one ad view. Each instance registers its view in the shared weak
 * map viewRepo. onTouch forwards touches to a ViewEventTracker and a TouchTracker, and both write
 * into trackParams. getReport fills trackParams with the source's state, while view size, offset
 * and cache key go into the separate resultParams that getParams returns. The static initialized
 * flag gates a posted visibility check: initIfEnabled sets it once while the app is in the
 * foreground, and the posted resetAll clears it only when no registered view passes the check.
 */
package app.track;

import app.util.ActivityTracker;
import app.util.AdvBridge;
import app.util.Logger;
import app.util.MainThreadUtil;

import entry.AdSource;
import entry.CacheEntry;

import settings.SettingsLoader;

import ad.view.AdFields;
import ad.view.AdLoaderImpl;
import ad.view.KeyList;

import keys.KeyCollector;

import model.AdEventTracker;

import status.StatusChecker;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExposureTracker implements InfoSource {

    public static final String tagName = "";
    public static final boolean debugFlag = false;
    /**
     * Shared by all instances and keyed by the caller's id; weak values let views be collected,
     * and isAnyVisible prunes entries whose view is gone.
     */
    public static final ConcurrentHashMap<Integer, WeakReference<View>> viewRepo = new ConcurrentHashMap<>();
    /**
     * True from the first successful initIfEnabled until resetAll finds no visible view; while it
     * is true, further initIfEnabled calls post nothing.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public final ViewEventTracker touchHelper;
    public final TouchTracker touchTracker;
    public final AdSource source;
    public final AdFields trackParams = new AdFields();
    public final AdFields resultParams = new AdFields();
    /**
     * Stays null until initLoader creates it.
     */
    public SettingsLoader adLoader;

    /**
     * Order matters: source is set before the helpers and captureSession read it, and the view is
     * registered before initIfEnabled so a posted check can see it; an id already present replaces
     * the earlier view.
     */
    public ExposureTracker(int id, View view, AdSource adSource) {
        this.source = adSource;
        this.viewRepo.put(id, new WeakReference<View>(view));
        initIfEnabled();
        this.touchHelper = new ViewEventTracker(view, adSource, this, 0);
        this.touchTracker = new TouchTracker(view.getContext(), this);
        captureSession();
    }

    // 没有可见的广告视图时，允许下次重新初始化
    public static void resetAll() {
        // If any view still passes, initialized stays true and later initIfEnabled calls post
        // nothing.
        if (!isAnyVisible()) {
            initialized.set(false);
        }
    }

    public static void runResetAll() {
        resetAll();
    }

    public static boolean isAnyVisible() {

        Logger.logTag(tagName, "checking visibility");

        // ConcurrentHashMap iteration tolerates the removal below; the loop returns at the first
        // passing view, so stale entries after it are pruned only on a later call.
        for (Map.Entry<Integer, WeakReference<View>> item : viewRepo.entrySet()) {

            Integer key = item.getKey();
            View target = item.getValue().get();

            if (target == null) {
                viewRepo.remove(key);
            } else {
                // With debugFlag false the second clause is true without calling getViewPairAt, so
                // only checkViewB decides.
                if (AdvBridge.checkViewB(target.getContext(), target, 1, true) && (!debugFlag || !AdvBridge.getViewPairAt(target, 100).first)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void initIfEnabled() {
        // 不在前台时直接返回
        if (!ActivityTracker.getInstance().isInForeground()) {
            return;
        }

        // compareAndSet lets only one caller post, even when several constructors run at once.
        if (initialized.compareAndSet(false, true)) {
            MainThreadUtil.post3(new Runnable() {

                @Override
                public void run() {
                    runResetAll();
                }
            });
        }
    }

    public void initLoader(String name) {
        try {
            // On failure adLoader keeps its earlier value and the exception is only printed.
            this.adLoader = AdLoaderImpl.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.adLoader != null) {
            this.adLoader.load(name, this.trackParams, KeyList.defaultKeys);
        }

    }

    public void setViewWidth(int width) {
        this.resultParams.viewWidth = String.valueOf(width);
    }

    public void setViewHeight(int height) {
        this.resultParams.viewHeight = String.valueOf(height);
    }

    /**
     * Both helpers receive the same event, offsets and trackParams object, so both write into the
     * fields that getReport later returns.
     */
    public void onTouch(MotionEvent touchEvents, boolean raw, int offsetX, int offsetY) {
        // 触摸跟踪入口，派发到子模块
        this.touchHelper.track(touchEvents, raw, this.trackParams, offsetX, offsetY);
        this.touchTracker.recordTouch(touchEvents, raw, this.trackParams, offsetX, offsetY);
    }

    /**
     * Final because the constructor calls it; cacheKey is left unchanged when the source has no
     * cache entry.
     */
    public final void captureSession() {
        CacheEntry cacheEntry = this.source.getCacheEntry();
        if (cacheEntry != null) {
            this.resultParams.cacheKey = cacheEntry.getCacheKey();
        }

    }

    public AdSource getSourceView() {
        return this.source;
    }

    @Override
    public AdFields getReport() {


        // Source fields are updated only for a non-empty ad tag; otherwise values from an earlier
        // call stay in trackParams.
        String adId = this.source.getAdTag();
        if (!TextUtils.isEmpty(adId)) {
            this.trackParams.sourceId = adId;
            this.trackParams.sourceType = String.valueOf(this.source.getSourceId());
            Set<String> keys = KeyCollector.collectKeys(this.source);
            this.trackParams.hasKeys = keys.isEmpty() ? "0" : "1";
        }


        // 1 when the source has a caller name, 2 when it is null or empty.
        this.trackParams.callerType = String.valueOf(TextUtils.isEmpty(this.source.getCallerName()) ? 2 : 1);


        this.trackParams.isReady = String.valueOf(this.source.isReady() ? 1 : 0);
        AdEventTracker adCallback = this.source.getTracker();


        // visibleFlag is 1 when the tracker is bound, or when it is cached and the source is
        // attached; for example, unbound, cached and detached gives 0.
        if (!adCallback.isBound() && (!adCallback.isCached() || !this.source.isAttached())) {


            this.trackParams.visibleFlag = "0";
        } else {

            this.trackParams.visibleFlag = "1";
        }


        // Cache fields are set only for a bound tracker with a cache entry; otherwise earlier
        // values remain.
        if (adCallback.isBound()) {


            CacheEntry cacheEntry = this.source.getCacheEntry();
            if (cacheEntry != null) {

                int status = cacheEntry.getStatus();


                this.trackParams.cacheStatus = String.valueOf(status);
                // -1 when StatusChecker rejects the status, 1 otherwise.
                this.trackParams.cacheValid = !StatusChecker.isValidStatus(status) ? "-1" : "1";
            }
        }

        return this.trackParams;
    }

    /**
     * The map is shared, so this removes the entry for that id even if another instance registered
     * it.
     */
    public void unregisterView(int hash) {
        this.viewRepo.remove(Integer.valueOf(hash));
    }

    public void onTouchEvent(MotionEvent event, boolean raw) {
        this.onTouch(event, raw, 0, 0);
    }

    /**
     * -999 and positive values are stored as text; zero and other negatives clear the field. For
     * example, 12 gives "12", while 0 and -5 give "".
     */
    public void setOffset(int value) {
        if (value == -999) {
            this.resultParams.offset = String.valueOf(-999);
        } else if (value > 0) {
            this.resultParams.offset = String.valueOf(value);
        } else {
            this.resultParams.offset = "";
        }

    }

    /**
     * Returns the live object, so values set by later setter calls show in it.
     */
    public AdFields getParams() {
        return this.resultParams;
    }
}
