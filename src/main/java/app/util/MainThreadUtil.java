package app.util;

import android.os.Looper;

import app.support.MainHandler;

/** Runs code on the main thread. */
public class MainThreadUtil {
    /** Runs {@code runnable} on the main thread: later when called from it, posted otherwise. */
    public static void post3(Runnable runnable) {
        MainHandler.post2(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
