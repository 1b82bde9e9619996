/*
 * Static entry points that start the SDK on first use and then pass each call to the proxy client.
 * Methods that take a context or activity call ensureStarted first. queryMissOrderResult,
 * reportOrderComplete, getChannelInfo and reportRoleInfo don't, so they reach a started SDK only
 * if an earlier call with a context has run.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.List;

/**
 * The union SDK's public door. Each call goes to SdkInitManager's proxy client, which queues it until
 * the SDK client is loaded and then replays it on the UI thread. The first call that brings a context
 * starts the SDK (the host's package name stands as the app id).
 */
public class VivoUnionSDK {
    /**
     * Set once under the class lock and never reset, so initialize runs at most once per process.
     */
    private static boolean started;

    private VivoUnionSDK() {
    }

    /**
     * A null context leaves started false, so a later call with a real context can still start the
     * SDK.
     */
    private static synchronized void ensureStarted(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        // Uses the application context when there is one and falls back to the given context; its
        // package name becomes the app id.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkInitManager.getInstance().initialize(app, app.getPackageName(), new VivoConfigInfo());
    }

    private static ISdkClient client() {
        return SdkInitManager.getInstance().getProxyClient();
    }

    public static void onPrivacyAgreed(Context context) {
        ensureStarted(context);
        // The client gets the caller's own context, not the application context used for startup.
        client().onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        ensureStarted(activity);
        client().login(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        ensureStarted(activity);
        client().registerAccountCallback(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        ensureStarted(activity);
        client().payV2(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        ensureStarted(activity);
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        ensureStarted(activity);
        client().getRealNameInfo(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        ensureStarted(context);
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String transNo) {
        client().queryOrderResult(transNo);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isSuccess) {
        client().reportOrderComplete(transNos, isSuccess);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }
}
