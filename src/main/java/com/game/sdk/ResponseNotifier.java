/*
 * Creates one shared holder for a single ResponseCallback on first use: setListener replaces any
 * earlier callback, and notifyResponse forwards a boolean to it.
 */
package com.game.sdk;

import app.strings2.StringDecoderB;

/**
 * 该类是一个单例类，用于处理响应通知的相关操作。
 */
public class ResponseNotifier {
    public static ResponseNotifier instance;

    public final String value = StringDecoderB.decode(new byte[]{}, 81);
    public ResponseCallback listener = null; // 响应回调监听器

    /**
     * 获取ResponseNotifier的单例实例。
     *
     * @return ResponseNotifier的单例实例。
     */
    public static ResponseNotifier getInstance() {
        if (instance == null) {
            instance = new ResponseNotifier();
        }
        return instance;
    }

    /**
     * 设置响应回调监听器。
     *
     * @param listener 响应回调监听器。
     */
    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * 通知响应回调监听器响应结果。
     *
     * @param response 响应结果。
     */
    public void notifyResponse(boolean response) {
        // There is no null check here, so setListener must be called before any notifyResponse.
        listener.onResponse(response);
    }
}
