/*
 * Starts a registered session. It finds the plugin named by the session's network key through the
 * registry. If there is none, the session is failed with an empty code. Otherwise the session is
 * marked loading and then handed to the plugin's loadAD.
 */
package com.ads.manager;

import com.ads.manager.core.SessionRegistry;



/** Starts loading a newly registered session through the plugin its network key names. */
public class StartupRunnable implements Runnable {
    public final SessionRegistry registry;
    public final UsageSession request;

    public StartupRunnable(SessionRegistry registry, UsageSession request) {
        this.registry = registry;
        this.request = request;
    }

    @Override
    public void run() {
        BaseAdAgent plugin = this.registry.findPluginByName(this.request.getCurrentKey());
        if (plugin == null) {
            android.util.Log.i("StartupRunnable", "no plugin for " + this.request.getCurrentKey());
            this.request.reportFailure("", "no plugin " + this.request.getCurrentKey());
            return;
        }
        // The session is set to STATE_LOADING before loadAD runs, so a plugin that reports success
        // or failure during the call moves it on from there.
        this.request.markLoading();
        plugin.loadAD(this.request);
    }
}
