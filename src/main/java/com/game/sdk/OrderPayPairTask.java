/*
 * Captures an order id and an extra string and, when run, passes both to the two-string orderPay
 * overload on the AdSdk singleton.
 */
package com.game.sdk;

public class OrderPayPairTask implements Runnable {

    public final String orderId;
    public final String payExtra;

    public OrderPayPairTask(String orderId, String payExtra) {
        this.orderId = orderId;
        this.payExtra = payExtra;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderId, payExtra);
    }
}
