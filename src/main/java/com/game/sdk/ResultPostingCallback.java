/*
 * Implements ResultCallback2 by posting to the default EventBus; subscribers get the boolean as
 * args[0], and the data string is not passed on.
 */
package com.game.sdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过EventBus发出结果的回调
 *
 * 收到结果后，以代码0和结果值构造EventMessage，并通过EventBus发送。
 */
public class ResultPostingCallback implements ResultCallback2 {
    @Override
    public void onResult(boolean result, String data) {
        // 发出EventMessage消息，通知订阅者
        EventBus.getDefault().post(new EventMessage(0, result));
    }
}
