/*
 * Runs short background jobs on one process-wide executor that every caller shares through
 * getInstance or getExecutor. It has at most four worker threads, and tasks wait in the queue
 * while all four are busy.
 */
package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared background pool for short tasks (disk reads, time sync, rule reports). */
public class ThreadPool {
    private static final ThreadPool instance = new ThreadPool();
    private final ExecutorService executor;

    private ThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        // With an unbounded queue the pool never grows past the core size, so the fifth concurrent
        // task waits in the queue rather than getting a new thread.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "app-pool-" + count.incrementAndGet());
                        // Daemon threads do not keep the JVM alive for queued work.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Idle threads, core ones included, end after 30 seconds, so an idle pool holds no
        // threads; new ones are numbered on from the counter, e.g. app-pool-5.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPool getInstance() {
        return instance;
    }

    public static ExecutorService getExecutor() {
        return instance.executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
