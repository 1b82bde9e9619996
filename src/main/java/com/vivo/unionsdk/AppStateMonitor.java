/*
 * Adds up time spent in the background across background/foreground cycles, using the elapsed-time
 * clock. A running flag is set by start() and cleared by stop() and init(). init() resets
 * everything.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

/** Tracks how long the game stays in the background while the SDK's assist features are off. */
public class AppStateMonitor {
    private final Context context;
    private final int appType;
    private boolean running;
    private long startTime;
    /**
     * 0 means "not in the background now". This works because elapsedRealtime is far above zero on
     * a running device.
     */
    private long backgroundSince;
    private long backgroundTotal;

    public AppStateMonitor(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void init() {
        running = false;
        startTime = 0L;
        backgroundSince = 0L;
        backgroundTotal = 0L;
    }

    public void start() {
        running = true;
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void onForeground() {
        if (backgroundSince > 0) {
            // Example: onBackground at 10,000 ms and onForeground at 25,000 ms add 15,000 ms. A
            // foreground call with no background before it adds nothing.
            backgroundTotal += SystemClock.elapsedRealtime() - backgroundSince;
            backgroundSince = 0L;
        }
    }

    public void onBackground() {
        // Repeated background calls keep the first timestamp, so the time is not counted twice.
        if (backgroundSince == 0L) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    public long getBackgroundTotal() {
        return backgroundTotal;
    }

    public int getAppType() {
        return appType;
    }
}
