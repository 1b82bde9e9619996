/*
 * Fetches one order's answer on its own thread, reads the JSON status and calls
 * PayManager.updatePayStatus once at the end of run.
 */
package com.RenveTro.UsMGS.payment;

import android.text.TextUtils;

import com.branefen.core.payment.PayManager;

import org.json.JSONObject;

/** Asks the order server for one order and passes its state (0 = paid, 1 = not paid) to PayManager. */
public class PayQueryThread extends Thread {

    public final PayManager owner;
    public final String orderId;

    public PayQueryThread(PayManager owner, String orderId) {
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        String answer = OrderManager.getInstance().fetchRemoteData(orderId);
        int result = 1;
        if (!TextUtils.isEmpty(answer)) {
            try {
                // Only status 0 gives 0. A missing status (read as -1), any other value, an empty
                // answer or non-JSON text all give 1.
                result = new JSONObject(answer).optInt("status", -1) == 0 ? 0 : 1;
            } catch (Exception e) {
                result = 1;
            }
        }
        owner.updatePayStatus(orderId, result);
    }
}
