package com.vivo.mobilead.antifraud.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs the anti-fraud module's background tasks, once or at a fixed delay. Tasks that need the
 * server's device id wait in a queue until {@link #onServerIdReady()}.
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private static final List<Runnable> WAITING_FOR_ID = new ArrayList<>();
    private static boolean serverIdReady;

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "antifraud-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task after {@code delayMillis}; again every {@code delayMillis} when {@code repeat}.
     * {@code priority} 1 runs tasks of the id request, others run the same way.
     */
    public void schedule(Runnable task, int priority, long delayMillis, boolean repeat) {
        if (task == null) {
            return;
        }
        if (repeat && delayMillis > 0) {
            executor.scheduleWithFixedDelay(task, delayMillis, delayMillis, TimeUnit.MILLISECONDS);
        } else {
            executor.schedule(task, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the task once the server's device id is known (at once if it is). */
    public static void runWhenServerIdReady(Runnable task) {
        synchronized (WAITING_FOR_ID) {
            if (!serverIdReady) {
                WAITING_FOR_ID.add(task);
                return;
            }
        }
        getInstance().schedule(task, 0, 0, false);
    }

    public static void onServerIdReady() {
        List<Runnable> ready;
        synchronized (WAITING_FOR_ID) {
            serverIdReady = true;
            ready = new ArrayList<>(WAITING_FOR_ID);
            WAITING_FOR_ID.clear();
        }
        for (Runnable task : ready) {
            getInstance().schedule(task, 0, 0, false);
        }
    }
}
