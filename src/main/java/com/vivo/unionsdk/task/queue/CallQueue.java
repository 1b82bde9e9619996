/*
 * Buffers SDK method calls until a client is set, then replays them one at a time on the UI
 * thread. init stores the client, schedules its initSdk call, then starts draining; enqueue adds a
 * call and also starts draining. Each drain step runs one call on the UI thread and then re-runs
 * dispatchNext, so calls run in order. The chain ends when the queue is empty or no client is set.
 */
package com.vivo.unionsdk.task.queue;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class CallQueue {
    /**
     * Bounded to 100 pending calls. offer returns false instead of blocking once the queue is
     * full, so further calls are dropped.
     */
    private ArrayBlockingQueue<MethodCall> pendingCalls = new ArrayBlockingQueue<MethodCall>(100);
    private ISdkClient sdkClient;

    public void init(ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> params,
                     final SdkInitCallback callback, final InitCallback initCallback) {
        this.sdkClient = sdkClient;
        // initSdk is scheduled before the first dispatch, so it is queued on the UI thread ahead
        // of any buffered calls.
        initSdk2(context, appId, params, callback, initCallback);
        dispatchNext();
    }

    private void initSdk2(final Context context, final String appId, final Map<String, String> params,
                          final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoderB.decrypt(new byte[]{}, 71), StringDecoderB.decrypt(new byte[]{}, 203));
                    sdkClient.initSdk(context, appId, params, callback, initCallback);
                } catch (Throwable e) {
                    LOG.e(StringDecoderB.decrypt(new byte[]{}, 12), StringDecoder.decrypt2(new byte[]{}, 88));
                    // A throwing initSdk is routed to the proxy client's onCrash instead of
                    // escaping the task.
                    SdkInitManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodCall call) {
        pendingCalls.offer(call);
        dispatchNext();
    }

    private void dispatchNext() {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 223), StringDecoder.decrypt2(new byte[]{}, 99));
        // Calls enqueued before init find sdkClient null and wait here until init starts the
        // drain.
        if (pendingCalls.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 98), StringDecoderB.decrypt(new byte[]{}, 220));

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The emptiness check is repeated because each enqueue can post its own dispatch
                // task, and an earlier task may already have emptied the queue.
                if (!pendingCalls.isEmpty()) {
                    MethodCall call = pendingCalls.poll();
                    call.invoke(sdkClient);
                }
                dispatchNext();
            }
        });
    }
}
