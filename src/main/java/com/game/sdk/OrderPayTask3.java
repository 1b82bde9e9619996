/*
 * Runnable that defers the four-argument AdSdk.orderPay overload, passing id, amount, quantity and
 * pay type in that order, unlike the map form used by OrderPayMapTask2.
 */
package com.game.sdk;

public class OrderPayTask3 implements Runnable {
    public final int orderId; public final int amount; public final int quantity; public final String payType;

    public OrderPayTask3(int id, int payAmount, int payQuantity, String type) {
        orderId = id;
        amount = payAmount;
        quantity = payQuantity;
        payType = type;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderId, amount, quantity, payType);
    }
}
