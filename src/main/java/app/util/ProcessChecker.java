/*
 * Looks up this process's pid in the ActivityManager's running-process list and reads its
 * importance; a null context, manager or list gives false.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Asks the system whether this app's process is in the foreground. */
public class ProcessChecker {
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only IMPORTANCE_FOREGROUND counts, so a visible or service importance gives
                // false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // A pid that is not in the list also gives false.
        return false;
    }
}
