/*
 * Runnable that SocialManager.login(int, int) posts. When it runs, it finds the agent for
 * agentType and calls its two-argument login with loginType, sending the answer to
 * LoginWithTypeCallback for logging.
 */
package com.sdk.core.social;

import com.pay.base.AbstractPayChannel;

public class LoginWithTypeTask implements Runnable {
    public final int agentType;
    public final int loginType;

    public LoginWithTypeTask(final SocialManager manager, final int agentType, final int loginType) {
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        final AbstractPayChannel agent = SocialManager.getInstance().getAgent(agentType);
        // If no agent exists for the type, the login is dropped without any callback.
        if (agent == null) {
            // Nothing
        } else {
            agent.login(this.loginType, new LoginWithTypeCallback(this));
        }
    }
}
