/*
 * Runs work on one shared background HandlerThread that is created and started when the class
 * loads, with a Handler bound to its looper. Every entry point goes through that handler: plain
 * and delayed posts, cancellation by Runnable, and postMessage, which replaces any pending message
 * that carries the same what code.
 */
package com.vivo.ic.dm.thread;

import strings.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class BackgroundTasks {

    private static HandlerThread thread = null;
    private static Handler handler = null;
    static  {
        thread = new PriorityHandlerThread(StringDecoder.decode(new byte[]{}, 52));
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    public interface Callback2 {
        void onResult(Object o);
    }
    /**
     * Removing first keeps at most one pending message per what code, and the Runnable travels as
     * the message callback.
     */
    public static void postMessage(int what, Runnable r) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public static void runWithPriority(Runnable r, int priority) {
        runDelayedWithPriority(r, 0, priority);
    }

    public static void runDelayedWithPriority(Runnable r, long delay,
                                              int priority) {
        // Thread.setPriority is applied to the shared thread object on every call, so the most
        // recent caller's priority is the one in effect.
        thread.setPriority(priority);
        // Already on the background thread and not delayed: run inline instead of posting
        if (delay <= 0 && thread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            handler.postDelayed(r, delay);
        }
    }

    public static void cancel(Runnable r) {
        handler.removeCallbacks(r);
    }

    public static void post(Runnable r) {
        runDelayedWithPriority(r, 0, Thread.NORM_PRIORITY);
    }
}
