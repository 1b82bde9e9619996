package app.hook;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledFuture;

/**
 * A repeating check run by a scheduler: once marked finished, it stops its schedule and calls its callback
 * once, on the main thread.
 */
public class PollingTask implements Runnable {

    public interface Callback2 {
        void onFinished();
    }

    private volatile ScheduledFuture<?> future;
    private volatile Callback2 callback;
    private volatile boolean finished;
    private boolean called;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        if (!finished) {
            return;
        }
        ScheduledFuture<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
        synchronized (this) {
            if (called) {
                return;
            }
            called = true;
        }
        final Callback2 cb = callback;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onFinished();
                }
            });
        }
    }
}
