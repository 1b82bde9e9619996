/*
 * Runs work on the main thread through one lazily made Handler, or on a shared cached pool of
 * daemon worker threads named unionsdk-1, unionsdk-2 and so on.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The UI thread's handler and one worker pool for the SDK. */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "unionsdk-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    };

    /**
     * A cached pool has no upper size and reuses idle threads, so many long tasks running together
     * each get a new thread.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    private static synchronized Handler ui() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, synchronously; from any other thread it is
        // queued behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ui().post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        // Always posts, even from the main thread, so a delay of 0 still runs the task later.
        ui().postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        ui().removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
