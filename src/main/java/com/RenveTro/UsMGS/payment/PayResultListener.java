/*
 * Contract for receiving a payment result and a PaySdk event notification.
 */
package com.RenveTro.UsMGS.payment;

import com.o.sdk.pay.PaySdk;

public interface PayResultListener {

    public void onPayResult(PayParams result);

    void onEvent(PaySdk paySdk);

}
