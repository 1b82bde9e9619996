package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

/**
 * Hears the orders the order server confirmed later (missed orders): they reach the game the same way as a
 * direct result, and a paid one is reported as charged.
 */
public class PayResultHandler2 implements PaymentManager.PayResultCallback {

    public final PayManager host;
    private final PayResultHandler handler;

    public PayResultHandler2(PayManager host) {
        this.host = host;
        this.handler = new PayResultHandler(host);
    }

    @Override
    public void onPayResult(PayParams payOrder) {
        handler.onPayResult(payOrder);
        if (payOrder.getErrorCode() == 0 && payOrder.getPartnerId().length() > 0) {
            host.TJChargeResult(payOrder.getPartnerId());
        }
    }
}
