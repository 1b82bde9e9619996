/*
 * Runnable that PaySdk posts after a successful payment; when it runs, it asks OrderManager to
 * query that partner id's order with retries.
 */
package com.o.sdk.pay;

import com.RenveTro.UsMGS.payment.OrderManager;

public class QueryTask implements Runnable {
    public final String partnerId;

    public QueryTask(PaySdk paySdk, final String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public void run() {
        OrderManager.getInstance().queryWithRetry(partnerId, new QueryCallback(this));
    }
}
