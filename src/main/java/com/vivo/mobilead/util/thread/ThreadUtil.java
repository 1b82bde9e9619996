/*
 * Runs tasks on a shared cached pool, delays them through one scheduler thread, and posts them to
 * the main thread. Delayed pool work is tracked by its task in a shared map, so removeCallbacks
 * can cancel it as well as any main-thread post of the same task. All state is static and shared
 * process-wide.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the ad SDK's work on a background pool, delayed background work, and main-thread posts.
 */
public class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * This single thread only times delays; the work itself is handed to the pool, so one slow
     * task never holds back other timers.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    /**
     * Maps each caller's task to its pending future. It is keyed by the task itself, so
     * removeCallbacks needs the same instance that was scheduled.
     */
    private static final Map<Runnable, ScheduledFuture<?>> DELAYED = new ConcurrentHashMap<>();
    /**
     * Created lazily on first use. It is volatile so the double-checked locking below publishes a
     * fully built Handler to other threads.
     */
    private static volatile Handler mainHandler;

    private static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }

    /** Runs the task on the background pool after the delay; {@link #removeCallbacks} cancels it. */
    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        DELAYED.put(runnable, SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                // The entry is dropped before the task runs, so removeCallbacks on a task that has
                // already started finds nothing to cancel.
                DELAYED.remove(runnable);
                execute(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS));
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler().postDelayed(runnable, delayMillis);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs at once, inside this call, rather than after the
        // current message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ScheduledFuture<?> future = DELAYED.remove(runnable);
        if (future != null) {
            // Passing false means a task already handed to the pool is not interrupted; only a
            // wait that has not yet fired is stopped.
            future.cancel(false);
        }
        // This also clears main-thread posts, because the same task may have been given to
        // postDelayed or runOnMainThread.
        mainHandler().removeCallbacks(runnable);
    }
}
