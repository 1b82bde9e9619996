package app.util;

import app.support.MainHandler;

/** Runs work on the main thread ahead of what is already queued there. */
public class MainThreadRunner {
    public static void runAtFront(Runnable runnable) {
        MainHandler.getHandler().postAtFrontOfQueue(runnable);
    }
}
