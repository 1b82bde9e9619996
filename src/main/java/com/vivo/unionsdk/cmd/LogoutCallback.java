package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/** The account was logged out (0 by the player, 1 by the service app). */
public class LogoutCallback extends Callback {
    public static final int CODE = 50003;
    public static final String LOGOUT_CODE = "code";

    public LogoutCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        UnionSdkManager.getInstance().handleLoginResult(Helpers.stringToInt(getParam(LOGOUT_CODE), -1));
    }
}
