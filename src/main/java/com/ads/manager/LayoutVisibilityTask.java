/*
 * Hides the current activity's overlay containers. It looks them up in the registry's layout
 * cache, keyed by the activity's hash code turned into a string, and passes each one to the
 * registry's hideLayout along with the force flag.
 */
package com.ads.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ads.manager.core.SessionRegistry;

import java.util.HashMap;

/** Hides every overlay container of the current activity (the registry is paused). */
public class LayoutVisibilityTask implements Runnable {
    public final SessionRegistry registry;
    public final boolean force;

    public LayoutVisibilityTask(SessionRegistry registry, boolean force) {
        this.registry = registry;
        this.force = force;
    }

    @Override
    public void run() {
        Activity activity = this.registry.getCurrentActivity();
        // Without a current activity there is no cache key to build, so nothing is hidden.
        if (activity == null) {
            return;
        }
        HashMap<String, FrameLayout> containers = this.registry.layoutCache.get("" + activity.hashCode());
        // If no containers were cached for this activity, the task does nothing.
        if (containers != null) {
            for (FrameLayout layout : containers.values()) {
                this.registry.hideLayout(layout, this.force);
            }
        }
    }
}
