package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import java.util.HashMap;

/**
 * The game's trade-id listener: when an order has its serial, the pay details PayManager holds for the order
 * being placed are cached under that serial, so the result can be reported with them later.
 */
public class PayResultCallback implements PayActionListener {

    public final PayManager host;

    public PayResultCallback(PayManager host) {
        this.host = host;
    }

    @Override
    public void onFinish() {
        host.clearOrderTempInfo();
    }

    @Override
    public void onResult(PayParams orderInfo) {
        HashMap<String, String> tempInfo = PayManager.getTempInfoMap(host);
        if (orderInfo == null || tempInfo == null || tempInfo.isEmpty() || orderInfo.getPartnerId().length() == 0) {
            return;
        }
        host.putPayMap(orderInfo.getPartnerId(), tempInfo);
    }
}
