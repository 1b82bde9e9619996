package app.support;

import android.os.Looper;

/**
 * Runs the app's view and dialog tasks on the main thread: execute and post queue the task on
 * the main looper, runOnMainThread runs it at once when already there.
 */
public class TaskRunner {

    public static void execute(Runnable task) {
        MainHandler.post2(task);
    }

    public static void post(Runnable task) {
        MainHandler.post2(task);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainHandler.post2(task);
        }
    }
}
