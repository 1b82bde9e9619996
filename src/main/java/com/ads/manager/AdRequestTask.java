/*
 * A runnable that reloads a session: it looks up the plugin named by the session's current key
 * and, if one is found, marks the session loading and asks the plugin to load.
 */
package com.ads.manager;

import com.ads.manager.core.SessionRegistry;

/** Refreshes a session: asks its plugin for a new ad. */
public class AdRequestTask implements Runnable {
    public final SessionRegistry registry;
    public final UsageSession request;

    public AdRequestTask(SessionRegistry registry, UsageSession request) {
        this.registry = registry;
        this.request = request;
    }

    @Override
    public void run() {
        BaseAdAgent plugin = this.registry.findPluginByName(this.request.getCurrentKey());
        // With no plugin for the key nothing happens, and the session is not marked loading.
        if (plugin != null) {
            this.request.markLoading();
            plugin.loadAD(this.request);
        }
    }
}
