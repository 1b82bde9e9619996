/*
 * Carries the account's real-name result to UnionSdkManager: doExec reads the verified and age
 * params and hands both values on.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/** The account's real-name state (age -1: unknown). */
public class RealNameCallback extends Callback {
    public static final int CODE = 50006;
    public static final String VERIFIED = "verified";
    public static final String AGE = "age";

    public RealNameCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        // False and -1 are the defaults given to the Helpers parsers, so an absent or unreadable
        // age reaches the manager as -1.
        UnionSdkManager.getInstance().onRealNameResult(Helpers.stringToBoolean(getParam(VERIFIED), false),
                Helpers.stringToInt(getParam(AGE), -1));
    }
}
