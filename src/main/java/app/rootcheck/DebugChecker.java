/*
 * Decides whether the app counts as debuggable. It first runs a shell command and compares the
 * output with an expected string. Only if they differ does it read the debuggable bit from
 * ApplicationInfo flags, log it and return it.
 */
package app.rootcheck;

import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugChecker {

    public static String runShellCommand(String command) {
        String[] cmd = new String[]{};
        try {
            return ShellExecutor.executeCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null on any failure sends checkDebuggableFlag straight to the flag check
            // instead of propagating the error.
            return null;
        }
    }

    public static boolean isDebuggable(Context context) {
        return checkDebuggableFlag(context);
    }

    public static boolean checkDebuggableFlag(Context context) {

        String result = runShellCommand(StringDecoderB.decode(new byte[]{}, 208));
        if (result != null && StringDecoderB.decode(new byte[]{}, 155).equals(result)) {
            return true;
        }
        boolean isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        EnvLogger.logInfo(StringDecoderB.decode(new byte[]{}, 77) + isDebuggable);
        return isDebuggable;
    }
}
