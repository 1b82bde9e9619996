package settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The one thread the event stores are read, written and uploaded on, so their work runs in order. */
public class DbExecutor {
    private static final DbExecutor instance = new DbExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "event-db");
            t.setDaemon(true);
            return t;
        }
    });

    public static DbExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
