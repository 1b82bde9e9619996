/*
 * Turns the exit page's answer into a confirm or cancel call on UnionSdkManager.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;

/** The player's answer on the service app's exit page. */
public class ExitCallback extends Callback {
    public static final int CODE = 50005;
    public static final String CONFIRM = "confirm";

    public ExitCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        // Only the text "true", in any letter case, confirms; a missing or any other value
        // cancels.
        if (Boolean.parseBoolean(getParam(CONFIRM))) {
            UnionSdkManager.getInstance().onExitConfirmed("exit page");
        } else {
            UnionSdkManager.getInstance().onExitCanceled("exit page");
        }
    }
}
