/*
 * Finds the name of the process the code runs in and compares it with the package name to tell
 * whether this is the main process. On Android P and later the name comes from
 * Application.getProcessName(); before that it is looked up among the running app processes by
 * this process's pid.
 */
package app.support;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** Whether the code runs in the app's main process (the one named like the package). */
public class ProcessUtils {

    public static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list leaves the name null.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = currentProcessName(context);
        // An unknown (null) name counts as the main process, so the check errs toward running
        // main-process work; a null context counts as not main.
        return name == null || name.equals(context.getPackageName());
    }
}
