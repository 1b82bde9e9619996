package com.RenveTro.UsMGS.payment;

import app.model.NamedCount;
import app.startup2.SdkAgent;

import com.sdk.analytics.dispatch.AnalyticsManager;

/** Keeps the union channel's last sign-in state (a name and a state code) and reports each one to analytics. */
public class PayStatusDispatcher {

    private static final PayStatusDispatcher instance = new PayStatusDispatcher();
    private volatile NamedCount result;

    public static PayStatusDispatcher getInstance() {
        return instance;
    }

    public void setResult(NamedCount result) {
        this.result = result;
    }

    public NamedCount getResult() {
        return result;
    }

    public void dispatchResult(NamedCount result) {
        if (result == null) {
            return;
        }
        AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), result.name, String.valueOf(result.count));
    }
}
