/*
 * Callback for a payment action: a finish signal and a PayParams result.
 */
package com.RenveTro.UsMGS.payment;

public interface PayActionListener {
    void onFinish();

    void onResult(PayParams orderInfo);
}
