package com.game.sdk;

public class OrderPayTask3 implements Runnable {
    public final int orderId; public final int amount; public final int quantity; public final String payType;

    public OrderPayTask3(int i, int i2, int i3, String str) {
        orderId = i;
        amount = i2;
        quantity = i3;
        payType = str;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderId, amount, quantity, payType);
    }
}
