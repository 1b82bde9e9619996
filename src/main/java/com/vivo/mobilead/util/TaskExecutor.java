/*
 * Runs jobs on one shared fixed pool of four threads, named mobilead-task-1, mobilead-task-2 and
 * so on as they are created. Jobs beyond the four that are running wait in the pool's queue.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background pool for the ad SDK's image and file fetches.
 */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mobilead-task-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive when the other threads end.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }

    /**
     * Unlike execute, a null callable is not filtered out here; the returned Future carries the
     * callable's result or its failure.
     */
    public static <T> Future<T> submit(Callable<T> callable) {
        return POOL.submit(callable);
    }
}
