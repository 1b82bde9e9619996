/*
 * Holds a reference to a map of order parameters and, when run, hands that same map to the map
 * overload of orderPay on the AdSdk singleton. Changes made to the map before run are seen.
 */
package com.game.sdk;

import java.util.HashMap;

public class OrderPayMapTask implements Runnable {
    public final HashMap orderParams;

    public OrderPayMapTask(HashMap orderParams) {
        this.orderParams = orderParams;
    }

    @Override
    public void run() {
        AdSdk.getInstance().orderPay(orderParams);
    }
}
