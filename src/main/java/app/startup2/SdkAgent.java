package app.startup2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The app's handle on its Application and its activities: init(Application) registers an
 * activity tracker, whose top (resumed or last created) activity the SDK code shows its views on.
 */
public class SdkAgent implements Application.ActivityLifecycleCallbacks {
    private static final SdkAgent instance = new SdkAgent();
    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static SdkAgent getInstance() {
        return instance;
    }

    /** Told the result code of an activity result that reached the game activity. */
    public interface ResultCallback {
        void onResult(int code);
    }

    /** Told a stored result and its payload. */
    public interface PairCallback {
        void onPair(String result, String payload);
    }

    private final java.util.List<ResultCallback> resultListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addResultListener(ResultCallback callback) {
        if (callback != null && !resultListeners.contains(callback)) {
            resultListeners.add(callback);
        }
    }

    public void removeResultListener(ResultCallback callback) {
        resultListeners.remove(callback);
    }

    /** Hands an activity result code to the listeners (AppBootstrap.dispatchActivityResult). */
    public void dispatchResult(int code) {
        for (ResultCallback callback : resultListeners) {
            callback.onResult(code);
        }
    }

    private config2.ExtraConfig extraConfig;

    /** Extra settings a host handed in (AppHelper reads its switches there first); null when none. */
    public config2.ExtraConfig getExtraConfig() {
        return this.extraConfig;
    }

    public void setExtraConfig(config2.ExtraConfig config) {
        this.extraConfig = config;
    }

    /** True once the user has accepted the privacy policy (AgreementActivity). */
    public boolean isPrivacyAccepted() {
        return com.libExtention.FileOpener.isAccepted(this.application);
    }

    /** Records where the install came from (attribution) and reports it. */
    public void reportInstall(String channelId, String campaign, int type) {
        if (this.application != null) {
            this.application.getSharedPreferences("install", Context.MODE_PRIVATE).edit()
                    .putString("channel", channelId).putString("campaign", campaign).putInt("type", type).apply();
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("channel", String.valueOf(channelId));
        params.put("campaign", String.valueOf(campaign));
        params.put("type", String.valueOf(type));
        EventTracker.track("install", params);
    }

    /** Brings the game activity (config2.PromoConfig.getFooterText()) back to the front. */
    public void forwardActivity() {
        Context context = getContext();
        String game = config2.PromoConfig.getInstance().getFooterText();
        if (context == null || android.text.TextUtils.isEmpty(game)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, game);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void init(Application app) {
        if (app != null && this.application != app) {
            this.application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public Context getContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : this.application;
    }

    public Context currentContext() {
        return getContext();
    }

    public Context activityContext() {
        return getContext();
    }

    public Activity getTopActivity() {
        Activity activity = this.topActivity.get();
        if (activity != null && activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.topActivity.get() == activity) {
            this.topActivity = new WeakReference<>(null);
        }
    }
}
