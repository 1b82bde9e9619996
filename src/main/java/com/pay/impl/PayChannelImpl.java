/*
 * Implements pay type 13 as a channel that offers a choice between two other registered channels,
 * types 10 and 11, found through PaymentManager. pay binds each available channel to one dialog
 * button. It then shows the dialog when both exist, submits an order JSON straight to ReportClient
 * when only one exists, or finishes with error 1 when neither does. A button click sends a retyped
 * copy of the order through reportOrderEvent, which hands it to PayManager and then reports the
 * resulting temporary order info, device tags and parsed extension fields to AnalyticsManager. The
 * instance keeps the latest dialog in payDialog.
 */
package com.pay.impl;

import support.Logger;
import app.support.SharedPrefs;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.RenveTro.UsMGS.payment.OrderManager;
import com.branefen.core.payment.PayManager;
import com.RenveTro.UsMGS.payment.PayParams;
import com.RenveTro.UsMGS.payment.PaymentManager;
import com.RenveTro.UsMGS.payment.ConfirmDialog;
import com.o.sdk.pay.PaySdk;
import com.device.info.DeviceInfo;
import com.report.ReportClient;
import com.sdk.analytics.dispatch.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import app.startup2.SdkAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelImpl extends PaySdk {

    /**
     * Returned by getPayType; the partner channel types 10 and 11 are written as literals below.
     */
    public static final int PAY_TYPE = 13;
    public static final int PAY_ATTRIBUTE = 2;
    /**
     * Replaced on each pay call; the listeners bound to a dialog keep their own reference to that
     * dialog, not to this field.
     */
    public ConfirmDialog payDialog;
    public static final String NULL_KEY = null;

    /**
     * Sends an order to PayManager, then emits one analytics event built from the temporary order
     * info PayManager exposes afterwards. channelIndex is written into the event as a string, so
     * the button bound to type 11 produces an event carrying "11".
     */
    public static void reportOrderEvent(PayParams payParams, int channelIndex) {
        Map<String, Object> orderMap = new HashMap<String, Object>();
        String orderId = payParams.getPrepayId();
        orderMap.put(StringDecoderB.decode(new byte[]{}, 93), orderId);
        Integer payType = payParams.getPayMethod();
        orderMap.put(StringDecoderB.decode(new byte[]{}, 86), payType);
        String appId = payParams.getAppId();
        orderMap.put(StringDecoderB.decode(new byte[]{}, 54), appId);
        Integer payMethodId = payParams.getPayType();
        orderMap.put(StringDecoderB.decode(new byte[]{}, 89), payMethodId);
        String name = payParams.getSubject();
        orderMap.put(StringDecoderB.decode(new byte[]{}, 140), name);
        String price = payParams.getDescription();
        orderMap.put(StringDecoder.decrypt2(new byte[]{}, 163), price);
        orderMap.put(StringDecoderB.decode(new byte[]{}, 239), StringDecoderB.decode(new byte[]{}, 197));
        // Extras are copied after the fixed fields, so an extra whose key equals a fixed key
        // replaces that value; the cast requires getExtras to return a HashMap.
        HashMap<String, String> extras = (HashMap<String, String>) payParams.getExtras();
        if (extras != null && !extras.isEmpty()) {
            for (String key : extras.keySet()) {
                orderMap.put(key, extras.get(key));
            }
        }
        PayManager.getInstance().orderPay(orderMap);
        // Read right after orderPay; when it is null or empty, no event is sent at all.
        HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
        if (orderInfo == null || orderInfo.isEmpty()) {
        } else {
            HashMap<String, String> event = new HashMap<>();
            String bundleId = DeviceInfo.getDeviceBrandTag();
            event.put(StringDecoderB.decode(new byte[]{}, 144), bundleId);
            String packageName = DeviceInfo.getAppIdentity();
            event.put(StringDecoderB.decode(new byte[]{}, 166), packageName);
            String payPlatform = orderInfo.get(StringDecoderB.decode(new byte[]{}, 150));
            event.put(StringDecoderB.decode(new byte[]{}, 70), payPlatform);
            String payMethod = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 201));
            event.put(StringDecoderB.decode(new byte[]{}, 197), payMethod);
            String chargeId = orderInfo.get(StringDecoderB.decode(new byte[]{}, 229));
            event.put(StringDecoderB.decode(new byte[]{}, 140), chargeId);
            String useInfo = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 119));
            event.put(StringDecoderB.decode(new byte[]{}, 83), useInfo);
            String token = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 195));
            event.put(StringDecoder.decrypt2(new byte[]{}, 247), token);
            String algorithmType = String.valueOf(channelIndex);
            event.put(StringDecoderB.decode(new byte[]{}, 253), algorithmType);
            String data = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 43));
            // The serialized map in this field is merged last, so its entries override any earlier
            // event field with the same key; a parse failure is only logged, and the event is
            // still sent without those entries.
            if (data != null && data.length() > 0) {
                try {
                    HashMap<String, String> extend = SharedPrefs.parseJsonMap(data);
                    event.putAll(extend);
                } catch (Exception e) {
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 114), StringDecoder.decrypt2(new byte[]{}, 52) + e.toString());
                }
            }
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoder.decrypt2(new byte[]{}, 8), event);
        }
    }

    /**
     * Thin alias used by the button listeners; it behaves exactly like reportOrderEvent.
     */
    public static void reportOrder(PayParams payParams, int aux) {
        reportOrderEvent(payParams, aux);
    }

    /**
     * Serializes the order fields and algorithmClass into a JSON string. A JSONException is
     * printed and the fields put before it remain, so the result may be partial but is never null.
     */
    public final String buildOrderJson(PayParams payParams, int algorithmClass) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decrypt2(new byte[]{}, 52), payParams.getPrepayId());
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 40), payParams.getPayMethod());
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 150), payParams.getAppId());
            jsonObject.put(StringDecoder.decrypt2(new byte[]{}, 153), algorithmClass);
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 199), payParams.getReturnUrl());
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 193), payParams.getSubject());
            jsonObject.put(StringDecoder.decrypt2(new byte[]{}, 32), payParams.getDescription());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Name of the fee info file for this channel, decoded again on each call.
     */
    @Override
    public String getFeeInfoFileName() {
        return StringDecoderB.decode(new byte[]{}, 78);
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    /**
     * Idempotent: an already inited channel returns true at once. Fee info must load before the
     * channel is announced to PaymentManager, so a failed load returns false with no notification
     * and no onInitFinish call.
     */
    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        if (!initFeeInfo(context)) {
            return false;
        }
        PaymentManager.instance().notifyChannelReady(this);
        onInitFinish();
        return true;
    }

    /**
     * Returns true only when a channel of type 10 is registered and inited. In that case its
     * finish listener dismisses dialog, and the negative button reports a copy of payParams with
     * version 2 and pay type 10. Otherwise nothing is bound and dialog is left alone.
     */
    public final boolean bindBasePayButton(final ConfirmDialog dialog, PayParams payParams) {
        PaySdk basePayChannel = PaymentManager.instance().findChannelByPayType(10);
        if (basePayChannel != null && basePayChannel.isInited()) {
            basePayChannel.setOnBasePayFinish(new PayFinishListener() {
                @Override
                public void onPayResult(PayParams payParams) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // The setters below act on a new PayParams built from the map, not on the caller's
            // payParams, which pay still uses for the JSON path.
            HashMap<String, String> basePayParams = PayParams.toParamMap(payParams);
            final PayParams basePayPlatformParams = new PayParams(basePayParams);
            basePayPlatformParams.setVersion(2);
            basePayPlatformParams.setPayType(10);
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportOrder(basePayPlatformParams, 10);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Mirror of bindBasePayButton for type 11, bound to the positive button instead of the
     * negative one.
     */
    public final boolean bindAltPayButton(final ConfirmDialog dialog, PayParams payParams) {
        PaySdk altPayChannel = PaymentManager.instance().findChannelByPayType(11);
        if (altPayChannel != null && altPayChannel.isInited()) {
            altPayChannel.setOnBasePayFinish(new PayFinishListener() {
                @Override
                public void onPayResult(PayParams payParams) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            HashMap<String, String> altPayParams = PayParams.toParamMap(payParams);
            final PayParams altPayPlatformParams = new PayParams(altPayParams);
            altPayPlatformParams.setVersion(2);
            altPayPlatformParams.setPayType(11);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportOrder(altPayPlatformParams, 11);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Results reach the caller only through onPayFinish. It gets error -2 when this channel is not
     * inited, error 1 when neither partner channel is available, or whatever OrderManager passes
     * to the order callback.
     */
    @Override
    public void pay(Activity activity, PayParams payParams) {
        if (!isInited()) {
            payParams.setErrorCode(-2);
            onPayFinish(payParams);
            return;
        }
        payDialog = OrderManager.getInstance().showPayDialog(payParams, new OrderManager.OrderCallback() {
            @Override
            public void onOrderResult(PayParams payParams) {
                onPayFinish(payParams);
            }
        });
        // Both binds run before the branch below, so each available button is wired even on the
        // one-channel path; their results decide which path is taken.
        boolean altPayEnable = bindAltPayButton(payDialog, payParams);
        boolean basePayEnable = bindBasePayButton(payDialog, payParams);
        Logger.logDebug(StringDecoder.decrypt2(
                new byte[]{}, 169), StringDecoderB.decode(new byte[]{}, 228) + altPayEnable + StringDecoder.decrypt2(new byte[]{}, 114) + basePayEnable);
        if (!altPayEnable || !basePayEnable) {
            // Only one payment option is available: submit the order for it directly
            if (altPayEnable || basePayEnable) {
                // With only alt enabled the JSON carries 11, with only base enabled it carries 10;
                // show() is not called on this path.
                final String orderInfo = buildOrderJson(payParams, altPayEnable ? 11 : 10);
                ReportClient.submitOrder(orderInfo);
            } else {
                payParams.setErrorCode(1);
                onPayFinish(payParams);
            }
        } else {
            // Both channels are ready, so the user picks one from the dialog; unlike the event in
            // reportOrderEvent, the event below has no channel index field.
            payDialog.show();
            HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
            if (orderInfo == null || orderInfo.isEmpty()) {
            } else {
                HashMap<String, String> event = new HashMap<>();
                String bundleId = DeviceInfo.getDeviceBrandTag();
                event.put(StringDecoderB.decode(new byte[]{}, 105), bundleId);
                String packageName = DeviceInfo.getAppIdentity();
                event.put(StringDecoder.decrypt2(new byte[]{}, 34), packageName);
                String payPlatform = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 70));
                event.put(StringDecoder.decrypt2(new byte[]{}, 74), payPlatform);
                String payMethod = orderInfo.get(StringDecoderB.decode(new byte[]{}, 29));
                event.put(StringDecoderB.decode(new byte[]{}, 111), payMethod);
                String chargeId = orderInfo.get(StringDecoderB.decode(new byte[]{}, 130));
                event.put(StringDecoderB.decode(new byte[]{}, 66), chargeId);
                String useInfo = orderInfo.get(StringDecoder.decrypt2(new byte[]{}, 26));
                event.put(StringDecoder.decrypt2(new byte[]{}, 112), useInfo);
                String token = orderInfo.get(StringDecoderB.decode(new byte[]{}, 76));
                event.put(StringDecoder.decrypt2(new byte[]{}, 20), token);
                // Same merge rule as in reportOrderEvent: parsed entries override earlier fields,
                // and a parse error is logged and skipped.
                String data = orderInfo.get(StringDecoderB.decode(new byte[]{}, 184));
                if (data != null && data.length() > 0) {
                    try {
                        HashMap<String, String> extend = SharedPrefs.parseJsonMap(data);
                        event.putAll(extend);
                    } catch (Exception e) {
                        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 3), StringDecoder.decrypt2(new byte[]{}, 196) + e.toString());
                    }
                }
                AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 90), event);
            }
        }
    }
}
