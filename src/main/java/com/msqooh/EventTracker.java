package com.msqooh;

import app.startup2.SdkAgent;

import com.sdk.analytics.dispatch.AnalyticsManager;

/** Sends a named event to the analytics dispatch. */
public class EventTracker {

    public static void onEvent(String name) {
        AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), name);
    }
}
