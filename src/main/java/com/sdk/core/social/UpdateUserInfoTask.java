/*
 * Runnable that SocialManager.updateUserInfo(int, int) posts. It chooses which updateUserInfo
 * overload of the agent to call from mode.
 */
package com.sdk.core.social;

import com.pay.base.AbstractPayChannel;

public class UpdateUserInfoTask implements Runnable {
    public final int agentType;
    public final int mode;

    public UpdateUserInfoTask(final SocialManager manager, final int agentType, final int mode) {
        this.agentType = agentType;
        this.mode = mode;
    }

    @Override
    public void run() {
        final AbstractPayChannel agent = SocialManager.getInstance().getAgent(agentType);
        // Checked in order: no agent ends the task. Mode 0 uses the one-argument call with
        // UpdateUserInfoNullCallback. Any other mode, for example 2, is passed through with
        // UpdateUserInfoStubCallback.
        if (agent == null) {
            // Nothing
        } else if (this.mode == 0) {
            agent.updateUserInfo(new UpdateUserInfoNullCallback(this));
        } else {
            agent.updateUserInfo(new UpdateUserInfoStubCallback(this), this.mode);
        }
    }
}
