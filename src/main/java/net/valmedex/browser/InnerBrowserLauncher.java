/*
 * Starts the in-app browser for a URL. It sends an explicit intent to the class named by
 * DeviceIds.getDeviceId() inside the application's own package, with a delegate name and the URL
 * as extras. The result is true only when startActivity does not throw, and an empty URL returns
 * false without launching anything.
 */
package net.valmedex.browser;

import appcontext.AppContext;

import app.util.DeviceIds;

import entry.AdInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class InnerBrowserLauncher {

    public static boolean openInnerBrowser(AdInfo adInfo, String url) {
        int position = 1;
        return launchInnerBrowser(url, adInfo, position);
    }

    public static boolean launchInnerBrowser(String url, AdInfo adInfo, int showDownload) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context, DeviceIds.getDeviceId());
        intent.putExtra("gdt_activity_delegate_name", "innerBrowser");
        intent.putExtra("url", url);

        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android rejects the
        // start with an exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openInnerBrowserUrl(String url) {
        return launchInnerBrowser(url, null, 0);
    }
}
