/*
 * Static helpers for the SDK: device and host-app checks, lenient string parsing, package version
 * lookups, the process name, window and browser actions, APK signature hashing and a reflective
 * system property read. Several of them reach the running Application through the platform's
 * hidden ActivityThread class by reflection, so they work without a passed-in Context and fall
 * back to a default when that reflection fails. Failures are swallowed and turned into defaults
 * (-1, "", null or the given default) rather than thrown.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.client.loader.SdkInitManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;

/** Small helpers of the union SDK. */
public class Helpers {
    private static final String TAG = "Helpers";

    /** The maker's name as the SDK's own package carries it (com.<maker>.unionsdk). */
    private static final String MAKER = Helpers.class.getName().split("\\.")[1];

    public static boolean isVivoMobile() {
        // Either the manufacturer or the brand may match that segment, ignoring case.
        return MAKER.equalsIgnoreCase(Build.MANUFACTURER) || MAKER.equalsIgnoreCase(Build.BRAND);
    }

    /** The host app is not part of the system image. */
    public static boolean isThirdApp() {
        Application app = currentApplication();
        // When the Application can't be reached, the host is treated as third-party.
        if (app == null) {
            return true;
        }
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** The client runs from a downloaded plugin's class loader. */
    public static boolean isDynamicEnv() {
        // Compares the loader the init manager reports for the client with the one that loaded
        // this class, and any other loader counts as the dynamic environment.
        return SdkInitManager.getInstance().getClientClassLoader() != Helpers.class.getClassLoader();
    }

    public static int stringToInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            // Whitespace around the digits is allowed, so " 42 " gives 42, while "4.2" or a value
            // outside int range falls back to def.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean stringToBoolean(String value, boolean def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        // Any text other than true or false in any case, such as "1" or "yes", gives def.
        return def;
    }

    private static PackageInfo packageInfo(Context context, String pkg, int flags) {
        if (context == null || pkg == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /** The installed version code of a package, -1 if it isn't installed. */
    public static int getAppVersionCode(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg, 0);
        // -1 also covers a null context or package and any lookup error, since packageInfo maps
        // them all to null.
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The host's "versionName_versionCode". */
    public static String formatPackageVersion(Context context) {
        if (context == null) {
            return "";
        }
        String pkg = context.getPackageName();
        // Example: name "1.2.0" and code 120 give "1.2.0_120"; a missing version name gives
        // "_120".
        return getAppVersionName(context, pkg) + "_" + getAppVersionCode(context, pkg);
    }

    public static String getCurrentProcessNameNew(Context context) {
        // From Android P the platform returns the process name directly; on older systems, or when
        // it is empty, the running process list is searched for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            LOG.w(TAG, "process name: " + e);
        }
        // The last fallback is the package name, which is the main process's name by default;
        // context must be non-null to get here.
        return context.getPackageName();
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        // The process is killed first, and System.exit runs only if killProcess has not already
        // ended it.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openByBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // CATEGORY_BROWSABLE limits the match to activities that accept links; with no such
            // activity startActivity throws, and the error is only logged.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "no browser for " + url, e);
        }
    }

    /** SHA-256 (hex) of the first signing certificate of an APK file, null if unreadable. */
    @SuppressWarnings("deprecation")
    public static String getSignatureSha256(String apkPath) {
        Application app = currentApplication();
        if (app == null || apkPath == null) {
            return null;
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, and an archive with none yields null.
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e(TAG, "signature: " + e);
            return null;
        }
    }

    public static String getSystemProperties(String key, String def) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // error, including a refused call, returns def.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    /**
     * Returns null when the class or method can't be reached, and callers treat that as no
     * application.
     */
    private static Application currentApplication() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            return (Application) cls.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
