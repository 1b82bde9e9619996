/*
 * Turns each result into an EventMessage of type 1 that carries the success flag and data, and
 * posts it on the default EventBus.
 */
package com.game.sdk;

import org.greenrobot.eventbus.EventBus;

public class EventPostCallback implements ResultCallback2 {
    @Override
    public void onResult(boolean success, String data) {
        EventBus.getDefault().post(new EventMessage(1, success, data));
    }
}
