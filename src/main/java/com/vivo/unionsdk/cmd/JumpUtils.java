package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.cookie.WebPage;
import com.vivo.unionsdk.ui.UnionPageActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/** Opens the SDK's pages: the web page in the app, or a page of the service app by jump type. */
public class JumpUtils {
    /** WebPage parameter carrying the address to load. */
    public static final String PARAM_URL = "url";

    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        HashMap<String, String> pageParams = new HashMap<>();
        if (params != null) {
            pageParams.putAll(params);
        }
        pageParams.put(PARAM_URL, url);
        UnionPageActivity.open(activity, WebPage.class, pageParams);
    }

    public static void jumpTo(Activity activity, String url, String packageName, HashMap<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    /** Opens the game center at the URL; without one the page opens in the app. */
    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        String target = UrlHelpers.appendParams(url, params);
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                LOG.w("JumpUtils", "no game center for " + target);
            }
        }
        jumpToClientActivity(activity, url, packageName, params);
    }
}
