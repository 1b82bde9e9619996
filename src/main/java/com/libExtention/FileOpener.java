package com.libExtention;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's consent to the privacy policy and terms (AgreementActivity records it here),
 * and holds the launch step that waits on it: accept() records the consent, and the caller then
 * starts the {@link #worker}; clear() withdraws it and the caller stops the worker.
 */
public class FileOpener {
    static final String PREFS = "agreement";
    static final String KEY_ACCEPTED = "accepted";
    static final String KEY_ACCEPT_TIME = "accept_time";

    /** A step that runs once the consent is given, or stops when it is refused. */
    public interface Worker {
        void start();

        void stop();
    }

    private static Worker pendingWorker;

    private final Context context;
    public final Worker worker;

    private FileOpener(Context context) {
        this.context = context.getApplicationContext();
        this.worker = pendingWorker;
    }

    public static FileOpener forActivity(Activity activity) {
        return new FileOpener(activity);
    }

    /** Sets the step that waits for the user's answer (null when nothing waits). */
    public static synchronized void setWorker(Worker worker) {
        pendingWorker = worker;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAccepted(Context context) {
        return context != null && prefs(context).getBoolean(KEY_ACCEPTED, false);
    }

    public void accept() {
        prefs(context).edit().putBoolean(KEY_ACCEPTED, true).putLong(KEY_ACCEPT_TIME, System.currentTimeMillis()).apply();
    }

    public void clear() {
        prefs(context).edit().remove(KEY_ACCEPTED).remove(KEY_ACCEPT_TIME).apply();
    }
}
