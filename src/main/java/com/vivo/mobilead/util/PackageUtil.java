/*
 * Asks AppLauncher whether the package is installed, and answers false if that check throws.
 */
package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Whether an app is installed.
 */
public class PackageUtil {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            return AppLauncher.isAppInstalled(context, packageName);
        } catch (Exception e) {
            return false;
        }
    }
}
