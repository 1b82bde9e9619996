/*
 * Runnable that, when run, hands its wrapped task to a setter on the PaymentManager singleton; the
 * PayManager argument is not stored.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

public class PrivilegedRunnable implements Runnable {

    public final Runnable task;

    public PrivilegedRunnable(PayManager ignored, Runnable delegateTask) {
        this.task = delegateTask;
    }

    @Override
    public void run() {
        PaymentManager paymentManager = PaymentManager.instance();
        paymentManager.setvivoPrivilegeGame(task);
    }
}
