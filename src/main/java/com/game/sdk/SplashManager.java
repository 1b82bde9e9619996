package com.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.RenveTro.UiMulRoGdxEO.banner.SdkBridge;
import com.libExtention.FileOpener;
import com.unity3d.player.UnityCallAndroid;

import java.util.ArrayList;
import java.util.List;

import app.config2.RemoteConfig;
import app.support.MainHandler;
import config2.PromoConfig;

/**
 * The launch flow that the launcher (com.quanerel.DeeplinkActivity) runs: consent
 * (com.ralmevio.AgreementActivity), the runtime permissions with the notice shown over them
 * (ShareTask2 opens com.milelia.PopupActivity; the answer comes back to the launcher), the remote
 * config, then the game activity (PromoConfig.getFooterText()), where the splash/interstitial ad
 * shows. A refused consent closes the launcher.
 */
public class SplashManager {
    private static final String TAG = "SplashManager";
    /** How long the launcher waits for the remote config before it goes on. */
    static final long CONFIG_TIMEOUT_MS = 3000L;

    private static SplashManager instance;

    private Activity launcher;
    private Uri launchData;
    private Bundle launchExtras;
    private boolean gameStarted;

    public static synchronized SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    /** The launcher is showing: the flow starts over for it. */
    public void onResume(Activity activity) {
        launcher = activity;
        gameStarted = false;
    }

    /** Starts the flow on the launcher with the deep link's data and extras. */
    public void onCreateActivity(final Activity activity, Uri data, Bundle extras) {
        launcher = activity;
        launchData = data;
        launchExtras = extras;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (SdkBridge.isUnavailable(activity)) {
            FileOpener.setWorker(new FileOpener.Worker() {
                private boolean done;

                @Override
                public void start() {
                    if (done) {
                        return;
                    }
                    done = true;
                    FileOpener.setWorker(null);
                    onConsentGiven(activity);
                }

                @Override
                public void stop() {
                    if (done) {
                        return;
                    }
                    done = true;
                    FileOpener.setWorker(null);
                    Log.i(TAG, "consent refused: the launcher closes");
                    activity.finish();
                }
            });
            SdkBridge.initWithActivity(activity, 0);
        } else {
            onConsentGiven(activity);
        }
    }

    private void onConsentGiven(Activity activity) {
        UnityCallAndroid._canInitAds = true;
        String[] permissions = getRequestPermissions(this);
        if (permissions.length == 0 || activity.isFinishing()) {
            launchNextActivity(activity);
            return;
        }
        MainHandler.post2(new ShareTask2(this, activity));
        MainHandler.post2(new ShowDialogTask(this, activity));
    }

    /** The runtime permissions the app declares and does not hold yet. */
    public static String[] getRequestPermissions(SplashManager sdk) {
        Activity activity = sdk.launcher;
        List<String> result = new ArrayList<>();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isRuntime(pm, permission) && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        result.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info: " + e);
        }
        return result.toArray(new String[0]);
    }

    private static boolean isRuntime(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** After consent and permissions: fetch the remote config, then go on to the game. */
    public void launchNextActivity(Activity activity) {
        launcher = activity;
        RemoteConfig.getSharedInstance().fetch(new ActivityResultListener(this, activity));
        MainHandler.postDelayed2(new LaunchActivityTask(this, activity), CONFIG_TIMEOUT_MS);
    }

    /** The last step of the launcher: open the game, whose start shows the splash/interstitial ad. */
    public static void callShowInterstitial(SplashManager owner, Activity activity) {
        owner.startGame(activity);
    }

    void startGame(Activity activity) {
        if (gameStarted || activity == null) {
            return;
        }
        String game = PromoConfig.getInstance().getFooterText();
        if (TextUtils.isEmpty(game)) {
            Log.e(TAG, "no game activity is configured");
            return;
        }
        gameStarted = true;
        Intent intent = new Intent();
        intent.setClassName(activity, game);
        if (launchData != null) {
            intent.setData(launchData);
        }
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
