/*
 * Captures an order id, an int pay type and an extra string. When run, it passes them in that
 * order to the three-argument orderPay on the AdSdk singleton.
 */
package com.game.sdk;

public class OrderPayTask2 implements Runnable {
    public final String orderId;
    public final int payType;
    public final String payExtra;

    public OrderPayTask2(String orderId, int payType, String payExtra) {
        this.orderId = orderId;
        this.payType = payType;
        this.payExtra = payExtra;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderId, payType, payExtra);
    }
}
