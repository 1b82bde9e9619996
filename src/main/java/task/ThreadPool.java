/*
 * Lazily creates one shared cached thread pool on the first synchronized getInstance call; execute
 * hands each task to it, reusing idle threads or starting new ones.
 */
package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for background tasks.
 */
public class ThreadPool {
    private static ThreadPool instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
