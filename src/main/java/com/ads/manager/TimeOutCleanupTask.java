package com.ads.manager;

import com.ads.manager.core.SessionRegistry;

/** After a click, lets the session's plugin drop the ad it holds for it. */
public class TimeOutCleanupTask implements Runnable {
    public final SessionRegistry registry;
    public final UsageSession session;
    public final BaseAdAgent plugin;

    public TimeOutCleanupTask(SessionRegistry registry, UsageSession session, BaseAdAgent plugin) {
        this.registry = registry;
        this.session = session;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        this.plugin.clearTimeOutAd(this.session);
    }
}
