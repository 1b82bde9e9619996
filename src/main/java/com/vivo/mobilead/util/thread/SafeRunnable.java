package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.Logger;

/**
 * A Runnable whose failures are logged instead of killing the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {
    private static final String TAG = SafeRunnable.class.getSimpleName();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Logger.e(TAG, String.valueOf(t), t);
        }
    }

    public abstract void safelyRun();
}
