package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import java.util.concurrent.CountDownLatch;

/**
 * Marks a shipped order as consumed on the order server for a caller that waits: the server's answer
 * ("" when none) goes into result[0], then the latch opens.
 */
public class OrderJsonTask implements Runnable {

    public final PayManager owner;
    public final String payload;
    public final String[] result;
    public final CountDownLatch latch;

    public OrderJsonTask(PayManager owner, String payload, String[] result, CountDownLatch latch) {
        this.owner = owner;
        this.payload = payload;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            result[0] = OrderManager.getInstance().consumeOrder(payload);
        } finally {
            latch.countDown();
        }
    }
}
