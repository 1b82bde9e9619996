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

public final class SessionRegistry extends SingletonBase implements AdManager2 {
    private static final boolean $assertionsOff = true;
    public static final List<String> pluginClassNames = new ArrayList<>();
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache = new ConcurrentHashMap<>();
    public Application application = null;
    public List<BaseAdAgent> plugins = new ArrayList<>();
    public ConcurrentHashMap<Integer, UsageSession> adParams = new ConcurrentHashMap<>();
    public int layoutWidth = -1;
    public boolean enabled = true;
    public int activeState = 1;
    public int layoutMode = 0;
    public int savedWidth = -3;

    public SessionRegistry() {
        new Handler(Looper.getMainLooper());
    }

    public static int getLayoutMode(SessionRegistry registry) {
        return registry.layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public static SessionRegistry getSharedInstance() {
        return (SessionRegistry) getInstance(SessionRegistry.class);
    }

    public void loadAds() {
        TaskRunner.execute(new ShowLayoutTask(this));
    }

    public void refreshAd(String json) {
        final UsageSession adParam = parseAdParamFromMap(AdConfigManager.parseJsonMap(json));
        if (adParam != null) {
            synchronized (this) {
                TaskRunner.execute(new AdRequestTask(this, adParam));
            }
        }
    }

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

    public void updateAd(String json) {
        final UsageSession adParam;
        List<UsageSession> adParams = getSharedInstance().parseAdList(json);
        if (adParams != null) {
            adParam = adParams.get(0);
            if (adParams.size() > 1) {
                adParam.putParam(StringDecoderB.decode(new byte[0], 121), json);
            }
        } else {
            adParam = null;
        }
        HashMap<String, String> map = AdConfigManager.parseJsonMap(json);
        if (adParam != null) {
            adParam.setParams(map);
            synchronized (this) {
                TaskRunner.execute(new DispatchTask(this, adParam));
            }
        }
    }

    public void onAdClicked(String json) {
        UsageSession parseAdParamFromMap = parseAdParamFromMap(AdConfigManager.parseJsonMap(json));
        if (parseAdParamFromMap != null) {
            parseAdParamFromMap.reportStartOnce();
            AdManager3.getDefault().notifyStatusChanged(parseAdParamFromMap);
        }
        BaseAdAgent findPluginByName = parseAdParamFromMap != null
                ? findPluginByName(parseAdParamFromMap.getCurrentKey()) : null;
        if (findPluginByName != null) {
            TaskRunner.execute(new TimeOutCleanupTask(this, parseAdParamFromMap, findPluginByName));
        }
    }

    public void onAdEvent(String json) {
    }

    public void onAdEventCode(String json, int code) {
    }

    public final UsageSession parseAdParamFromMap(HashMap<String, String> map) {
        return findAdParam(map, true);
    }

    public final UsageSession findAdParam(HashMap<String, String> map, boolean update) {
        if (map == null) {
            return null;
        }
        String sessionIdStr = map.get(StringDecoder.decrypt2(new byte[0], 251));
        if (sessionIdStr == null) {
            return null;
        }
        UsageSession adParam = this.adParams.get(Integer.valueOf(sessionIdStr));
        if (update && adParam != null && map.size() > 5) {
            adParam.setParams(map);
        }
        return adParam;
    }

    public UsageSession getAdParam(int sessionId) {
        if (sessionId < 0) {
            return null;
        }
        return this.adParams.get(Integer.valueOf(sessionId));
    }

    public UsageSession parseAdParam(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return parseAdParamFromMap(AdConfigManager.parseJsonMap(str));
    }

    public List<UsageSession> parseAdList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String[] split = json.split(StringDecoderB.decode(new byte[]{-103}, 186));
        List<UsageSession> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(parseAdParamFromMap(AdConfigManager.parseJsonMap(split[i])));
        }
        return list;
    }

    public int getAdStatus(int sessionId) {
        final UsageSession adParam = getAdParam(sessionId);
        if (adParam != null) {
            return adParam.getStateCode();
        }
        return 0;
    }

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
            if (adParam.getAppId().equalsIgnoreCase(StringDecoderB.decode(new byte[0], 93)) || TextUtils.equals(adParam.getAppId(), StringDecoder.decrypt2(new byte[0], 203)) || (TextUtils.equals(adParam.getAppId(), StringDecoderB.decode(new byte[0], 123)) && createAdFromParam(ad) != null)) {
                NativeAdBridge.getInstance().closeNativeAdById(adParam.getSessionId());
            } else if (plugin != null) {
                plugin.closeAD(adParam);
            } else {
                Logger.logNotice(StringDecoderB.decode(new byte[0], 8), StringDecoderB.decode(new byte[0], 158) + platform);
            }
        }
    }

    public void removeAdParam(UsageSession adParam) {
        if (adParam != null) {
            int hashCode = adParam.getSessionId();
            if (this.adParams.containsKey(Integer.valueOf(hashCode))) {
                this.adParams.remove(Integer.valueOf(hashCode));
            }
            String appId = adParam.getAppId();
            if (appId.equalsIgnoreCase(StringDecoderB.decode(new byte[0], 131)) || appId.equalsIgnoreCase(StringDecoderB.decode(new byte[0], 92))) {
                NativeAdBridge.getInstance().removeNativeData(hashCode);
            }
            adParam.destroy();
        }
    }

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

    public void applicationAttachBaseContext(Application application2, Context context) {
        this.application = application2;
        loadPluginClassNames();
        loadPlugins();
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationAttachBaseContext(application2, context);
            }
        }
        AttachHook attachHook = HostRegistry.attachHook;
        if (attachHook != null) {
            attachHook.onAttach();
        }
        AdConfigManager.initialize();
        AdConfigManager.loadConfig();
    }

    public void applicationOnCreate(Application application2) {
        this.application = application2;
        SdkAgent.getInstance().init(application2);
        AdManager3.getDefault().init(application2);
        if (this.plugins.size() > 0) {
            for (int i = 0; i < this.plugins.size(); i++) {
                this.plugins.get(i).applicationOnCreate(application2);
            }
        }
    }

    public BaseAdAgent findPluginByName(String str) {
        for (BaseAdAgent plugin : this.plugins) {
            if (plugin != null && plugin.getName().equalsIgnoreCase(str)) {
                return plugin;
            }
        }
        return null;
    }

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

    public FrameLayout getAdLayout(String str, UsageSession adParam) {
        Activity topActivity = SdkAgent.getInstance().getCurrentActivity();
        String localClassName = topActivity.getLocalClassName();
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 243), StringDecoder.decrypt2(new byte[0], 50) + localClassName);
        if (!str.equals(StringDecoder.decrypt2(new byte[0], 227)) || (topActivity instanceof PayContext)) {
            if (!str.equals(StringDecoderB.decode(new byte[0], 92))) {
                return createContainer(topActivity, str, adParam);
            }
            return null;
        }
        return null;
    }

    public final FrameLayout createContainer(Activity activity, String type, UsageSession adParam) {
        String key = "" + activity.hashCode();
        HashMap<String, FrameLayout> hashMap = this.layoutCache.get(key);
        String platformName = StringDecoder.decrypt2(new byte[0], 99);
        if (adParam != null) {
            platformName = adParam.getPlatform();
        }
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 89), StringDecoder.decrypt2(new byte[0], 65) + platformName);
        if (hashMap != null) {
            if (adParam == null) {
                if (hashMap.containsKey(type)) {
                    FrameLayout frameLayout = hashMap.get(type);
                    if (frameLayout.getParent() != null) {
                        ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                    }
                    activity.addContentView(frameLayout, frameLayout.getLayoutParams());
                    return frameLayout;
                }
            } else if (hashMap.containsKey(platformName)) {
                FrameLayout frameLayout2 = hashMap.get(adParam.getPlatform());
                if (frameLayout2.getParent() != null) {
                    ((ViewGroup) frameLayout2.getParent()).removeView(frameLayout2);
                }
                activity.addContentView(frameLayout2, frameLayout2.getLayoutParams());
                return frameLayout2;
            } else if (adParam.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 176)) || adParam.getLastAction().equals(StringDecoderB.decode(new byte[0], 99))) {
                FrameLayout frameLayout3 = hashMap.get(adParam.getPlatform());
                if (frameLayout3 != null) {
                    return frameLayout3;
                }
                Logger.logDebug(StringDecoderB.decode(new byte[0], 197), StringDecoder.decrypt2(new byte[0], 115) + adParam.getPlatform());
                return buildJsonLayout(adParam, activity, hashMap);
            }
        } else {
            hashMap = new HashMap<>();
            FrameLayout baseLayout = new FrameLayout(activity);
            baseLayout.setTag(StringDecoderB.decode(new byte[0], 244));
            activity.addContentView(baseLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            hashMap.put(StringDecoderB.decode(new byte[0], 241), baseLayout);
            FrameLayout frameLayout6 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams4.gravity = 81;
            frameLayout6.setTag(StringDecoder.decrypt2(new byte[0], 63));
            activity.addContentView(frameLayout6, layoutParams4);
            hashMap.put(StringDecoder.decrypt2(new byte[0], 1), frameLayout6);
            hashMap.put(StringDecoderB.decode(new byte[0], 77), frameLayout6);
            FrameLayout bottomLayout = new FrameLayout(activity);
            bottomLayout.setTag(StringDecoder.decrypt2(new byte[0], 42));
            WindowManager systemService = (WindowManager) activity.getSystemService(StringDecoderB.decode(new byte[0], 41));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            systemService.getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            int i2 = displayMetrics.heightPixels;
            // i becomes the shorter side, i2 the longer one
            if (i >= i2) {
                i2 = displayMetrics.widthPixels;
                i = displayMetrics.heightPixels;
            }
            if (((float) i) / i2 > 0.8d || PromoConfig.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.layoutWidth = (i2 * 3) / 5;
            } else {
                this.layoutWidth = -1;
            }
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 137), StringDecoderB.decode(new byte[0], 223) + this.layoutWidth + StringDecoder.decrypt2(new byte[0], 39) + displayMetrics.heightPixels);
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(this.layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams5.gravity = 81;
            activity.addContentView(bottomLayout, layoutParams5);
            hashMap.put(StringDecoder.decrypt2(new byte[0], 208), bottomLayout);
            hashMap.put(StringDecoderB.decode(new byte[0], 44), bottomLayout);
            FrameLayout frameLayout7 = new FrameLayout(activity);
            frameLayout7.setTag(StringDecoder.decrypt2(new byte[0], 0));
            FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(this.layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams6.gravity = 81;
            layoutParams6.bottomMargin = 100;
            activity.addContentView(frameLayout7, layoutParams6);
            hashMap.put(StringDecoder.decrypt2(new byte[0], 70), frameLayout7);
            buildJsonLayout(adParam, activity, hashMap);
            FrameLayout frameLayout9 = new FrameLayout(activity);
            FrameLayout frameLayout10 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout9.setTag(StringDecoderB.decode(new byte[0], 185));
            frameLayout10.setTag(StringDecoderB.decode(new byte[0], 233));
            activity.addContentView(frameLayout9, layoutParams7);
            activity.addContentView(frameLayout10, layoutParams7);
            hashMap.put(StringDecoderB.decode(new byte[0], 196), frameLayout10);
            hashMap.put(StringDecoder.decrypt2(new byte[0], 58), frameLayout9);
            hashMap.put(StringDecoderB.decode(new byte[0], 254), frameLayout9);
            FrameLayout wrapLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            wrapLayout.setTag(StringDecoderB.decode(new byte[0], 183));
            activity.addContentView(wrapLayout, layoutParams8);
            hashMap.put(StringDecoderB.decode(new byte[0], 212), wrapLayout);
            FrameLayout pixelLayout = new FrameLayout(activity);
            activity.addContentView(pixelLayout, new FrameLayout.LayoutParams(1, 1));
            hashMap.put(StringDecoderB.decode(new byte[0], 156), pixelLayout);
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            hashMap.put(StringDecoderB.decode(new byte[0], 115), container);
            FrameLayout layout1 = new FrameLayout(activity);
            activity.addContentView(layout1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            hashMap.put(StringDecoder.decrypt2(new byte[0], 214), layout1);
            layout1.setOnTouchListener(new TouchListener(this));
            FrameLayout frameLayout11 = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout11.setTag(StringDecoder.decrypt2(new byte[0], 12));
            activity.addContentView(frameLayout11, layoutParams10);
            hashMap.put(StringDecoder.decrypt2(new byte[0], 249), frameLayout11);
            hashMap.put(StringDecoderB.decode(new byte[0], 201), frameLayout11);
            this.layoutCache.put(key, hashMap);
            if (hashMap.get(type) != null) {
                return hashMap.get(type);
            }
        }
        FrameLayout frameLayout12 = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout12.setTag(type);
        activity.addContentView(frameLayout12, layoutParams11);
        hashMap.put(type, frameLayout12);
        this.layoutCache.put(key, hashMap);
        return frameLayout12;
    }

    // Places a container for the session at a position read from its JSON layout parameter.
    public final FrameLayout buildJsonLayout(UsageSession adParam, Activity activity, HashMap<String, FrameLayout> hashMap) {
        if (adParam == null) {
            return null;
        }
        if (adParam.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 22)) || adParam.getLastAction().equals(StringDecoderB.decode(new byte[0], 54))) {
            String layoutJson = adParam.getParam(StringDecoderB.decode(new byte[0], 226));
            if (!TextUtils.isEmpty(layoutJson) && layoutJson.contains(StringDecoder.decrypt2(new byte[0], 29))) {
                try {
                    JSONObject jSONObject = new JSONObject(layoutJson);
                    WindowManager windowManager = (WindowManager) activity.getSystemService(StringDecoderB.decode(new byte[0], 46));
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    int i = displayMetrics.widthPixels;
                    int i2 = displayMetrics.heightPixels;
                    if (i >= i2) {
                        i = i2;
                        i2 = displayMetrics.widthPixels;
                    }
                    if (((float) i) / i2 > 0.8d) {
                        this.layoutWidth = (i2 * 3) / 5;
                    } else if (PromoConfig.getInstance().getScreenOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        this.layoutWidth = -1;
                    } else {
                        this.layoutWidth = (i2 * 3) / 5;
                    }
                    float f = ((float) i) / 100.0f;
                    float f2 = ((float) i2) / 100.0f;
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setTag(adParam.getPlatform());
                    Logger.logNotice(StringDecoder.decrypt2(new byte[0], 14), StringDecoder.decrypt2(new byte[0], 48) + this.layoutWidth + StringDecoder.decrypt2(new byte[0], 4) + displayMetrics.heightPixels);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                    int optInt = jSONObject.optInt(StringDecoderB.decode(new byte[0], 109));
                    int i3;
                    int i4;
                    int i5;
                    int i6;
                    Logger.logNotice(StringDecoderB.decode(new byte[0], 11), StringDecoderB.decode(new byte[0], 213) + optInt);
                    if (optInt != 0) {
                        if (optInt == 1) {
                            i3 = displayMetrics.widthPixels / 2;
                            i4 = 0;
                        } else {
                            i3 = displayMetrics.widthPixels / 2;
                            i4 = displayMetrics.heightPixels - ((int) (((float) this.layoutWidth) * f2 * 0.5f));
                        }
                        i5 = 0;
                        i6 = 0;
                    } else if (!jSONObject.has(StringDecoderB.decode(new byte[0], 92)) || !jSONObject.has(StringDecoderB.decode(new byte[0], 39))) {
                        i3 = displayMetrics.widthPixels / 2;
                        i4 = displayMetrics.heightPixels - ((int) (((float) this.layoutWidth) * f2 * 0.5f));
                        i5 = 0;
                        i6 = 0;
                    } else {
                        i3 = jSONObject.getInt(StringDecoder.decrypt2(new byte[0], 225));
                        i4 = jSONObject.getInt(StringDecoder.decrypt2(new byte[0], 194));
                        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 141), StringDecoderB.decode(new byte[0], 227) + i3 + StringDecoder.decrypt2(new byte[0], 70) + i4);
                        if (SdkAgent.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Log.d(StringDecoderB.decode(new byte[0], 226), StringDecoderB.decode(new byte[0], 88));
                            i5 = (int) (((float) jSONObject.getInt(StringDecoder.decrypt2(new byte[0], 62))) * f);
                            i6 = (int) (((float) jSONObject.getInt(StringDecoderB.decode(new byte[0], 42))) * f2);
                        } else {
                            Log.d(StringDecoder.decrypt2(new byte[0], 38), StringDecoderB.decode(new byte[0], 59));
                            i6 = (int) (((float) i3) * f) - (this.layoutWidth / 2);
                            i5 = (int) (((float) i4) * f2);
                        }
                    }
                    Logger.logDebug(StringDecoder.decrypt2(new byte[0], 48), StringDecoder.decrypt2(new byte[0], 158) + i3 + StringDecoderB.decode(new byte[0], 60) + i4);
                    Logger.logDebug(StringDecoder.decrypt2(new byte[0], 186), StringDecoder.decrypt2(new byte[0], 217) + i6 + StringDecoderB.decode(new byte[0], 254) + i5);
                    layoutParams.leftMargin = i6;
                    layoutParams.topMargin = i5;
                    activity.addContentView(frameLayout, layoutParams);
                    hashMap.put(adParam.getPlatform(), frameLayout);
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

    public void pauseAllWithFlag(boolean z) {
        if (z || DeviceInfo.getStoredIntSetting() != 0) {
            Logger.logNotice(StringDecoderB.decode(new byte[0], 16), StringDecoderB.decode(new byte[0], 23));
            if (this.activeState != 0) {
                Logger.logNotice(StringDecoder.decrypt2(new byte[0], 69), StringDecoder.decrypt2(new byte[0], 46));
                this.activeState = 0;
                TaskRunner.execute(new LayoutVisibilityTask(this, z));
                return;
            }
            return;
        }
        Logger.logDebug(StringDecoder.decrypt2(new byte[0], 220), StringDecoderB.decode(new byte[0], 201));
    }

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
                    this.savedWidth = -3;
                    layout.setLayoutParams(layoutParams);
                }
                layout.setVisibility(View.VISIBLE);
                return;
            }
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layout.getLayoutParams();
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 223), StringDecoder.decrypt2(new byte[0], 221) + this.layoutWidth + StringDecoder.decrypt2(new byte[0], 122) + layoutParams2.width + StringDecoderB.decode(new byte[0], 8) + this.savedWidth);
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int i = this.savedWidth;
            if (i == -3) {
                layoutParams2.width = this.layoutWidth;
            } else {
                layoutParams2.width = i;
            }
            this.savedWidth = -3;
            layout.setLayoutParams(layoutParams2);
        }
    }

    public void hideLayout(FrameLayout layout, boolean z) {
        if (z || DeviceInfo.getStoredIntSetting() != 0) {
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

    public void resumeAds() {
        if (this.activeState != 1) {
            Logger.logNotice(StringDecoderB.decode(new byte[0], 55), StringDecoder.decrypt2(new byte[0], 137));
            this.activeState = 1;
            TaskRunner.execute(new EmptyContainerCheckTask(this));
        }
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getActiveState() {
        return this.activeState;
    }

    public void reloadAds() {
        TaskRunner.execute(new ShrinkLayoutTask(this));
    }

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

    public boolean hasAd(UsageSession adParam) {
        return NativeAdBridge.getInstance().closeAd(adParam);
    }

    public boolean showLoadedAd(NativeAdData nativeAd, AdHost adHost) {
        if (nativeAd == null || nativeAd.getADParam() == null) {
            return false;
        }
        try {
            UsageSession adParam = nativeAd.getADParam();
            UsageSession adParam2 = getAdParam(adParam.getSessionId());
            HashMap<String, String> params = adParam.getParams();
            if (!adParam.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 49))) {
                ReportBuilder.buildSummary(params);
            }
            adParam2.copyParams(adParam);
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

    public void loadPluginClassNames() {
        List<String> list;
        pluginClassNames.clear();
        try {
            String configName = ConfigClient.getInstance().getValue(StringDecoder.decrypt2(new byte[0], 101));
            list = AssetConfigLoader.loadEntries(this.application, configName);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;

        }
        try {
            Logger.logDebug(StringDecoderB.decode(new byte[0], 244), StringDecoder.decrypt2(new byte[0], 201) + list.size());
            for (int i = 0; i < list.size(); i++) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // not every parser supports these features
                }
                Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(list.get(i).getBytes()))
                        .getDocumentElement();
                if (documentElement != null) {
                    Element item = (Element) documentElement.getElementsByTagName(StringDecoder.decrypt2(new byte[0], 3)).item(0);
                    if (!(item == null || pluginClassNames.contains(item.getTextContent()))) {
                        pluginClassNames.add(item.getTextContent());
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void loadPlugins() {
        for (String str : pluginClassNames) {
            loadPlugin(str);
        }
    }

    public final void loadPlugin(String str) {
        if (str != null) {
            ClassLoader classLoader = SessionRegistry.class.getClassLoader();
            try {
                if ($assertionsOff || classLoader != null) {
                    Class loadClass = classLoader.loadClass(str);
                    if (BaseAdAgent.class.isAssignableFrom(loadClass)) {
                        BaseAdAgent plugin = (BaseAdAgent) loadClass.newInstance();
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

    public int[] callReflectiveInit() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decrypt2(new byte[0], 67));
            cls.getDeclaredMethod(StringDecoderB.decode(new byte[0], 113)).invoke(cls.newInstance());
            return new int[]{0, 0};
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
            return new int[]{0, 0};
        } catch (Exception e2) {
            e2.printStackTrace();
            return new int[]{0, 0};
        } catch (Throwable th) {
            return new int[]{0, 0};
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public void registerAd(String str) {
        UsageSession adParam = new UsageSession();
        if (adParam.loadFrom(str)) {
            synchronized (this) {
                this.adParams.put(Integer.valueOf(adParam.getSessionId()), adParam);
                TaskRunner.execute(new StartupRunnable(this, adParam));
            }
        }
    }

    public boolean openAd(UsageSession ad, AdHost adHost) {
        AdFilter adFilter = HostRegistry.adFilter;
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
            String platform = adParam.getCurrentKey();
            if (this.adParams.size() > 30) {
                releaseExpiredAds();
            }
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 157), StringDecoderB.decode(new byte[0], 26) + adParam.getDescription());
            scheduleAdReload(adParam);
            BaseAdAgent plugin = findPluginByName(platform);
            String appId = adParam.getAppId();
            adjustLayoutGravity(adParam);
            if (plugin == null) {
                adParam.reportFailure("", StringDecoder.decrypt2(new byte[0], 158) + platform);
                Logger.logNotice(StringDecoderB.decode(new byte[0], 77), StringDecoderB.decode(new byte[0], 91) + platform);
                NativeAdBridge.getInstance().removeNativeData(adParam.getSessionId());
                return false;
            }
            adParam.markLoading();
            if (!appId.equalsIgnoreCase(StringDecoder.decrypt2(new byte[0], 64)) && !appId.equalsIgnoreCase(StringDecoderB.decode(new byte[0], 228))) {
                if (createAdFromParam(ad) != null) {
                    String appId2 = adParam.getAppId();
                    if (TextUtils.equals(StringDecoderB.decode(new byte[0], 29), appId2)) {
                        return NativeAdBridge.getInstance().dispatchNativeAd(adParam, adHost);
                    }
                }
                adParam.startFirst();
                MainHandler.post2(new OpenAdTask(this, adHost, plugin, adParam));
                return true;
            }
            return NativeAdBridge.getInstance().dispatchNativeAd(adParam, adHost);
        }
        Logger.logDebug(StringDecoder.decrypt2(new byte[0], 129), StringDecoder.decrypt2(new byte[0], 168));
        return false;
    }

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

    public final void scheduleAdReload(UsageSession ad) {
        if (ad != null && (ad.getLastAction().equals(StringDecoder.decrypt2(new byte[0], 24)) || ad.getLastAction().equals(StringDecoderB.decode(new byte[0], 206)))) {
            MainHandler.postDelayed2(new PreloadTask(this), 2000L);
        }
    }

    public NativeAdData requestAdByName(String name) {
        return requestAd(name, 0, 0, 0, 0);
    }

    public NativeAdData requestAd(String str, int i, int i2, int i3, int i4) {
        HashMap<String, String> parseJsonMap = AdConfigManager.parseJsonMap(AdHelper.buildAdRequest(str, i, i2, i3, i4, 0));
        if (parseJsonMap.containsKey(StringDecoder.decrypt2(new byte[0], 33))) {
            return createAdFromParam(new UsageSession(parseJsonMap));
        }
        Logger.logNotice(StringDecoderB.decode(new byte[0], 29), StringDecoder.decrypt2(new byte[0], 138) + str);
        return null;
    }

    public AdHost createCallback(UsageSession ad) {
        return new AdViewPlacer(this, ad);
    }

    public void addAdView(View view, String str) {
        addViewToGroup(view, str, createAdContainer(str));
    }

    public void addAdViewWithParam(View view, String str, UsageSession adParam) {
        addViewToGroup(view, str, getAdLayout(str, adParam));
    }

    public final void addViewToGroup(View view, String str, ViewGroup viewGroup) {
        if (viewGroup != null) {
            if (!StringDecoderB.decode(new byte[0], 175).equals(str) && !StringDecoder.decrypt2(new byte[0], 0).equals(str)) {
                viewGroup.removeAllViews();
            }
            if (StringDecoderB.decode(new byte[0], 66).equals(str) || StringDecoder.decrypt2(new byte[0], 27).equals(str)) {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    Logger.logInfo(StringDecoderB.decode(new byte[0], 210), e.getMessage());
                }
            } else if (StringDecoderB.decode(new byte[0], 175).equals(str) || StringDecoderB.decode(new byte[0], 205).equals(str)) {
                view.setOnClickListener(new AdClickListener(this));
            }
            if (view.getParent() != null) {
                view = (View) view.getParent();
            }
            viewGroup.addView(view);
        }
    }

    public final void adjustLayoutGravity(UsageSession adParam) {
        String appId = adParam.getAppId();
        String lastAction = adParam.getLastAction();
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 159), StringDecoder.decrypt2(new byte[0], 33) + appId + StringDecoder.decrypt2(new byte[0], 118) + lastAction + StringDecoder.decrypt2(new byte[0], 99) + adParam.getStepCount());
        if (TextUtils.equals(appId, StringDecoderB.decode(new byte[0], 244)) || TextUtils.equals(appId, StringDecoder.decrypt2(new byte[0], 75)) || TextUtils.equals(lastAction, StringDecoderB.decode(new byte[0], 70)) || TextUtils.equals(lastAction, StringDecoder.decrypt2(new byte[0], 104))) {
            try {
                int stepCount = adParam.getStepCount();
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

    public void hideAdInternal(String unitId) {
        NativeAdBridge.getInstance().closeNativeAdByName(unitId);
    }

    public Activity getCurrentActivity() {
        Activity activity = SdkAgent.getInstance().getTopActivity();
        if (activity != null) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[0], 155), StringDecoderB.decode(new byte[0], 118) + activity.getLocalClassName());
        }
        return activity == null ? AdManager3.getDefault().getLastActivity() : activity;
    }
}
