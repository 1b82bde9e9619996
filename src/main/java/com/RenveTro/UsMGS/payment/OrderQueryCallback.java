package com.RenveTro.UsMGS.payment;

import app.model.RequestConfig;
import app.model.SessionInfo;

import com.branefen.core.payment.PayManager;

/** Hears the order server's answer on a charged order: a paid order is handed on as a confirmed order. */
public class OrderQueryCallback implements ResultCallback {

    public final PayManager owner;

    public OrderQueryCallback(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(RequestConfig config, SessionInfo sessionInfo) {
        if (config == null || sessionInfo == null) {
            return;
        }
        PaymentManager.instance().handlePayCallback(config, sessionInfo);
    }
}
