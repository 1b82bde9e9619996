/*
 * Turns each callback result into an EventMessage with code 2 and posts it on the default
 * EventBus.
 */
package com.game.sdk;

import org.greenrobot.eventbus.EventBus;

public class ResultEventPublisher implements ResultCallback2 {
    @Override
    public void onResult(boolean success, String msg) {
        EventBus.getDefault().post(new EventMessage(2, success, msg));
    }
}
