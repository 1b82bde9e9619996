package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The service app's answer to the client check page (JumpCommand 25): whether the step waits for the
 * player (deferred), failed, and its code. The pending login or pay then goes on (PayFlowController).
 */
public class ClientCheckCallback extends Callback {
    public static final int CODE = 50008;
    public static final String DEFERRED = "deferred";
    public static final String FAILED = "failed";
    public static final String RESULT_CODE = "code";

    public ClientCheckCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        UnionSdkManager.getInstance().onPayStateChanged(Helpers.stringToBoolean(getParam(DEFERRED), false),
                Helpers.stringToBoolean(getParam(FAILED), false), Helpers.stringToInt(getParam(RESULT_CODE), 0));
    }
}
