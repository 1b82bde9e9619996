/*
 * Runnable that SocialManager.login(int) posts. When it runs, it looks up the agent for its type
 * and starts a login whose answer goes to LoginNullCallback.
 */
package com.sdk.core.social;

import com.pay.base.AbstractPayChannel;

public class LoginTask implements Runnable {
    public final int agentType;

    public LoginTask(final SocialManager manager, final int agentType) {
        this.agentType = agentType;
    }

    @Override
    public void run() {
        final AbstractPayChannel agent = SocialManager.getInstance().getAgent(agentType);
        // An unknown type, or a type whose agent is not registered yet, does nothing, and no
        // callback fires.
        if (agent == null) {
            // Nothing
        } else {
            agent.login(new LoginNullCallback(this));
        }
    }
}
