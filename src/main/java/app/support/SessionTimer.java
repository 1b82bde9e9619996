package app.support;

import android.os.SystemClock;

/** Measures how long the current app session has run, from Prefs.init on. */
public class SessionTimer {
    private static final SessionTimer shared = new SessionTimer();
    private volatile long startElapsed;

    public static SessionTimer getShared() {
        return shared;
    }

    public void init() {
        if (startElapsed == 0) {
            startElapsed = SystemClock.elapsedRealtime();
        }
    }

    public int getSessionSeconds() {
        if (startElapsed == 0) {
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - startElapsed) / 1000);
    }
}
