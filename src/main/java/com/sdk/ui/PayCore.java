package com.sdk.ui;

import android.text.TextUtils;

import com.RenveTro.UsMGS.payment.OrderManager;
import com.RenveTro.UsMGS.payment.PayActionListener;
import com.RenveTro.UsMGS.payment.PayParams;
import com.RenveTro.UsMGS.payment.PayResultListener;
import com.RenveTro.UsMGS.payment.PaymentManager;
import com.o.sdk.pay.PaySdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import support.Logger;

/**
 * Places the game's orders: an order (by product, amount and channel, or as JSON) gets its serial, goes to the
 * trade-id listener and then to PaymentManager.processOrder; every result PaymentManager reports comes back to the
 * result listeners, then the trade-id listener hears that the order is finished.
 */
public class PayCore {

    private static final String TAG = "PayCore";
    private static final List<PayResultListener> listeners = new CopyOnWriteArrayList<PayResultListener>();
    private static volatile PayActionListener mainCallback;
    private static final Random random = new Random();

    private static final PayResultListener statusListener = new PayResultListener() {
        @Override
        public void onPayResult(PayParams result) {
            for (PayResultListener listener : listeners) {
                listener.onPayResult(result);
            }
            PayActionListener callback = mainCallback;
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Override
        public void onEvent(PaySdk paySdk) {
            for (PayResultListener listener : listeners) {
                listener.onEvent(paySdk);
            }
        }
    };

    private static void ensureRegistered() {
        PaymentManager manager = PaymentManager.instance();
        if (manager.statusListener != statusListener) {
            manager.setStatusListener(statusListener);
        }
    }

    public static int getMarketType2() {
        return PaymentManager.instance().getMarketType();
    }

    /** The channel type the player paid with last. */
    public static int getPlatformCode() {
        return PaymentManager.instance().loadSavedPayType();
    }

    public static int getDefaultPayType2() {
        return PaymentManager.instance().getDefaultPayType();
    }

    public static void setMainCallback(PayActionListener listener) {
        mainCallback = listener;
    }

    public static void addListener(PayResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        ensureRegistered();
    }

    /** A new order serial: time, then random digits. */
    static String newSerial() {
        return System.currentTimeMillis() + String.format("%06d", random.nextInt(1000000));
    }

    /** The channel type for a requested type: a registered channel's own type, else the game's pay code resolved. */
    static int channelType(int requested) {
        PaymentManager manager = PaymentManager.instance();
        if (manager.findChannelByPayType(requested) != null) {
            return requested;
        }
        return manager.resolvePayType(requested);
    }

    private static void place(PayParams params) {
        ensureRegistered();
        if (TextUtils.isEmpty(params.getPartnerId())) {
            params.setPartnerId(newSerial());
        }
        if (TextUtils.isEmpty(params.getOrderId())) {
            params.setOrderId(params.getPartnerId());
        }
        if (params.getVersion() == 0) {
            params.setVersion(1);
        }
        OrderManager.getInstance().addOrder(params);
        PayActionListener callback = mainCallback;
        if (callback != null) {
            callback.onResult(params);
        }
        Logger.logDebug(TAG, "order " + params.getPartnerId() + " for " + params.getPrepayId() + " via " + params.getPayType());
        PaymentManager.instance().processOrder(params);
    }

    public static void startPay(String productId, int price, int payType, String payInfo, String summary) {
        PayParams params = new PayParams();
        params.setPrepayId(productId);
        params.setPayMethod(price);
        params.setPayType(channelType(payType));
        params.setSubject(payInfo);
        params.setDescription(summary);
        place(params);
    }

    /** Places an order given as a JSON object of PayParams fields (unknown fields are kept as extras). */
    public static void reportPayInfo(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "bad order JSON: " + e);
        }
        PayParams params = new PayParams(map);
        params.setPayType(channelType(params.getPayType()));
        place(params);
    }
}
