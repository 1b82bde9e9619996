package com.vivo.mobilead.antifraud.deviceid.reader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

/**
 * Reads the vendor's advertising id. A reader overrides {@link #fetchId()} or {@link #readId()};
 * {@link #fetchId(long)} runs it on a worker thread and gives "" when it takes longer than the timeout
 * (a vendor service may never answer).
 */
public abstract class IdFetcher {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "id-fetcher");
            thread.setDaemon(true);
            return thread;
        }
    });

    public String fetchId(long timeoutMillis) {
        Future<String> future = WORKERS.submit(new Callable<String>() {
            @Override
            public String call() {
                return fetchId();
            }
        });
        try {
            String id = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }

    public String fetchId() {
        return readId();
    }

    public String readId() {
        return "";
    }
}
