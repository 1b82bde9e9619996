/*
 * Relays an activity's lifecycle callbacks to a LifecycleRegistry, so the object returned by
 * getLifecycle follows the host, and to the AppBootstrap dispatch methods. onCreate also updates
 * the event tracker level, applies fullscreen if the promo config enables it, and schedules
 * message 0 on the AdSdk handler after 30 seconds. onPause sends message 2 at once. onResume and
 * onNewIntent both run handleDeepLink, which gathers intent extras and URI query parameters into a
 * string map for AdSdk.
 */
package com.game.sdk;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ads.manager.AdManager3;

import java.util.HashMap;
import java.util.Set;

import app.startup2.EventTracker;
import app.startup2.AppBootstrap;
import config2.PromoConfig;

public class LifecycleHelper {
    public LifecycleRegistry lifecycleRegistry;

    public LifecycleHelper(LifecycleOwner owner) {
        lifecycleRegistry = new LifecycleRegistry(owner);
    }

    /**
     * Leaves lifecycleRegistry null, so the lifecycle methods that call handleLifecycleEvent need
     * the owner constructor.
     */
    public LifecycleHelper() {
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AppBootstrap.dispatchCreate(activity);
        EventTracker.updateLevel(4);
        PromoConfig.getInstance().applyFullscreenIfEnabled(activity);
        // The delay is in milliseconds, so message 0 arrives 30 seconds after create.
        AdSdk.getInstance().mHandler.sendEmptyMessageDelayed(0, 30000);
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.log(StringDecoder.decrypt2(new byte[]{}, 230), StringDecoderB.decode(new byte[]{}, 160));
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppBootstrap.dispatchResume(activity);
        Logger.log(StringDecoderB.decode(new byte[]{}, 162), StringDecoder.decrypt2(new byte[]{}, 249));
        handleDeepLink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AppBootstrap.dispatchPause(activity);
        AdSdk.getInstance().mHandler.sendEmptyMessage(2);
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onRestart() {
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Calls checkLoadTimeout only when the caller allows it and the hide-ad flag is not 1; any
     * other flag value, including 0, permits the call.
     */
    public void showInterstitialIfAllowed(boolean allowed) {
        int hideAdFlag = AdSdk.getInstance().getHideAdFlag();
        if (allowed && hideAdFlag != 1) {
            AdManager3.getDefault().checkLoadTimeout();
        }
    }

    // 接收Intent消息
    public void onNewIntent(Activity activity, Intent intent) {
        AppBootstrap.dispatchNewIntent(activity, intent);
        Logger.log(StringDecoderB.decode(new byte[]{}, 119), StringDecoderB.decode(new byte[]{}, 228) + intent);
        handleDeepLink(intent);
    }

    // 解析深度链接参数
    public final void handleDeepLink(Intent intent) {
        if (intent == null) return;
        ComponentName componentName = intent.getComponent();
        // Deep-link handling applies only to intents with an explicit component whose class name
        // contains the promo config footer text; intents without a component are ignored.
        if (componentName != null && componentName.getClassName().contains(PromoConfig.getInstance().getFooterText())) {
            Bundle data = intent.getExtras();
            // Returning here also skips the URI's query parameters whenever the intent carries no
            // extras.
            if (data == null) return;
            HashMap<String, String> map = new HashMap<>();
            // Each extra is stored as a string: for example an Integer 3 becomes "3" and a Boolean
            // true becomes "true". Null values are dropped.
            for (String key : data.keySet()) {
                Logger.log(StringDecoder.decrypt2(new byte[]{}, 146), StringDecoderB.decode(new byte[]{}, 115) + key + StringDecoder.decrypt2(new byte[]{}, 140) + data.get(key));
                Object obj = data.get(key);
                if (obj == null) continue;
                if (obj instanceof String) {
                    map.put(key, data.getString(key));
                } else if (obj instanceof Long) {
                    map.put(key, String.valueOf(data.getLong(key)));
                } else if (obj instanceof Integer) {
                    map.put(key, String.valueOf(data.getInt(key)));
                } else if (obj instanceof Boolean) {
                    map.put(key, String.valueOf(data.getBoolean(key)));
                } else {
                    map.put(key, String.valueOf(data.get(key)));
                }
            }
            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                // Query parameters are added after the extras, so a key found in both ends up with
                // the query value; for a repeated query key, getQueryParameter keeps only the
                // first value.
                for (String key : queryParameterNames) {
                    String value = uri.getQueryParameter(key);
                    map.put(key, value);
                    Logger.log(StringDecoder.decrypt2(new byte[]{}, 255), StringDecoder.decrypt2(new byte[]{}, 61) + key + StringDecoderB.decode(new byte[]{}, 164) + value);
                }
            }
            // setDeeplinkParams is not called when nothing was collected.
            if (map.size() > 0) {
                AdSdk.getInstance().setDeeplinkParams(map);
            }
        }
    }

    // 处理返回结果
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppBootstrap.dispatchActivityResult(activity, requestCode, resultCode, data);
    }
}
