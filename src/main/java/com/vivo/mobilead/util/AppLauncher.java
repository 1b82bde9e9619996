package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DeepLink;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.BackUrlInfo;

/** Opens what an ad click leads to: the ad's deep link, an installed app, or the app's store page. */
public class AppLauncher {

    public static DeepLinkResult openDeepLink(Context context, AdItem2 ad, BackUrlInfo backUrlInfo, int requestCode) {
        // Code 1 means no link or an empty url; code 2 comes from start when the activity could
        // not be started.
        DeepLink link = ad == null ? null : ad.getDeepLink();
        if (link == null || TextUtils.isEmpty(link.getUrl())) {
            return new DeepLinkResult(false, 1, "no deep link");
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Throws NameNotFoundException for a package that is not installed, which is the false
            // case; flags 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName, AdItem2 ad, String positionId, String adType,
                               String requestCode) {
        // Null when the package has no launcher activity, and then nothing is started; the result
        // of start is not passed back.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent);
        }
    }

    /** Opens the offered app's page in the app store. */
    public static void openAppDetail(Context context, AdItem2 ad, AdClickParams params) {
        AppInfo app = ad == null ? null : ad.getAppInfo();
        if (app == null || TextUtils.isEmpty(app.getPackageName())) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
    }

    private static DeepLinkResult start(Context context, Intent intent) {
        try {
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new DeepLinkResult(true, 0, "");
        } catch (ActivityNotFoundException | SecurityException e) {
            return new DeepLinkResult(false, 2, String.valueOf(e.getMessage()));
        }
    }
}
