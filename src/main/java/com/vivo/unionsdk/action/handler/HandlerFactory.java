package com.vivo.unionsdk.action.handler;

import app.strings2.StringDecoderB;

import com.vivo.unionsdk.open.template.SdkCall;

/**
 * SDK 处理器工厂
 */
public class HandlerFactory {

    /**
     * 创建对应的 SDK 处理器
     *
     * @param sdkCall SDK 调用信息
     * @return SDK 处理器
     */
    public static SdkHandler create(SdkCall sdkCall) {
        String callName = sdkCall.getCall();
        if (callName.equals(StringDecoderB.decrypt2(new byte[]{}, 91))) {
            return new RealNameSdkHandler();
        }
        return new LoggingSdkHandler();
    }
}
