/*
 * Builds the restoreLogin command from plugin account data: setCommandPrams copies an account's
 * map, and addParentParam adds its parent account's ids.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.plugin.PluginInfo;

/** Hands the signed-in account back to a reconnected service app. */
public class RestoreLoginStateCommand extends BaseCommand {
    public static final String KEY = "restoreLogin";

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    /**
     * A null info leaves the params untouched; openid is put after the info's own map entries.
     */
    public void setCommandPrams(PluginInfo info) {
        if (info != null) {
            putAll(info.toMap());
            put("openid", info.getOpenId());
        }
    }

    /**
     * A null parent adds no keys.
     */
    public void addParentParam(PluginInfo parent) {
        if (parent != null) {
            put("parentAccountId", parent.getAccountId());
            put("parentOpenid", parent.getOpenId());
        }
    }
}
