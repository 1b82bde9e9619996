/*
 * Keeps a process-wide registry of ad sessions (UsageSession) keyed by session id, loads ad agent
 * plugins whose class names come from XML asset entries, and builds per-activity stacks of
 * FrameLayout containers that ad views are placed into. Most public entry points take a JSON
 * string, turn it into a map with AdConfigManager.parseJsonMap, resolve the registered session
 * through findAdParam, and hand the real work to a task run by TaskRunner or posted through
 * MainHandler. The session map, the layout cache and the width, mode and pause fields are shared
 * by every call on the singleton and by the tasks that receive it. applicationAttachBaseContext
 * must run before applicationOnCreate so that plugins exist when lifecycle calls are forwarded,
 * and registerAd must run before any other call can find a session.
 */
package com.ads.manager.core;

import app.hooks.AdFilter;
import app.hooks.AttachHook;
import app.hooks.ProviderContract;

import app.support.MainHandler;
import app.support.Logger;
import app.support.AssetConfigLoader;
import app.support.TaskRunner;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.config.ConfigClient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ads.manager.AdClickListener;
import com.ads.manager.AdConfig;
import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.AdManager3;
import com.ads.manager.AdRequestTask;
import com.ads.manager.AdSourceLoadTask;
import com.ads.manager.AdViewPlacer;
import com.ads.manager.BaseAdAgent;
import com.ads.manager.DispatchTask;
import com.ads.manager.EmptyContainerCheckTask;
import com.ads.manager.LayoutVisibilityTask;
import com.ads.manager.NativeAdBridge;
import com.ads.manager.OpenAdTask;
import com.ads.manager.PreloadTask;
import com.ads.manager.ShowAdTask;
import com.ads.manager.ShowLayoutTask;
import com.ads.manager.ShrinkLayoutTask;
import com.ads.manager.StartupRunnable;
import com.ads.manager.TimeOutCleanupTask;
import com.ads.manager.TouchListener;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.NativeAdData;
import com.pay.PayContext;
import com.telvirix.AdHelper;
import com.device.info.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import bootstrap.ReportBuilder;

import app.ads.util.AppConfig;
import app.ads.util.AdConfigManager;

import app.base.SingletonBase;

import app.host.HostRegistry;

import app.startup2.SdkAgent;

import org.json.JSONObject;
import org.w3c.dom.Element;

import config2.PromoConfig;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;

/**
 * Singleton obtained through getSharedInstance. adParams is a ConcurrentHashMap, but plugins,
 * pluginClassNames and the layout fields are plain fields, and some entry points hold the instance
 * monitor only while scheduling a task.
 */
public final class SessionRegistry extends SingletonBase implements AdManager2 {
    /**
     * Always true, so the classLoader check in loadPlugin never throws its AssertionError.
     */
    private static final boolean $assertionsOff = true;
    /**
     * Static and shared by all instances; loadPluginClassNames clears it and refills it, and
     * entries are kept free of duplicates.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    /**
     * Outer key is the activity's hashCode as a decimal string. Inner keys are container type
     * names or platform names, and several keys can point at the same FrameLayout.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache = new ConcurrentHashMap<>();
    public Application application = null;
    public List<BaseAdAgent> plugins = new ArrayList<>();
    /**
     * Sessions keyed by the id each UsageSession reports. registerAd adds entries; removeAdParam
     * and releaseExpiredAds take them out.
     */
    public ConcurrentHashMap<Integer, UsageSession> adParams = new ConcurrentHashMap<>();
    /**
     * Width given to the bottom containers: -1 (MATCH_PARENT) on narrow portrait screens,
     * otherwise three fifths of the long screen side. buildJsonLayout rewrites it as well.
     */
    public int layoutWidth = -1;
    /**
     * Only written and read through setEnabled and isEnabled in this class.
     */
    public boolean enabled = true;
    /**
     * 1 means ads are showing and 0 means paused; pauseAllWithFlag and resumeAds act only when the
     * value actually changes.
     */
    public int activeState = 1;
    /**
     * Chooses how hideLayout and resizeLayout hide or restore a container: 1 changes size only, 2
     * changes size and visibility, any other value changes visibility only.
     */
    public int layoutMode = 0;
    /**
     * -3 is a sentinel meaning no width is saved. It differs from MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2), so either of those can be saved as a real width.
     */
    public int savedWidth = -3;

    /**
     * The Handler created here is not stored anywhere.
     */
    public SessionRegistry() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Static form of the layoutMode getter that takes the registry as an argument.
     */
    public static int getLayoutMode(SessionRegistry registry) {
        return registry.layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * SingletonBase.getInstance hands back the shared instance for this class, cast to
     * SessionRegistry.
     */
    public static SessionRegistry getSharedInstance() {
        return (SessionRegistry) getInstance(SessionRegistry.class);
    }

    /**
     * Builds nothing itself and returns at once; a ShowLayoutTask holding this registry is queued
     * on TaskRunner.
     */
    public void loadAds() {
        TaskRunner.execute(new ShowLayoutTask(this));
    }

    /**
     * JSON that does not resolve to a registered session is ignored. Otherwise an AdRequestTask is
     * queued; the lock covers only the scheduling, not the task's run.
     */
    public void refreshAd(String json) {
        final UsageSession adParam = parseAdParamFromMap(AdConfigManager.parseJsonMap(json));
        if (adParam != null) {
            synchronized (this) {
                TaskRunner.execute(new AdRequestTask(this, adParam));
            }
        }
    }

    /**
     * Same lookup as refreshAd, but the session is handed to a ShowAdTask.
     */
    public void removeAd(String json) {
        final UsageSession adParam = parseAdParamFromMap(AdConfigManager.parseJsonMap(json));
        if (adParam != null) {
            synchronized (this) {
                TaskRunner.execute(new ShowAdTask(this, adParam));
            }
        }
    }

    public void hideAd(String json) {
        hideAdInternal(json);
    }

    /**
     * JSON may carry several sessions joined by a separator; only the first entry is dispatched.
     * When there is more than one, the full JSON is stored on that first session under an extra
     * parameter key before the task runs.
     */
    public void updateAd(String json) {
        final UsageSession adParam;
        List<UsageSession> adParams = getSharedInstance().parseAdList(json);
        if (adParams != null) {
            adParam = adParams.get(0);
            if (adParams.size() > 1 && adParam != null) {
                adParam.putParam(StringDecoderB.decode(new byte[0], 121), json);
            }
        } else {
            adParam = null;
        }
        // The whole JSON is parsed again as a single map and written into the first session's
        // parameters, whether it held one entry or several.
        HashMap<String, String> map = AdConfigManager.parseJsonMap(json);
        if (adParam != null) {
            adParam.setParams(map);
            synchronized (this) {
                TaskRunner.execute(new DispatchTask(this, adParam));
            }
        }
    }

    /**
     * Reports the start once and notifies AdManager3 before looking up the plugin that owns the
     * session's current key. A TimeOutCleanupTask runs only when both the session and that plugin
     * are found.
     */
    public void onAdClicked(String json) {
        UsageSession adParam = parseAdParamFromMap(AdConfigManager.parseJsonMap(json));
        if (adParam != null) {
            adParam.reportStartOnce();
            AdManager3.getDefault().notifyStatusChanged(adParam);
        }
        BaseAdAgent plugin = adParam != null
                ? findPluginByName(adParam.getCurrentKey()) : null;
        if (plugin != null) {
            TaskRunner.execute(new TimeOutCleanupTask(this, adParam, plugin));
        }
    }

    /**
     * Intentionally empty: event notifications are accepted and dropped.
     */
    public void onAdEvent(String json) {
    }

    public void onAdEventCode(String json, int code) {
    }

    /**
     * Lookup that also writes the incoming map into the found session when the map is large enough
     * (see findAdParam).
     */
    public final UsageSession parseAdParamFromMap(HashMap<String, String> map) {
        return findAdParam(map, true);
    }

    /**
     * The session id is read from the map as text and parsed with Integer.valueOf, so a
     * non-numeric id raises NumberFormatException to the caller. A missing map or id gives null,
     * as does an id with no registered session.
     */
    public final UsageSession findAdParam(HashMap<String, String> map, boolean update) {
        if (map == null) {
            return null;
        }
        String sessionIdStr = map.get(StringDecoder.decrypt2(new byte[0], 251));
        if (sessionIdStr == null) {
            return null;
        }
        UsageSession adParam = this.adParams.get(Integer.valueOf(sessionIdStr));
        // A map with five or fewer entries is treated as a lookup only. For example, a map with
        // the id and four other keys leaves the session's parameters unchanged, while six entries
        // replace them through setParams.
        if (update && adParam != null && map.size() > 5) {
            adParam.setParams(map);
        }
        return adParam;
    }

    /**
     * Negative ids return null without touching the map; other unknown ids also give null.
     */
    public UsageSession getAdParam(int sessionId) {
        if (sessionId < 0) {
            return null;
        }
        return this.adParams.get(Integer.valueOf(sessionId));
    }

    public UsageSession parseAdParam(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return parseAdParamFromMap(AdConfigManager.parseJsonMap(json));
    }

    /**
     * Each piece of the split JSON is resolved on its own, so the list can hold null for pieces
     * naming unknown sessions. Null is returned only for empty input.
     */
    public List<UsageSession> parseAdList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String[] items = json.split(StringDecoderB.decode(new byte[]{-103}, 186));
        List<UsageSession> sessions = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            sessions.add(parseAdParamFromMap(AdConfigManager.parseJsonMap(items[i])));
        }
        return sessions;
    }

    /**
     * Returns 0 for a negative or unregistered id, so callers cannot tell "no session" from a
     * session whose state code is 0.
     */
    public int getAdStatus(int sessionId) {
        final UsageSession adParam = getAdParam(sessionId);
        if (adParam != null) {
            return adParam.getStateCode();
        }
        return 0;
    }

    /**
     * Passes false to findAdParam so the incoming JSON does not overwrite the session's
     * parameters. force marks the session finished; otherwise the timeout value is passed to
     * notifyTimeout.
     */
    public void updateAdState(String json, boolean force, int timeout) {
        UsageSession adParam = findAdParam(AdConfigManager.parseJsonMap(json), false);
        if (adParam != null) {
            if (force) {
                adParam.markFinished();
            } else {
                adParam.notifyTimeout(timeout);
            }
        }
    }

    /**
     * Parameters from the given session are copied into the registered one first, so the platform
     * key used for routing reflects the latest values.
     */
    public void closeAdParam(UsageSession ad) {
        BaseAdAgent plugin;
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 25), StringDecoder.decrypt2(new byte[0], 162) + ad);
        UsageSession adParam = getAdParam(ad.getSessionId());
        String platform;
        if (adParam != null) {
            adParam.copyParams(ad);
            platform = adParam.getCurrentKey();
            plugin = findPluginByName(platform);
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 40), StringDecoderB.decode(new byte[0], 61) + platform + StringDecoder.decrypt2(new byte[0], 112) + ad.getPlatform() + StringDecoder.decrypt2(new byte[0], 56) + ad.getAppId() + StringDecoder.decrypt2(new byte[0], 194) + ad.getLastAction());
            // Three app id cases close through NativeAdBridge by session id instead of through a
            // plugin. The third case also needs createAdFromParam to find native data, and that
            // call refreshes the native data's session as a side effect; because of the
            // short-circuit it runs only when the app id matches that case.
            if (adParam.getAppId().equalsIgnoreCase(StringDecoderB.decode(new byte[0], 93)) || TextUtils.equals(adParam.getAppId(), StringDecoder.decrypt2(new byte[0], 203)) || (TextUtils.equals(adParam.getAppId(), StringDecoderB.decode(new byte[0], 123)) && createAdFromParam(ad) != null)) {
                NativeAdBridge.getInstance().closeNativeAdById(adParam.getSessionId());
            } else if (plugin != null) {
                plugin.closeAD(adParam);
            } else {
                Logger.logNotice(StringDecoderB.decode(new byte[0], 8), StringDecoderB.decode(new byte[0], 158) + platform);
            }
        }
    }

    /**
     * Removes the session from the map, drops its native data for two specific app ids, then
     * destroys it. A session that was never registered is still destroyed.
     */
    public void removeAdParam(UsageSession adParam) {
        if (adParam != null) {
            int sessionId = adParam.getSessionId();
            if (this.adParams.containsKey(Integer.valueOf(sessionId))) {
                this.adParams.remove(Integer.valueOf(sessionId));
            }
            String appId = adParam.getAppId();
            if (appId.equalsIgnoreCase(StringDecoderB.decode(new byte[0], 131)) || appId.equalsIgnoreCase(StringDecoderB.decode(new byte[0], 92))) {
                NativeAdBridge.getInstance().removeNativeData(sessionId);
            }
            adParam.destroy();
        }
    }

    /**
     * Iterating the ConcurrentHashMap key set and calling it.remove is allowed on this map. Only
     * sessions whose secondary state is STEP_IDLE or STEP_SEND are destroyed and removed.
     */
    public void releaseExpiredAds() {
        synchronized (this) {
            Iterator<Integer> it = this.adParams.keySet().iterator();
            while (it.hasNext()) {
                UsageSession adParam = this.adParams.get(it.next());
                if (adParam != null && (adParam.getSecondaryState() == UsageSession.STEP_IDLE || adParam.getSecondaryState() == UsageSession.STEP_SEND)) {
                    adParam.destroy();
                    it.remove();
                }
            }
        }
    }

    /**
     * The order matters. application is set first because loadPluginClassNames reads assets
     * through it, class names must be loaded before loadPlugins can instantiate them, and only
     * loaded plugins receive the attach call. AdConfigManager is initialized before its config is
     * loaded.
     */
    public void applicationAttachBaseContext(Application hostApplication, Context context) {
        this.application = hostApplication;
        loadPluginClassNames();
        loadPlugins();
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationAttachBaseContext(hostApplication, context);
            }
        }
        AttachHook attachHook = HostRegistry.attachHook;
        if (attachHook != null) {
            attachHook.onAttach();
        }
        AdConfigManager.initialize();
        AdConfigManager.loadConfig();
    }

    /**
     * Forwards only to plugins loaded during applicationAttachBaseContext; if that was never
     * called, the list is empty and nothing is forwarded.
     */
    public void applicationOnCreate(Application hostApplication) {
        this.application = hostApplication;
        SdkAgent.getInstance().init(hostApplication);
        AdManager3.getDefault().init(hostApplication);
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationOnCreate(hostApplication);
            }
        }
    }

    /**
     * Comparison ignores case and the first match wins. A null name never matches, because
     * equalsIgnoreCase(null) is false, so null is returned.
     */
    public BaseAdAgent findPluginByName(String name) {
        for (BaseAdAgent plugin : this.plugins) {
            if (plugin != null && plugin.getName().equalsIgnoreCase(name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * The activity stored here is what getCurrentActivity falls back to when SdkAgent reports no
     * top activity.
     */
    public void activityOnCreate(Activity activity) {
        AdManager3.getDefault().setLastActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 76), StringDecoderB.decode(new byte[0], 136));
        for (BaseAdAgent plugin : this.plugins) {
            if (plugin != null) {
                plugin.onResume();
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAdAgent plugin : this.plugins) {
            if (plugin != null) {
                plugin.onPause();
            }
        }
    }

    /**
     * The cache key must be built the same way as in createContainer, the activity hashCode as a
     * string, or the activity's layouts would stay cached after destroy.
     */
    public void activityOnDestroy(Activity activity) {
        for (BaseAdAgent plugin : this.plugins) {
            if (plugin != null) {
                plugin.onDestroy();
            }
        }
        if (activity != null) {
            this.layoutCache.remove("" + activity.hashCode());
        }
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 1), StringDecoder.decrypt2(new byte[0], 230));
        for (BaseAdAgent plugin : this.plugins) {
            if (plugin != null) {
                plugin.dispatchTouchEvent(motionEvent);
            }
        }
    }

    /**
     * Two type values never get a container: one always, and the other unless the top activity is
     * a PayContext. Every other type goes to createContainer with the session.
     */
    public FrameLayout getAdLayout(String type, UsageSession adParam) {
        Activity topActivity = SdkAgent.getInstance().getCurrentActivity();
        String localClassName = topActivity.getLocalClassName();
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 243), StringDecoder.decrypt2(new byte[0], 50) + localClassName);
        if (!type.equals(StringDecoder.decrypt2(new byte[0], 227)) || (topActivity instanceof PayContext)) {
            if (!type.equals(StringDecoderB.decode(new byte[0], 92))) {
                return createContainer(topActivity, type, adParam);
            }
            return null;
        }
        return null;
    }

    /**
     * Reuses or builds the container for an activity and type. A cached map reuses an existing
     * layout, a first call builds the full layer stack, and a type with no matching layout falls
     * through to a new full-screen layout stored under that type.
     */
    public final FrameLayout createContainer(Activity activity, String type, UsageSession adParam) {
        String key = "" + activity.hashCode();
        HashMap<String, FrameLayout> layoutMap = this.layoutCache.get(key);
        String platformName = StringDecoder.decrypt2(new byte[0], 99);
        if (adParam != null) {
            platformName = adParam.getPlatform();
        }
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 89), StringDecoder.decrypt2(new byte[0], 65) + platformName);
        if (layoutMap != null) {
            // Without a session, a cached layout is detached from any current parent and added to
            // the content again. addContentView appends, so the reused layout ends up drawn above
            // all others.
            if (adParam == null) {
                if (layoutMap.containsKey(type)) {
                    FrameLayout cachedLayout = layoutMap.get(type);
                    if (cachedLayout.getParent() != null) {
                        ((ViewGroup) cachedLayout.getParent()).removeView(cachedLayout);
                    }
                    activity.addContentView(cachedLayout, cachedLayout.getLayoutParams());
                    return cachedLayout;
                }
            } else if (layoutMap.containsKey(platformName)) {
                FrameLayout platformLayout = layoutMap.get(adParam.getPlatform());
                if (platformLayout.getParent() != null) {
                    ((ViewGroup) platformLayout.getParent()).removeView(platformLayout);
                }
                activity.addContentView(platformLayout, platformLayout.getLayoutParams());
                return platformLayout;
            } else if (adParam.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 176)) || adParam.getLastAction().equals(StringDecoderB.decode(new byte[0], 99))) {
                FrameLayout positionedLayout = layoutMap.get(adParam.getPlatform());
                if (positionedLayout != null) {
                    return positionedLayout;
                }
                Logger.logDebug(StringDecoderB.decode(new byte[0], 197), StringDecoder.decrypt2(new byte[0], 115) + adParam.getPlatform());
                return buildJsonLayout(adParam, activity, layoutMap);
            }
        } else {
            // First call for this activity. Containers are added in order and each later one is
            // drawn above the earlier ones, so the order of the steps below decides stacking.
            layoutMap = new HashMap<>();
            FrameLayout baseLayout = new FrameLayout(activity);
            baseLayout.setTag(StringDecoderB.decode(new byte[0], 244));
            activity.addContentView(baseLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layoutMap.put(StringDecoderB.decode(new byte[0], 241), baseLayout);
            FrameLayout bottomAlignedLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams bottomAlignedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 + 1).
            bottomAlignedParams.gravity = 81;
            bottomAlignedLayout.setTag(StringDecoder.decrypt2(new byte[0], 63));
            activity.addContentView(bottomAlignedLayout, bottomAlignedParams);
            // The same bottom-aligned container is registered under two keys, so either type name
            // returns it.
            layoutMap.put(StringDecoder.decrypt2(new byte[0], 1), bottomAlignedLayout);
            layoutMap.put(StringDecoderB.decode(new byte[0], 77), bottomAlignedLayout);
            FrameLayout bottomLayout = new FrameLayout(activity);
            bottomLayout.setTag(StringDecoder.decrypt2(new byte[0], 42));
            WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoderB.decode(new byte[0], 41));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int shortSide = displayMetrics.widthPixels;
            int longSide = displayMetrics.heightPixels;
            // shortSide becomes the shorter side, longSide the longer one
            if (shortSide >= longSide) {
                longSide = displayMetrics.widthPixels;
                shortSide = displayMetrics.heightPixels;
            }
            // Near-square screens, or a configured landscape orientation, get a bottom width of
            // three fifths of the long side. Otherwise the width is MATCH_PARENT. For example,
            // 1600x1800 gives 1600/1800 ≈ 0.89 > 0.8, so the width is 1800*3/5 = 1080, while
            // 1080x1920 in portrait gives 0.5625 and keeps -1.
            if (((float) shortSide) / longSide > 0.8d || PromoConfig.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.layoutWidth = (longSide * 3) / 5;
            } else {
                this.layoutWidth = -1;
            }
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 137), StringDecoderB.decode(new byte[0], 223) + this.layoutWidth + StringDecoder.decrypt2(new byte[0], 39) + displayMetrics.heightPixels);
            // Uses the width just computed, so these bottom containers take whatever layoutWidth
            // holds at creation time.
            FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(this.layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            bottomParams.gravity = 81;
            activity.addContentView(bottomLayout, bottomParams);
            layoutMap.put(StringDecoder.decrypt2(new byte[0], 208), bottomLayout);
            layoutMap.put(StringDecoderB.decode(new byte[0], 44), bottomLayout);
            FrameLayout raisedBottomLayout = new FrameLayout(activity);
            raisedBottomLayout.setTag(StringDecoder.decrypt2(new byte[0], 0));
            FrameLayout.LayoutParams raisedBottomParams = new FrameLayout.LayoutParams(this.layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            raisedBottomParams.gravity = 81;
            // Same as the bottom container but lifted 100 pixels off the bottom edge.
            raisedBottomParams.bottomMargin = 100;
            activity.addContentView(raisedBottomLayout, raisedBottomParams);
            layoutMap.put(StringDecoder.decrypt2(new byte[0], 70), raisedBottomLayout);
            // Adds the session's JSON-positioned container here in the stack when the session
            // qualifies; the return value is not needed because the layout registers itself in
            // layoutMap.
            buildJsonLayout(adParam, activity, layoutMap);
            FrameLayout lowerFullLayout = new FrameLayout(activity);
            FrameLayout upperFullLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lowerFullLayout.setTag(StringDecoderB.decode(new byte[0], 185));
            upperFullLayout.setTag(StringDecoderB.decode(new byte[0], 233));
            activity.addContentView(lowerFullLayout, fullParams);
            // The lower and upper full-screen layouts share one LayoutParams instance.
            activity.addContentView(upperFullLayout, fullParams);
            layoutMap.put(StringDecoderB.decode(new byte[0], 196), upperFullLayout);
            layoutMap.put(StringDecoder.decrypt2(new byte[0], 58), lowerFullLayout);
            layoutMap.put(StringDecoderB.decode(new byte[0], 254), lowerFullLayout);
            FrameLayout wrapLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            wrapLayout.setTag(StringDecoderB.decode(new byte[0], 183));
            activity.addContentView(wrapLayout, wrapParams);
            layoutMap.put(StringDecoderB.decode(new byte[0], 212), wrapLayout);
            FrameLayout pixelLayout = new FrameLayout(activity);
            // 1x1 pixel container, registered under its own key.
            activity.addContentView(pixelLayout, new FrameLayout.LayoutParams(1, 1));
            layoutMap.put(StringDecoderB.decode(new byte[0], 156), pixelLayout);
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            layoutMap.put(StringDecoderB.decode(new byte[0], 115), container);
            FrameLayout touchLayout = new FrameLayout(activity);
            activity.addContentView(touchLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layoutMap.put(StringDecoder.decrypt2(new byte[0], 214), touchLayout);
            // Full-screen layer whose touches go to a TouchListener holding this registry; only
            // the top full-screen layer added next sits above it.
            touchLayout.setOnTouchListener(new TouchListener(this));
            FrameLayout topFullLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams topFullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            topFullLayout.setTag(StringDecoder.decrypt2(new byte[0], 12));
            activity.addContentView(topFullLayout, topFullParams);
            layoutMap.put(StringDecoder.decrypt2(new byte[0], 249), topFullLayout);
            layoutMap.put(StringDecoderB.decode(new byte[0], 201), topFullLayout);
            // The map is cached before the type lookup, so the next call for this activity takes
            // the cached path even if the requested type was not among the built keys.
            this.layoutCache.put(key, layoutMap);
            if (layoutMap.get(type) != null) {
                return layoutMap.get(type);
            }
        }
        // Reached when the cached map has no entry fitting the request, or when a new map lacked
        // the type. A full-screen layout tagged and keyed with the type is added and cached.
        FrameLayout typeLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams typeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        typeLayout.setTag(type);
        activity.addContentView(typeLayout, typeParams);
        layoutMap.put(type, typeLayout);
        this.layoutCache.put(key, layoutMap);
        return typeLayout;
    }

    // Places a container for the session at a position read from its JSON layout parameter.
    public final FrameLayout buildJsonLayout(UsageSession adParam, Activity activity, HashMap<String, FrameLayout> layoutMap) {
        // Acts only for two lastAction values and a layout parameter that is non-empty and
        // contains a marker substring; every other case returns null and adds nothing.
        if (adParam == null) {
            return null;
        }
        if (adParam.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 22)) || adParam.getLastAction().equals(StringDecoderB.decode(new byte[0], 54))) {
            String layoutJson = adParam.getParam(StringDecoderB.decode(new byte[0], 226));
            if (!TextUtils.isEmpty(layoutJson) && layoutJson.contains(StringDecoder.decrypt2(new byte[0], 29))) {
                try {
                    JSONObject layoutConfig = new JSONObject(layoutJson);
                    WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoderB.decode(new byte[0], 46));
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int shortSide = displayMetrics.widthPixels;
                    int longSide = displayMetrics.heightPixels;
                    if (shortSide >= longSide) {
                        shortSide = longSide;
                        longSide = displayMetrics.widthPixels;
                    }
                    // Same width rule as createContainer, but the result overwrites the shared
                    // layoutWidth, which later bottom containers and resizeLayout also use.
                    if (((float) shortSide) / longSide > 0.8d) {
                        this.layoutWidth = (longSide * 3) / 5;
                    } else if (PromoConfig.getInstance().getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        this.layoutWidth = -1;
                    } else {
                        this.layoutWidth = (longSide * 3) / 5;
                    }
                    // One percent of each screen side in pixels, so JSON positions given as
                    // percentages become pixel margins.
                    float shortSidePercent = ((float) shortSide) / 100.0f;
                    float longSidePercent = ((float) longSide) / 100.0f;
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setTag(adParam.getPlatform());
                    Logger.logNotice(StringDecoder.decrypt2(new byte[0], 14), StringDecoder.decrypt2(new byte[0], 48) + this.layoutWidth + StringDecoder.decrypt2(new byte[0], 4) + displayMetrics.heightPixels);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // optInt yields 0 when the key is missing, which selects the explicit-position
                    // branch below.
                    int positionMode = layoutConfig.optInt(StringDecoderB.decode(new byte[0], 109));
                    int posX;
                    int posY;
                    int topMargin;
                    int leftMargin;
                    Logger.logNotice(StringDecoderB.decode(new byte[0], 11), StringDecoderB.decode(new byte[0], 213) + positionMode);
                    // Any non-zero mode leaves both margins at 0. posX and posY are then computed
                    // only for the log lines, so the container sits at the layout's default
                    // top-left position.
                    if (positionMode != 0) {
                        if (positionMode == 1) {
                            posX = displayMetrics.widthPixels / 2;
                            posY = 0;
                        } else {
                            posX = displayMetrics.widthPixels / 2;
                            posY = displayMetrics.heightPixels - ((int) (((float) this.layoutWidth) * longSidePercent * 0.5f));
                        }
                        topMargin = 0;
                        leftMargin = 0;
                    } else if (!layoutConfig.has(StringDecoderB.decode(new byte[0], 92)) || !layoutConfig.has(StringDecoderB.decode(new byte[0], 39))) {
                        posX = displayMetrics.widthPixels / 2;
                        posY = displayMetrics.heightPixels - ((int) (((float) this.layoutWidth) * longSidePercent * 0.5f));
                        topMargin = 0;
                        leftMargin = 0;
                    } else {
                        // getInt throws JSONException for a missing key; the catch below then
                        // prints it and null is returned without adding the container.
                        posX = layoutConfig.getInt(StringDecoder.decrypt2(new byte[0], 225));
                        posY = layoutConfig.getInt(StringDecoder.decrypt2(new byte[0], 194));
                        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 141), StringDecoderB.decode(new byte[0], 227) + posX + StringDecoder.decrypt2(new byte[0], 70) + posY);
                        // Landscape takes the margins from two other JSON values scaled by one
                        // percent of the short and long sides.
                        if (SdkAgent.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Log.d(StringDecoderB.decode(new byte[0], 226), StringDecoderB.decode(new byte[0], 88));
                            topMargin = (int) (((float) layoutConfig.getInt(StringDecoder.decrypt2(new byte[0], 62))) * shortSidePercent);
                            leftMargin = (int) (((float) layoutConfig.getInt(StringDecoderB.decode(new byte[0], 42))) * longSidePercent);
                        } else {
                            Log.d(StringDecoder.decrypt2(new byte[0], 38), StringDecoderB.decode(new byte[0], 59));
                            // Portrait centres the container horizontally on posX percent of the
                            // width. For example, on 1080x1920 with posX 50, posY 80 and
                            // layoutWidth -1: 50*10.8 - (-1/2 = 0) = 540 left and 80*19.2 = 1536
                            // top.
                            leftMargin = (int) (((float) posX) * shortSidePercent) - (this.layoutWidth / 2);
                            topMargin = (int) (((float) posY) * longSidePercent);
                        }
                    }
                    Logger.logDebug(StringDecoder.decrypt2(new byte[0], 48), StringDecoder.decrypt2(new byte[0], 158) + posX + StringDecoderB.decode(new byte[0], 60) + posY);
                    Logger.logDebug(StringDecoder.decrypt2(new byte[0], 186), StringDecoder.decrypt2(new byte[0], 217) + leftMargin + StringDecoderB.decode(new byte[0], 254) + topMargin);
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.topMargin = topMargin;
                    activity.addContentView(frameLayout, layoutParams);
                    // Stored under the platform so createContainer finds it on later calls for
                    // this session's platform.
                    layoutMap.put(adParam.getPlatform(), frameLayout);
                    return frameLayout;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void pauseAll() {
        pauseAllWithFlag(false);
    }

    /**
     * Runs only when forced or when the stored device setting is non-zero. Only the first pause
     * changes activeState to 0 and queues a LayoutVisibilityTask; later calls while paused do
     * nothing.
     */
    public void pauseAllWithFlag(boolean force) {
        if (force || DeviceInfo.getStoredIntSetting() != 0) {
            Logger.logNotice(StringDecoderB.decode(new byte[0], 16), StringDecoderB.decode(new byte[0], 23));
            if (this.activeState != 0) {
                Logger.logNotice(StringDecoder.decrypt2(new byte[0], 69), StringDecoder.decrypt2(new byte[0], 46));
                this.activeState = 0;
                TaskRunner.execute(new LayoutVisibilityTask(this, force));
                return;
            }
            return;
        }
        Logger.logDebug(StringDecoder.decrypt2(new byte[0], 220), StringDecoderB.decode(new byte[0], 201));
    }

    /**
     * Undoes hideLayout: restores the saved width, or layoutWidth when none was saved, sets height
     * to WRAP_CONTENT and resets savedWidth to -3. Mode 2 also makes the layout visible, mode 1
     * only resizes, and any other mode only makes it visible.
     */
    public void resizeLayout(FrameLayout layout) {
        if (layout != null) {
            int layoutMode = this.layoutMode;
            if (layoutMode != 1) {
                if (layoutMode == 2) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (this.savedWidth == -3) {
                        layoutParams.width = this.layoutWidth;
                    } else {
                        layoutParams.width = this.savedWidth;
                    }
                    // savedWidth is a single field shared by every layout, so it is reset after
                    // each restore to let the next hide record a width again.
                    this.savedWidth = -3;
                    layout.setLayoutParams(layoutParams);
                }
                layout.setVisibility(View.VISIBLE);
                return;
            }
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layout.getLayoutParams();
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 223), StringDecoder.decrypt2(new byte[0], 221) + this.layoutWidth + StringDecoder.decrypt2(new byte[0], 122) + layoutParams2.width + StringDecoderB.decode(new byte[0], 8) + this.savedWidth);
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int storedWidth = this.savedWidth;
            if (storedWidth == -3) {
                layoutParams2.width = this.layoutWidth;
            } else {
                layoutParams2.width = storedWidth;
            }
            this.savedWidth = -3;
            layout.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Same gate as pauseAllWithFlag. Modes 1 and 2 shrink the layout to 1x1 pixels and save its
     * width only if none is saved yet, so repeated hides keep the first width. Mode 2 and other
     * modes also set it GONE.
     */
    public void hideLayout(FrameLayout layout, boolean force) {
        if (force || DeviceInfo.getStoredIntSetting() != 0) {
            if (layout != null) {
                int layoutMode = this.layoutMode;
                if (layoutMode != 1) {
                    if (layoutMode == 2) {
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        if (this.savedWidth == -3) {
                            this.savedWidth = layoutParams.width;
                        }
                        layoutParams.height = 1;
                        layoutParams.width = 1;
                        layout.setLayoutParams(layoutParams);
                    }
                    layout.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams2 = layout.getLayoutParams();
                    if (this.savedWidth == -3) {
                        this.savedWidth = layoutParams2.width;
                    }
                    layoutParams2.height = 1;
                    layoutParams2.width = 1;
                    layout.setLayoutParams(layoutParams2);
                }
            }
        } else {
            Logger.logDebug(StringDecoderB.decode(new byte[0], 248), StringDecoderB.decode(new byte[0], 117));
        }
    }

    /**
     * Mirror of pauseAllWithFlag: only a change back to 1 queues an EmptyContainerCheckTask, and
     * there is no device-setting gate.
     */
    public void resumeAds() {
        if (this.activeState != 1) {
            Logger.logNotice(StringDecoderB.decode(new byte[0], 55), StringDecoder.decrypt2(new byte[0], 137));
            this.activeState = 1;
            TaskRunner.execute(new EmptyContainerCheckTask(this));
        }
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getActiveState() {
        return this.activeState;
    }

    /**
     * Returns at once after queueing a ShrinkLayoutTask with this registry.
     */
    public void reloadAds() {
        TaskRunner.execute(new ShrinkLayoutTask(this));
    }

    /**
     * Returns null when no activity is available, or for two type values unless the activity is a
     * PayContext. Otherwise it goes to createContainer with no session, so only type keys are
     * used.
     */
    public FrameLayout createAdContainer(String type) {
        Log.getStackTraceString(new Throwable()).toString();
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return null;
        }
        if ((!type.equals(StringDecoderB.decode(new byte[0], 165)) && !type.equals(StringDecoderB.decode(new byte[0], 140))) || currentActivity instanceof PayContext) {
            return createContainer(currentActivity, type, null);
        }
        return null;
    }

    /**
     * True when NativeAdBridge holds native data for the session id.
     */
    public boolean hasAd(UsageSession adParam) {
        return NativeAdBridge.getInstance().getNativeDataById(adParam.getSessionId()) != null;
    }

    /**
     * Returns false for a missing ad or session. Any exception, including a null stored session
     * when the id was never registered, is caught and also gives false.
     */
    public boolean showLoadedAd(NativeAdData nativeAd, AdHost adHost) {
        if (nativeAd == null || nativeAd.getADParam() == null) {
            return false;
        }
        try {
            UsageSession adParam = nativeAd.getADParam();
            UsageSession storedAdParam = getAdParam(adParam.getSessionId());
            HashMap<String, String> params = adParam.getParams();
            if (!adParam.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 49))) {
                ReportBuilder.buildSummary(params);
            }
            storedAdParam.copyParams(adParam);
            // Once more than 30 sessions are held, idle and sent ones are swept before showing;
            // for example a 31st registered session triggers releaseExpiredAds.
            if (this.adParams.size() > 30) {
                releaseExpiredAds();
            }
            Logger.logNotice(StringDecoderB.decode(new byte[0], 20), StringDecoder.decrypt2(new byte[0], 86) + adParam);
            scheduleAdReload(adParam);
            return NativeAdBridge.getInstance().openEmbeddedAd(nativeAd, adHost);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the filter and provider hooks and fetches remote config before choosing a plugin by the
     * config's primary value. True only means an AdSourceLoadTask was queued, not that an ad
     * loaded.
     */
    public boolean showAd(AdConfig config) {
        AdFilter adFilter = HostRegistry.adFilter;
        if (adFilter != null) {
            adFilter.prepare();
        }
        ProviderContract providerContract = HostRegistry.providerContract;
        if (providerContract != null) {
            providerContract.onShowRequested();
        }
        AppConfig.initRemoteConfig();
        AppConfig.fetchConfig();
        BaseAdAgent plugin = findPluginByName(config.getPrimaryValue());
        if (plugin != null) {
            TaskRunner.execute(new AdSourceLoadTask(this, plugin, config));
            return true;
        }
        return false;
    }

    /**
     * Each asset entry is parsed as its own XML document and the text of the first element with a
     * given tag is added as a class name. A failure reading the config or assets leaves the list
     * empty. A parse error stops the loop, keeping names already added.
     */
    public void loadPluginClassNames() {
        List<String> entries;
        pluginClassNames.clear();
        try {
            String configName = ConfigClient.getInstance().getValue(StringDecoder.decrypt2(new byte[0], 101));
            entries = AssetConfigLoader.loadEntries(this.application, configName);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;

        }
        try {
            Logger.logDebug(StringDecoderB.decode(new byte[0], 244), StringDecoder.decrypt2(new byte[0], 201) + entries.size());
            for (int i = 0; i < entries.size(); i++) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // External general and parameter entities are switched off before parsing;
                    // parsers that reject these features throw ParserConfigurationException, which
                    // is ignored so parsing still goes ahead.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // not every parser supports these features
                }
                Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entries.get(i).getBytes()))
                        .getDocumentElement();
                if (documentElement != null) {
                    Element classNameElement = (Element) documentElement.getElementsByTagName(StringDecoder.decrypt2(new byte[0], 3)).item(0);
                    if (!(classNameElement == null || pluginClassNames.contains(classNameElement.getTextContent()))) {
                        pluginClassNames.add(classNameElement.getTextContent());
                    }
                }
            }
        } catch (Exception parseError) {
            parseError.printStackTrace();
        }
    }

    public final void loadPlugins() {
        for (String className : pluginClassNames) {
            loadPlugin(className);
        }
    }

    /**
     * The class must extend BaseAdAgent and have a public no-argument constructor. It is kept only
     * if init, given the current activity, returns true; any failure to load or create it is
     * printed and the plugin is skipped.
     */
    public final void loadPlugin(String className) {
        if (className != null) {
            ClassLoader classLoader = SessionRegistry.class.getClassLoader();
            try {
                if ($assertionsOff || classLoader != null) {
                    Class pluginClass = classLoader.loadClass(className);
                    if (BaseAdAgent.class.isAssignableFrom(pluginClass)) {
                        BaseAdAgent plugin = (BaseAdAgent) pluginClass.newInstance();
                        if (plugin.init(getCurrentActivity())) {
                            this.plugins.add(plugin);
                            return;
                        }
                        return;
                    }
                    return;
                }
                throw new AssertionError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a class by name and invokes a no-argument method on a new instance. The result is {0,
     * 0} whether the call succeeds or fails.
     */
    public int[] callReflectiveInit() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decrypt2(new byte[0], 67));
            cls.getDeclaredMethod(StringDecoderB.decode(new byte[0], 113)).invoke(cls.newInstance());
            return new int[]{0, 0};
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
            return new int[]{0, 0};
        } catch (Exception invokeError) {
            invokeError.printStackTrace();
            return new int[]{0, 0};
        } catch (Throwable throwable) {
            return new int[]{0, 0};
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * loadFrom decides validity; on success the session is stored under its id, replacing any
     * earlier session with that id, and a StartupRunnable is queued.
     */
    public void registerAd(String json) {
        UsageSession adParam = new UsageSession();
        if (adParam.loadFrom(json)) {
            synchronized (this) {
                this.adParams.put(Integer.valueOf(adParam.getSessionId()), adParam);
                TaskRunner.execute(new StartupRunnable(this, adParam));
            }
        }
    }

    /**
     * Main show path. It filters, merges parameters into the registered session, sweeps old
     * sessions, positions the layout, and then either dispatches native data or posts an
     * OpenAdTask. True from the posted path means only that the task was scheduled.
     */
    public boolean openAd(UsageSession ad, AdHost adHost) {
        AdFilter adFilter = HostRegistry.adFilter;
        // A blocked platform is refused unless the session is marked force-show; the failure is
        // reported and the session marked blocked before false is returned.
        if (adFilter != null && adFilter.isActive() && HostRegistry.adFilter.isBlocked(ad.getPlatform()) && !ad.isForceShow()) {
            ad.reportFailure(StringDecoder.decrypt2(new byte[0], 164), "");
            Logger.logDebug(StringDecoderB.decode(new byte[0], 49), StringDecoderB.decode(new byte[0], 223));
            ad.markBlocked();
            return false;
        }
        UsageSession adParam = getAdParam(ad.getSessionId());
        if (adParam != null) {
            HashMap<String, String> params = adParam.getParams();
            if (!ad.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 39))) {
                ReportBuilder.buildSummary(params);
            }
            adParam.copyParams(ad);
            // Read after copyParams so the plugin is chosen by the merged current key.
            String platform = adParam.getCurrentKey();
            if (this.adParams.size() > 30) {
                releaseExpiredAds();
            }
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 157), StringDecoderB.decode(new byte[0], 26) + adParam.getDescription());
            scheduleAdReload(adParam);
            BaseAdAgent plugin = findPluginByName(platform);
            String appId = adParam.getAppId();
            adjustLayoutGravity(adParam);
            // Without a plugin the native data for the session is dropped as well as the failure
            // being reported.
            if (plugin == null) {
                adParam.reportFailure("", StringDecoder.decrypt2(new byte[0], 158) + platform);
                Logger.logNotice(StringDecoderB.decode(new byte[0], 77), StringDecoderB.decode(new byte[0], 91) + platform);
                NativeAdBridge.getInstance().removeNativeData(adParam.getSessionId());
                return false;
            }
            adParam.markLoading();
            // Two app ids skip the plugin and dispatch native data directly. For others, native
            // data found by createAdFromParam is dispatched only when the app id read afterwards
            // matches a given value.
            if (!appId.equalsIgnoreCase(StringDecoder.decrypt2(new byte[0], 64)) && !appId.equalsIgnoreCase(StringDecoderB.decode(new byte[0], 228))) {
                if (createAdFromParam(ad) != null) {
                    String updatedAppId = adParam.getAppId();
                    if (TextUtils.equals(StringDecoderB.decode(new byte[0], 29), updatedAppId)) {
                        return NativeAdBridge.getInstance().dispatchNativeAd(adParam, adHost);
                    }
                }
                // startFirst runs before the OpenAdTask is posted to the main thread.
                adParam.startFirst();
                MainHandler.post2(new OpenAdTask(this, adHost, plugin, adParam));
                return true;
            }
            return NativeAdBridge.getInstance().dispatchNativeAd(adParam, adHost);
        }
        Logger.logDebug(StringDecoder.decrypt2(new byte[0], 129), StringDecoder.decrypt2(new byte[0], 168));
        return false;
    }

    /**
     * Looks up native data by the session id and refreshes that data's own session from the given
     * one. Returns null when there is no native data or when ad is null.
     */
    public NativeAdData createAdFromParam(UsageSession ad) {
        if (ad != null) {
            Logger.logInfo(StringDecoder.decrypt2(new byte[0], 63), StringDecoderB.decode(new byte[0], 113) + ad.getSessionId() + StringDecoder.decrypt2(new byte[0], 224) + ad.getAppId());
            NativeAdData nativeAd = (NativeAdData) NativeAdBridge.getInstance().getNativeData(ad.getSessionId());
            if (nativeAd != null) {
                nativeAd.getADParam().updateFrom(ad);
            }
            return nativeAd;
        }
        Logger.logNotice(StringDecoderB.decode(new byte[0], 172), StringDecoder.decrypt2(new byte[0], 96));
        return null;
    }

    /**
     * Only two lastAction values schedule a PreloadTask, 2000 ms later on the main thread.
     */
    public final void scheduleAdReload(UsageSession ad) {
        if (ad != null && (ad.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 24)) || ad.getLastAction().equals(StringDecoderB.decode(new byte[0], 206)))) {
            MainHandler.postDelayed2(new PreloadTask(this), 2000L);
        }
    }

    /**
     * Uses 0 for position and size.
     */
    public NativeAdData requestAdByName(String name) {
        return requestAd(name, 0, 0, 0, 0);
    }

    /**
     * The request map is wrapped in a new UsageSession that is not put in adParams; the native
     * data lookup uses that session's id. A reply without the expected key gives null.
     */
    public NativeAdData requestAd(String name, int x, int y, int width, int height) {
        HashMap<String, String> requestMap = AdConfigManager.parseJsonMap(AdHelper.buildAdRequest(name, x, y, width, height, 0));
        if (requestMap.containsKey(StringDecoder.decrypt2(new byte[0], 33))) {
            return createAdFromParam(new UsageSession(requestMap));
        }
        Logger.logNotice(StringDecoderB.decode(new byte[0], 29), StringDecoder.decrypt2(new byte[0], 138) + name);
        return null;
    }

    public AdHost createCallback(UsageSession ad) {
        return new AdViewPlacer(this, ad);
    }

    public void addAdView(View view, String type) {
        addViewToGroup(view, type, createAdContainer(type));
    }

    public void addAdViewWithParam(View view, String type, UsageSession adParam) {
        addViewToGroup(view, type, getAdLayout(type, adParam));
    }

    /**
     * Two types append to the group; all others clear it first. Two types get FrameLayout params,
     * with MATCH_PARENT by WRAP_CONTENT centred when the view has none; two get an
     * AdClickListener.
     */
    public final void addViewToGroup(View view, String type, ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (!StringDecoderB.decode(new byte[0], 175).equals(type) && !StringDecoder.decrypt2(new byte[0], 0).equals(type)) {
                viewGroup.removeAllViews();
            }
            if (StringDecoderB.decode(new byte[0], 66).equals(type) || StringDecoder.decrypt2(new byte[0], 27).equals(type)) {
                try {
                    // A view holding non-FrameLayout params fails this cast; the exception is
                    // logged and the view is still added.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    Logger.logInfo(StringDecoderB.decode(new byte[0], 210), e.getMessage());
                }
            } else if (StringDecoderB.decode(new byte[0], 175).equals(type) || StringDecoderB.decode(new byte[0], 205).equals(type)) {
                view.setOnClickListener(new AdClickListener(this));
            }
            // addView rejects a child that already has a parent, so the view's current parent is
            // added in its place.
            if (view.getParent() != null) {
                view = (View) view.getParent();
            }
            viewGroup.addView(view);
        }
    }

    /**
     * Acts only for two app ids or two lastAction values, and only for platforms with a given
     * prefix. A step count under 100 pins the layout bottom-centre (81). From 100 up it stores
     * count minus 100 and pins it top-centre (49); for example 130 stores "30".
     */
    public final void adjustLayoutGravity(UsageSession adParam) {
        String appId = adParam.getAppId();
        String lastAction = adParam.getLastAction();
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 159), StringDecoder.decrypt2(new byte[0], 33) + appId + StringDecoder.decrypt2(new byte[0], 118) + lastAction + StringDecoder.decrypt2(new byte[0], 99) + adParam.getStepCount());
        if (TextUtils.equals(appId, StringDecoderB.decode(new byte[0], 244)) || TextUtils.equals(appId, StringDecoder.decrypt2(new byte[0], 75)) || TextUtils.equals(lastAction, StringDecoderB.decode(new byte[0], 70)) || TextUtils.equals(lastAction, StringDecoder.decrypt2(new byte[0], 104))) {
            try {
                int stepCount = adParam.getStepCount();
                // getAdLayout can return null; the resulting exception is caught and logged below.
                FrameLayout adLayout = getAdLayout(StringDecoder.decrypt2(new byte[0], 32), adParam);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adLayout.getLayoutParams();
                if (adParam.getPlatform().startsWith(StringDecoderB.decode(new byte[0], 211))) {
                    if (stepCount < 100) {
                        layoutParams.gravity = 81;
                    } else {
                        adParam.putParam(StringDecoderB.decode(new byte[0], 179), "" + (stepCount - 100));
                        layoutParams.gravity = 49;
                    }
                    adLayout.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                Logger.logThrowable(StringDecoder.decrypt2(new byte[0], 0), StringDecoderB.decode(new byte[0], 25), e);
            }
        }
    }

    /**
     * Closes native ads matching the given name through NativeAdBridge.
     */
    public void hideAdInternal(String unitId) {
        NativeAdBridge.getInstance().closeNativeAdByName(unitId);
    }

    /**
     * Prefers SdkAgent's top activity and falls back to the last activity recorded by
     * activityOnCreate; null if both are absent.
     */
    public Activity getCurrentActivity() {
        Activity activity = SdkAgent.getInstance().getTopActivity();
        if (activity != null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[0], 155), StringDecoderB.decode(new byte[0], 118) + activity.getLocalClassName());
        }
        return activity == null ? AdManager3.getDefault().getLastActivity() : activity;
    }
}
