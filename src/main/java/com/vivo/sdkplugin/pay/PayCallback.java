/*
 * Handles command 50203 by turning the received parameters into a pay info object and passing it
 * to UnionSdkManager's pay listener. buildPayInfo first reads a status parameter and compares it
 * with a fixed value. On a mismatch it returns null, and doExec forwards that null to the listener
 * unchanged. On a match it copies each order field from a named parameter into the builder, adds
 * two extension pairs and the ext info, and then builds the object.
 */
package com.vivo.sdkplugin.pay;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {

    public PayCallback() {
        // 50203 is the command code handed to the Callback base constructor.
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String status = getParam(StringDecoder.decrypt2(new byte[]{}, 163));
        String message = StringDecoderB.decrypt(new byte[]{}, 88) + status;
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 181), message);

        // TextUtils.equals compares by content and accepts a null status without throwing.
        if (!TextUtils.equals(status, StringDecoder.decrypt2(new byte[]{}, 26))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecoderB.decrypt(new byte[]{}, 140)));
        builder.setCpOrderNo(getParam(StringDecoderB.decrypt(new byte[]{}, 212)));
        builder.setProductName(getParam(StringDecoderB.decrypt(new byte[]{}, 199)));
        builder.setProductDesc(getParam(StringDecoderB.decrypt(new byte[]{}, 255)));
        builder.setOrderAmount(getParam(StringDecoder.decrypt2(new byte[]{}, 188)));
        builder.setVivoSignature(getParam(StringDecoder.decrypt2(new byte[]{}, 21)));
        builder.setExtUid(getParam(StringDecoder.decrypt2(new byte[]{}, 147)));
        builder.setNotifyUrl(getParam(StringDecoder.decrypt2(new byte[]{}, 152)));
        builder.setExpireTime(getParam(StringDecoderB.decrypt(new byte[]{}, 167)));

        // The first extension pair uses a fixed value, while the second takes its value from
        // getParam.
        String tsNames = StringDecoderB.decrypt(new byte[]{}, 138);
        String tsNamesKey = StringDecoder.decrypt2(new byte[]{}, 245);
        builder.appendExtParams(tsNamesKey, tsNames);

        String tsType = getParam(StringDecoder.decrypt2(new byte[]{}, 234));
        String tsTypeKey = StringDecoder.decrypt2(new byte[]{}, 252);
        builder.appendExtParams(tsTypeKey, tsType);
        builder.setExtInfo(getParam(StringDecoderB.decrypt(new byte[]{}, 127)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean direct) {
        VivoPayInfo payInfo = buildPayInfo();
        // A null payInfo from a failed status check is passed on as is.
        UnionSdkManager.getInstance().notifyPayListener(payInfo);
    }
}
