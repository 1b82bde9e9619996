/*
 * Runnable that, when run, has the dispatcher open an ad for the stored session, passing a
 * callback the dispatcher builds for that same session.
 */
package com.ads.manager;

public class DispatchTask implements Runnable {
    public final AdManager2 dispatcher;
    public final UsageSession event;

    public DispatchTask(AdManager2 dispatcher, UsageSession event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dispatcher.openAd(this.event, this.dispatcher.createCallback(this.event));
    }
}
