/*
 * Captures a pay type and amount, and on run passes both to the two-argument AdSdk orderPay
 * overload.
 */
package com.game.sdk;

// Task for payment order
public class OrderPayTask implements Runnable {
    public final int payType;
    public final int amount;

    public OrderPayTask(int payType, int amount) {
        this.payType = payType;
        this.amount = amount;
    }
    
    @Override
    public void run() {
        AdSdk.getInstance().orderPay(payType, amount);
    }
}
