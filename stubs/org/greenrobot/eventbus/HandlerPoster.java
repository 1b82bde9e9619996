// Stand-in for part of EventBus's Android library (org.greenrobot:eventbus, an AAR Maven puts on no class path):
// delivers MAIN-thread events through a Handler on the given Looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {

    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(final Subscription subscription, final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventBus.invokeSubscriber(subscription, event);
            }
        });
    }
}
