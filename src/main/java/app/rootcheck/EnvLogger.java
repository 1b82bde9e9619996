package app.rootcheck;

import support.Logger;

/** Log of the environment checks (root, hooks, debugging). */
public class EnvLogger {
    private static final String TAG = "EnvCheck";

    public static void logInfo(String msg) {
        Logger.logInfo(TAG, msg);
    }

    public static void logError(String msg) {
        Logger.logError(TAG, msg);
    }
}
