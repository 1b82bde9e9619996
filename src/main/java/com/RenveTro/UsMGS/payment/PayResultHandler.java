/*
 * Receives a payment result, stores it on the PayManager host and logs a summary. It then maps the
 * result's error code to a status, reports that status through the host and broadcasts an
 * EventMessage on the default EventBus. Codes 0, 1 and 2 map to statuses 1, 2 and 3, each with its
 * own message strings. Any other code is only stored and logged. onEvent does nothing.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.game.sdk.EventMessage;
import com.o.sdk.pay.PaySdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果监听
 */
public class PayResultHandler implements PayResultListener {

    public final PayManager host;

    public PayResultHandler(PayManager host) {
        this.host = host;
    }

    @Override
    public void onPayResult(PayParams result) {
        String orderId = result.getPrepayId();
        String payType = result.getDescription();
        // When the description is empty, the subject becomes the pay type label carried in the
        // event.
        if (TextUtils.isEmpty(payType)) {
            payType = result.getSubject();
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 191), StringDecoder.decrypt2(new byte[]{}, 38) + payType);
        }
        String paymentId = result.getPartnerId();

        // Stored before the switch, so the host keeps the result even for codes outside 0 to 2.
        PayManager.setPayParams(host, result);

        String logTitle = StringDecoderB.decrypt(new byte[]{}, 132);
        String logTips = StringDecoderB.decrypt(new byte[]{}, 212) + result + StringDecoder.decrypt2(new byte[]{}, 239) + result.getErrorCode() + StringDecoderB.decrypt(new byte[]{}, 184) + logTitle;
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 153), logTips);
        // The reported status is the code plus one, e.g. code 2 reports status 3. The trailing 0
        // is the same in every case.
        switch (result.getErrorCode()) {
            case 0:
                host.reportPayResult(paymentId, result.getPayType(), 1, 0);
                // Event type 11 is used for all three outcomes; only the two message strings
                // differ.
                EventBus.getDefault().post(new EventMessage(11, StringDecoderB.decrypt(new byte[]{}, 39), orderId, payType, paymentId, StringDecoderB.decrypt(new byte[]{}, 68), logTitle));
                break;
            case 1:
                host.reportPayResult(paymentId, result.getPayType(), 2, 0);
                EventBus.getDefault().post(new EventMessage(11, StringDecoderB.decrypt(new byte[]{}, 109), orderId, payType, paymentId, StringDecoderB.decrypt(new byte[]{}, 76), logTitle));
                break;
            case 2:
                host.reportPayResult(paymentId, result.getPayType(), 3, 0);
                EventBus.getDefault().post(new EventMessage(11, StringDecoder.decrypt2(new byte[]{}, 242), orderId, payType, paymentId, StringDecoder.decrypt2(new byte[]{}, 116), logTitle));
                break;
        }
    }

    @Override
    public void onEvent(PaySdk paySdk) {

    }

}
