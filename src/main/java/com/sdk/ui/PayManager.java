package com.sdk.ui;

import android.content.Context;

import app.startup2.SdkAgent;
import support.Logger;

import com.sdk.analytics.dispatch.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

/** The pay bridge's record of ready channels (type and fee-point XML) and its report of confirmed orders. */
public class PayManager {

    private static final String TAG = "PayBridge";
    private static final Map<Integer, String> channelFeeInfo = new HashMap<Integer, String>();

    public static void onChannelInited(int payType, String feeInfo) {
        synchronized (channelFeeInfo) {
            channelFeeInfo.put(payType, feeInfo == null ? "" : feeInfo);
        }
        Logger.logDebug(TAG, "channel ready: " + payType);
    }

    public static boolean isChannelInited(int payType) {
        synchronized (channelFeeInfo) {
            return channelFeeInfo.containsKey(payType);
        }
    }

    /** Reports an order the order server confirmed. */
    public static void reportOrder(HashMap<String, String> order) {
        Context ctx = SdkAgent.getInstance().currentContext();
        if (ctx == null || order == null) {
            return;
        }
        AnalyticsManager.getInstance().event(ctx, "pay_order_confirmed", new HashMap<String, String>(order));
    }
}
