/*
 * Default handler for any call it receives: it writes one error-level log entry ending with the
 * call's name and never invokes the call's callback, so the caller gets no result.
 */
package com.vivo.unionsdk.action.handler;

import app.strings2.StringDecoderB;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

/**
 * 日志记录处理器（默认）
 */
public class LoggingSdkHandler implements SdkHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall sdkCall) {
        LOG.e(StringDecoderB.decrypt2(new byte[]{}, 162), StringDecoderB.decrypt2(new byte[]{}, 110) + sdkCall.getCall());
    }
}
