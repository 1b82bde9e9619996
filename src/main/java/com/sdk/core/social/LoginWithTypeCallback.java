/*
 * Receives the answer to a login that LoginWithTypeTask started and only logs it at debug level,
 * with the agent type, the status and the result data.
 */
package com.sdk.core.social;

import callback.PayCallback;
import callback.PayResult;

import java.util.HashMap;

import support.Logger;

public class LoginWithTypeCallback implements PayCallback {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(final LoginWithTypeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final PayResult payResult) {
        // A null result is logged as status -1 with an empty map. The loginType does not appear in
        // the message.
        HashMap<String, String> result = new HashMap<String, String>();
        if (payResult != null) {
            result.putAll(payResult.getData());
        }
        // no caller waits for this answer: it is only logged
        Logger.logDebug("SocialManager", "login of agent " + task.agentType + ": " + (payResult != null ? payResult.getStatus() : -1) + " " + result);
    }
}
