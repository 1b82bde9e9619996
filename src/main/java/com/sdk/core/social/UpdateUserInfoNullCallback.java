/*
 * Logs the outcome of a user-info refresh that UpdateUserInfoTask started with mode 0. The agent
 * type, status and data go to the debug log and nowhere else.
 */
package com.sdk.core.social;

import callback.PayCallback;
import callback.PayResult;

import java.util.HashMap;

import support.Logger;

public class UpdateUserInfoNullCallback implements PayCallback {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoNullCallback(final UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final PayResult payResult) {
        // The status prints as -1 and the map stays empty when the agent answers with null.
        HashMap<String, String> result = new HashMap<String, String>();
        if (payResult != null) {
            result.putAll(payResult.getData());
        }
        // no caller waits for this answer: it is only logged
        Logger.logDebug("SocialManager", "user info of agent " + task.agentType + ": " + (payResult != null ? payResult.getStatus() : -1) + " " + result);
    }
}
