/*
 * Holds one shared android.os.Handler, obtained lazily from MainHandlerKt through the holder-class
 * idiom, and posts runnables to it immediately or after a delay.
 */
package app.support;

import android.os.Handler;

import mainthread.MainHandlerKt;

public class MainHandler {
    /**
     * The JVM initializes this nested class, and so its handler field, only on first access, and
     * does so exactly once.
     */
    public static class HandlerHolder {
        public static final Handler handler = MainHandlerKt.getHandler();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void post2(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }
}
