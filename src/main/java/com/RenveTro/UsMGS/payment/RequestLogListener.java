/*
 * Logs each request's configuration and session at debug level. Each is written as a prefix string
 * plus the object's toString(), under its own tag.
 */
package com.RenveTro.UsMGS.payment;

import com.branefen.core.payment.PayManager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import request.RequestListener;

import app.model.RequestConfig;
import app.model.SessionInfo;

public class RequestLogListener implements RequestListener {

    public RequestLogListener(PayManager host) {

    }

    @Override
    public void onRequest(RequestConfig config, SessionInfo session) {
        // Both config and session are dereferenced through toString(), so neither may be null
        // here.
        final String requestConfigTips = StringDecoderB.decrypt(new byte[] {}, 47) + config.toString();
        Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 216), requestConfigTips);

        String sessionTips = StringDecoderB.decrypt(new byte[] {}, 93) + session.toString();
        Logger.logDebug(StringDecoder.decrypt2(new byte[] {}, 65), sessionTips);

    }
}
