/*
 * Receives the answer to a login that LoginTask started and writes it to the debug log, with the
 * task's agent type, the status and a copy of the result data. No other code consumes it.
 */
package com.sdk.core.social;

import callback.PayCallback;
import callback.PayResult;

import java.util.HashMap;

import support.Logger;

public class LoginNullCallback implements PayCallback {
    public final LoginTask task;

    public LoginNullCallback(final LoginTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final PayResult payResult) {
        // A null result still logs, with status -1 and an empty map.
        HashMap<String, String> result = new HashMap<String, String>();
        if (payResult != null) {
            result.putAll(payResult.getData());
        }
        // no caller waits for this answer: it is only logged
        Logger.logDebug("SocialManager", "login of agent " + task.agentType + ": " + (payResult != null ? payResult.getStatus() : -1) + " " + result);
    }
}
