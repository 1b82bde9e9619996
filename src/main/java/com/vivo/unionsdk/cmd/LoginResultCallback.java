/*
 * Builds an account record from a login answer, registers it for this app's package and then tells
 * UnionSdkManager about the login.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.auth.UnionSdkManager;

/** The service app signed an account in. */
public class LoginResultCallback extends Callback {
    public static final int CODE = 50001;
    public static final String ACCOUNT_ID = "accountId";
    public static final String OPEN_ID = "openid";
    public static final String USER_NAME = "name";
    public static final String AUTH_TOKEN = "authtoken";
    public static final String TOKEN = "token";

    public LoginResultCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        // Each field is read by its key from the answer JSON, and a field that is missing stays
        // null.
        PluginInfo info = new PluginInfo();
        info.setAccountId(getParam(ACCOUNT_ID));
        info.setOpenId(getParam(OPEN_ID));
        info.setUserName(getParam(USER_NAME));
        info.setAuthToken(getParam(AUTH_TOKEN));
        info.setToken(getParam(TOKEN));
        // Without a context, the record gets no package and is not registered, but the login is
        // still announced.
        if (context != null) {
            info.setPackageName(context.getPackageName());
            PluginRegistry.getInstance().init(context);
            // Registered under the app's own package, which AccountCache's account-key fallback
            // looks up as the current package.
            PluginRegistry.getInstance().register(context.getPackageName(), info, null);
        }
        UnionSdkManager.getInstance().notifyLogin(info);
    }
}
