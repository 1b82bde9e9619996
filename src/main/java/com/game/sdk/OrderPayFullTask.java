/*
 * Captures a full set of order details at construction and, when run, passes all eight values
 * unchanged to the eight-argument orderPay overload on the AdSdk singleton. The fields are final,
 * so one task always submits the same order, and each new order needs a new task. Amount is an int
 * and is not checked here.
 */
package com.game.sdk;

public class OrderPayFullTask implements Runnable {
    public final String orderId;
    public final int payType;
    public final String productName;
    public final String productDesc;
    public final int amount;
    public final String currency;
    public final String notifyUrl;
    public final String extra;

    public OrderPayFullTask(String orderId, int payType, String productName, String productDesc, int amount, String currency, String notifyUrl, String extra) {
        this.orderId = orderId;
        this.payType = payType;
        this.productName = productName;
        this.productDesc = productDesc;
        this.amount = amount;
        this.currency = currency;
        this.notifyUrl = notifyUrl;
        this.extra = extra;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderId, payType, productName, productDesc, amount, currency, notifyUrl, extra);
    }
}
