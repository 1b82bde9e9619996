package com.vivo.mobilead.lottie;

/** Marks the sections of an animation's drawing (kept as a nesting depth). */
public class LottieLog {
    private static final ThreadLocal<Integer> DEPTH = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 0;
        }
    };

    public static void beginSection(String section) {
        DEPTH.set(DEPTH.get() + 1);
    }

    public static void endSection(String section) {
        DEPTH.set(Math.max(0, DEPTH.get() - 1));
    }

    /** How many sections are open on this thread. */
    public static int getDepth() {
        return DEPTH.get();
    }
}
