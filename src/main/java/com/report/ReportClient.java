package com.report;

import com.sdk.ui.PayCore;

/** Submits an order given as JSON to the pay bridge, which places it. */
public class ReportClient {

    public static void submitOrder(String orderJson) {
        PayCore.reportPayInfo(orderJson);
    }
}
