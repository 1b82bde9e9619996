/*
 * Runnable that refreshes its OrderManager's orders by calling refreshOrders with false and null.
 */
package com.RenveTro.UsMGS.payment;

public class RefreshTask implements Runnable {

    public final OrderManager owner;

    public RefreshTask(OrderManager orderManager) {
        this.owner = orderManager;
    }

    @Override
    public void run() {
        OrderManager.refreshOrders(owner, false, null);
    }
}
