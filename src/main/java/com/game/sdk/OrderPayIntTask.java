/*
 * Runnable that passes an int product id to the int overload of orderPay on the AdSdk singleton.
 */
package com.game.sdk;

public class OrderPayIntTask implements Runnable {

    public final int productId;

    public OrderPayIntTask(int productId) {
        this.productId = productId;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(productId);
    }
}
