package com.ads.manager;

import android.app.Activity;
import android.view.View;

import com.ads.manager.core.SessionRegistry;

/** The host the registry gives a session that was opened without one: its overlay containers. */
public class AdViewPlacer implements AdHost {
    public final SessionRegistry registry;
    public final UsageSession session;

    public AdViewPlacer(SessionRegistry registry, UsageSession session) {
        this.registry = registry;
        this.session = session;
    }

    @Override
    public Activity getActivity() {
        return this.registry.getCurrentActivity();
    }

    @Override
    public void addADView(View adView, String adKey) {
        this.registry.addAdViewWithParam(adView, adKey, this.session);
    }
}
