/*
 * The Application, which starts the app's modules in two phases. attachBaseContext marks the
 * launch, initialises the SDK agent and the utility library, then runs the ServiceLoader's
 * AppLifecycleCallbacks and AppLifecycle services and the analytics, payment and session-registry
 * managers. onCreate walks those modules again with their create hooks and registers the activity
 * tracker. Last, it adds one hook object to AppBootstrap, through which the game activity's events
 * reach the modules.
 */
package com.channel.vivo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ads.manager.core.SessionRegistry;
import com.blankj.utilcode.util.Utils;
import com.branefen.core.payment.PayManager;
import com.sdk.analytics.dispatch.AnalyticsManager;
import com.sdk.core.social.SocialManager;

import java.util.List;

import app.startup2.AppBootstrap;
import app.startup2.AppLaunch;
import app.startup2.SdkAgent;
import app.support.Prefs;
import app.util.ActivityTracker;
import callbacks.CompletionListener;
import lifecycle.AppLifecycle;
import lifecycle.AppLifecycleCallbacks;
import registry.ServiceLoader;

/**
 * The app's Application: runs the start-up hooks of the modules (the service registries' lifecycle
 * implementations, analytics, payment, social, the ad session registry, storage, the activity trackers)
 * and hands the game activity's lifecycle on to them through app.startup2.AppBootstrap.
 */
public class AdApplication extends Application {
    private static final String TAG = "AdApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppLaunch.markLaunch();
        SdkAgent.getInstance().init(this);
        Utils.init(this);
        // For each callback object, onAttachBaseContext runs before onPreInit.
        for (AppLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onAttachBaseContext(this, base);
            callbacks.onPreInit();
        }
        for (AppLifecycle lifecycle : appLifecycles()) {
            // Each module's initAsync starts before its onAttach. The completion listener only
            // logs, so start-up never waits for it.
            lifecycle.initAsync(new CompletionListener() {
                @Override
                public void onFinish() {
                    Log.i(TAG, "module start-up finished");
                }
            });
            lifecycle.onAttach(base);
        }
        AnalyticsManager.getInstance().applicationAttachBaseContext(this, base);
        PayManager.getInstance().applicationAttachBaseContext(this, base);
        // The session registry comes after analytics and payment, the same order onCreate uses.
        SessionRegistry.getSharedInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Prefs is initialised before any module's create hook runs.
        Prefs.init(this);
        // The tracker gets the application context before its callbacks are registered, so
        // activity events that arrive later find it already set.
        ActivityTracker.getInstance().context = this;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance().lifecycleCallbacks);
        for (AppLifecycleCallbacks callbacks : lifecycleCallbacks()) {
            callbacks.onApplicationCreate(this);
            callbacks.onInit(this);
        }
        for (AppLifecycle lifecycle : appLifecycles()) {
            lifecycle.onCreate(this);
        }
        AnalyticsManager.getInstance().applicationOnCreate(this);
        AnalyticsManager.getInstance().init(this);
        PayManager.getInstance().applicationOnCreate(this);
        SessionRegistry.getSharedInstance().applicationOnCreate(this);
        // The hooks are added only after every module has handled onCreate.
        AppBootstrap.addHooks(MODULE_HOOKS);
    }

    static List<AppLifecycleCallbacks> lifecycleCallbacks() {
        // The list is looked up on each call rather than cached, so every phase and every activity
        // event walks whatever ServiceLoader returns at that moment.
        return ServiceLoader.getInstance().getServices(AppLifecycleCallbacks.class);
    }

    static List<AppLifecycle> appLifecycles() {
        return ServiceLoader.getInstance().getServices(AppLifecycle.class);
    }

    /**
     * One shared instance, so its paymentStarted flag holds across all activities of the process.
     */
    private static final ModuleHooks MODULE_HOOKS = new ModuleHooks();

    /** The game activity's lifecycle, handed to every module. */
    static final class ModuleHooks implements AppBootstrap.ActivityHooks {
        /**
         * Makes PayManager.init run for the first activity created only; later activities get just
         * activityOnCreate.
         */
        private boolean paymentStarted;

        @Override
        public void onCreate(Activity activity) {
            for (AppLifecycleCallbacks callbacks : lifecycleCallbacks()) {
                callbacks.onActivityCreate(activity);
            }
            AnalyticsManager.getInstance().activityOnCreate(activity);
            if (!paymentStarted) {
                paymentStarted = true;
                PayManager.getInstance().init(activity);
            }
            PayManager.getInstance().activityOnCreate(activity);
            SocialManager.getInstance().activityOnCreate(activity);
            SessionRegistry.getSharedInstance().activityOnCreate(activity);
        }

        @Override
        public void onResume(Activity activity) {
            for (AppLifecycleCallbacks callbacks : lifecycleCallbacks()) {
                callbacks.onActivityResume(activity);
            }
            AnalyticsManager.getInstance().activityOnResume(activity);
            PayManager.getInstance().activityOnResume(activity);
            SocialManager.getInstance().activityOnResume(activity);
            SessionRegistry.getSharedInstance().activityOnResume(activity);
        }

        @Override
        public void onPause(Activity activity) {
            for (AppLifecycleCallbacks callbacks : lifecycleCallbacks()) {
                callbacks.onActivityPause(activity);
            }
            AnalyticsManager.getInstance().activityOnPause(activity);
            PayManager.getInstance().activityOnPause(activity);
            SocialManager.getInstance().activityOnPause(activity);
            SessionRegistry.getSharedInstance().activityOnPause(activity);
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            // New intents go only to payment and social, and results only to analytics, payment
            // and social; neither reaches the lifecycle callbacks or the session registry.
            PayManager.getInstance().activityOnNewIntent(intent);
            SocialManager.getInstance().activityOnNewIntent(activity, intent);
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
            PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
            SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public void onDestroy(Activity activity) {
            // Destroy reaches the modules in the same order as create: the lifecycle callbacks,
            // then analytics, payment, social and the session registry.
            for (AppLifecycleCallbacks callbacks : lifecycleCallbacks()) {
                callbacks.onActivityDestroy(activity);
            }
            AnalyticsManager.getInstance().activityOnDestroy(activity);
            PayManager.getInstance().activityOnDestroy(activity);
            SocialManager.getInstance().activityOnDestroy(activity);
            SessionRegistry.getSharedInstance().activityOnDestroy(activity);
        }
    }
}
