/*
 * Runnable that defers AdSdk.orderPay with an int id and a parameter map, which it holds by
 * reference until run.
 */
package com.game.sdk;

import java.util.HashMap;

public class OrderPayMapTask2 implements Runnable {
  public final int orderId; public final HashMap payParams;
  public OrderPayMapTask2(int id, HashMap params) {
    orderId = id;
    payParams = params;
  }

  @Override
  public void run() {
    AdSdk.getInstance().orderPay(orderId, payParams);
  }
}
