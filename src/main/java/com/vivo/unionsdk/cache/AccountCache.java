/*
 * Maps keys to account records in one static map guarded by the class lock. On a miss for the
 * account key, it falls back to the plugin registry's record for the current package. That
 * fallback is looked up on each call and is never stored in the map.
 */
package com.vivo.unionsdk.cache;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.SdkConstants;

import java.util.HashMap;
import java.util.Map;

/** Accounts by key; SdkConstants.ACCOUNT_KEY reads the signed-in account of the current app. */
public class AccountCache {
    private static final Map<String, PluginInfo> ACCOUNTS = new HashMap<>();

    public static synchronized void putAccount(String key, PluginInfo info) {
        ACCOUNTS.put(key, info);
    }

    public static synchronized PluginInfo getAccount(String key) {
        PluginInfo info = ACCOUNTS.get(key);
        if (info == null && SdkConstants.ACCOUNT_KEY.equals(key)) {
            String pkg = PluginRegistry.getInstance().getCurrentPackage();
            info = PluginRegistry.getInstance().findPluginByPackage(pkg);
        }
        return info;
    }
}
