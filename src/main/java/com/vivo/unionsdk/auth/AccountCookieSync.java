/*
 * Stores an account's cookie string in encrypted form, keyed by a plugin's display id, and later
 * decrypts it and installs each name/value pair into the WebView CookieManager. One shared
 * instance is reached through getInstance(Context), which also records the application context
 * that every storage call uses, so that method must run before saveAccountCookie, loadCookies or
 * getLastAccount. Saving also records the id as the last account, and loadCookies falls back to
 * that account when the current plugin has no display id.
 */
package com.vivo.unionsdk.auth;

import strings.AppInfo;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountCookieSync {
    /**
     * Static and overwritten by each getInstance(Context) call; it is null until the first such
     * call.
     */
    private static Context appContext;

    public static final class Holder {
        private static final AccountCookieSync INSTANCE = new AccountCookieSync();

        public static AccountCookieSync getInstance() {
            return Holder.INSTANCE;
        }
    }

    //使用内部类的方式来获取对象
    public static AccountCookieSync getInstance(Context ctx) {
        // Keeping the application context stops an Activity passed in from being held by this
        // static field.
        appContext = ctx.getApplicationContext();
        return Holder.getInstance();
    }

    private AccountCookieSync() {
    }

    /**
     * Splits the string into items, then each item into a pair. Empty items and items that do not
     * split into exactly two parts are dropped, a later duplicate name replaces an earlier one,
     * and only names are trimmed. Null or empty input gives an empty map.
     */
    private static Map<String, String> parseCookies(String cookie) {
        Map<String, String> cookieMap = new HashMap<String, String>();

        if (TextUtils.isEmpty(cookie)) {
            return cookieMap;
        }

        String[] cookies = cookie.split(AppInfo.decrypt2(new byte[]{}, 1));
        for (String cookieItem : cookies) {
            if (TextUtils.isEmpty(cookieItem)) {
                continue;
            }
            String[] cookiePair = cookieItem.split(StringDecoderB.decrypt(new byte[]{}, 14));
            if (cookiePair.length == 2) {
                cookieMap.put(cookiePair[0].trim(), cookiePair[1]);
            }
        }
        return cookieMap;
    }

    public boolean saveAccountCookie(PluginInfo plugInfo, String cookie) {
        String id = plugInfo != null ? plugInfo.getDisplayId() : null;
        boolean ret = false;
        // Returns false without touching storage when either the id or the cookie is empty. An
        // exception is logged and also yields false.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, id, cookie);
                // The last-account record is updated even when encrypt returns false.
                CookieEncryptUtil.updateLastAccount(appContext, id);
                ret = encrypted;
            } catch (Exception e) {
                LOG.i(AppInfo.decrypt2(new byte[]{}, 185), AppInfo.decrypt2(new byte[]{}, 25) + e.toString());
            }
        }
        return ret;
    }

    public void loadCookies(SyncCallback callback) {
        if (callback == null) {
            return;
        }
        String id = null;
        // When no plugin info comes back, id stays null and the method completes at once.
        PluginInfo pluginInfo = CookieHelper.parsePayResult(StringDecoderB.decrypt(new byte[]{}, 28));
        if (pluginInfo != null) {
            id = pluginInfo.getDisplayId();
            if (TextUtils.isEmpty(id)) {
                id = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecoderB.decrypt(new byte[]{}, 171), AppInfo.decrypt2(new byte[]{}, 194) + id);

                LoginManager.getInstance().reportEvent(id);
            }
        }

        if (TextUtils.isEmpty(id)) {
            LOG.i(StringDecoderB.decrypt(new byte[]{}, 175), StringDecoderB.decrypt(new byte[]{}, 202));
            callback.onComplete();
            return;
        }

        try {
            String cookies = CookieEncryptUtil.decrypt(appContext, id);
            if (TextUtils.isEmpty(cookies)) {
                // This return still runs the finally block, so the callback fires on every path
                // once the null check has passed.
                return;
            }

            CookieManager.getInstance().setAcceptCookie(true);
            for (Map.Entry<String, String> entry : parseCookies(cookies).entrySet()) {
                CookieManager.getInstance().setCookie(StringDecoderB.decrypt(new byte[]{}, 108),
                        entry.getKey() + StringDecoderB.decrypt(new byte[]{}, 230) + entry.getValue());
            }
            // flush writes the cookies set above to persistent storage.
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            LOG.e(AppInfo.decrypt2(new byte[]{}, 72), StringDecoderB.decrypt(new byte[]{}, 35) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
