package com.vivo.mobilead.antifraud.task;

/**
 * A task of the anti-fraud module that {@link #submit()} hands to the {@link TaskScheduler}: with its
 * priority, after a delay, once or repeatedly, and (when {@code needsServerId}) only once the server's
 * device id is known. A task made with {@code enabled} false is not run.
 */
public abstract class BackgroundTask implements Runnable {
    private final boolean enabled;
    private final int priority;
    private final boolean repeat;
    private final long delayMillis;
    private final boolean needsServerId;

    public BackgroundTask(boolean enabled, int priority) {
        this(enabled, priority, false, 0L, false);
    }

    public BackgroundTask(boolean enabled, int priority, boolean repeat, long delayMillis, boolean needsServerId) {
        this.enabled = enabled;
        this.priority = priority;
        this.repeat = repeat;
        this.delayMillis = delayMillis;
        this.needsServerId = needsServerId;
    }

    public void submit() {
        if (!enabled) {
            return;
        }
        if (needsServerId) {
            TaskScheduler.runWhenServerIdReady(new BackgroundTask(true, priority) {
                @Override
                public void run() {
                    TaskScheduler.getInstance().schedule(BackgroundTask.this, priority, delayMillis, repeat);
                }
            });
        } else {
            TaskScheduler.getInstance().schedule(this, priority, delayMillis, repeat);
        }
    }
}
