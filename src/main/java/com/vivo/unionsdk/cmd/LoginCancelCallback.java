/*
 * Passes the service app's reason for leaving login to UnionSdkManager, or null when the answer
 * carries no reason.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;

/** The player left the service app's login. */
public class LoginCancelCallback extends Callback {
    public static final int CODE = 50002;
    public static final String REASON = "reason";

    public LoginCancelCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        UnionSdkManager.getInstance().onLoginCanceled(getParam(REASON));
    }
}
