/*
 * Runnable that passes one order id string to the single-string orderPay overload on the AdSdk
 * singleton.
 */
package com.game.sdk;

public class OrderPayIdTask implements Runnable {
    public final String orderId;

    public OrderPayIdTask(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderId);
    }
}
