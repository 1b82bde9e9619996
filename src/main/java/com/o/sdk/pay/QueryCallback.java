/*
 * Handles the result of the delayed order query that QueryTask starts. A null or non-secure result
 * is ignored; otherwise the partner id is removed from an OrderManager entry and its pending value
 * is cleared using the result's API key.
 */
package com.o.sdk.pay;

import app.strings2.StringDecoderB;

import com.RenveTro.UsMGS.payment.ResultCallback;

import app.model.SessionInfo;
import app.model.RequestConfig;

import com.RenveTro.UsMGS.payment.OrderManager;

public class QueryCallback implements ResultCallback {

    public final QueryTask queryTask;

    public QueryCallback(QueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onResult(RequestConfig requestConfig, SessionInfo sessionInfo) {
        if (requestConfig == null)
            return;
        if (!requestConfig.isSecure()) {
            return;
        }
        OrderManager.getInstance().removeValue(StringDecoderB.decrypt(new byte[]{}, 152), queryTask.partnerId);
        String curHash = requestConfig.getApiKey();
        OrderManager.getInstance().clearPendingValue(curHash, queryTask.partnerId);
    }
}
