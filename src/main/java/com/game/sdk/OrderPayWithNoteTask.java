/*
 * Captures a pay type, amount and order number string in final fields, and on run forwards them to
 * the three-argument AdSdk orderPay overload.
 */
package com.game.sdk;

// Task for payment order with an extra string argument
public class OrderPayWithNoteTask implements Runnable {
    public final int payType;
    public final int amount;
    public final String orderNo;

    public OrderPayWithNoteTask(int payType, int amount, String orderNo) {
        this.payType = payType;
        this.amount = amount;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(payType, amount, orderNo);
    }
}
