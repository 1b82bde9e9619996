/*
 * Checks at runtime that the host app's manifest declares what is needed, and throws
 * IllegalStateException when it does not. checkActivity resolves an explicit intent aimed at the
 * app's own package and the given class name. checkPermissions walks PermissionList.permissions
 * and requires each one to appear among the package's requested permissions, using
 * hasRequestedPermission for the test.
 */
package com.vivo.mobilead.util.permission;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.Logger;

public class ManifestChecker {
    private static String TAG = "CheckManifestUtils";

    public static boolean checkActivity(Context context, String activityName) {
        Intent intent = new Intent();
        final PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        // A null result means no activity with that name is declared in this package. The method
        // therefore either returns true or throws, and never returns false.
        final ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(TAG, activityName + StringDecoder.decrypt(new byte[]{}, 245));
            throw new IllegalStateException(StringDecoderB.decrypt(new byte[]{}, 205) +
                    activityName + StringDecoderB.decrypt(new byte[]{}, 70));
        }
        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String permission : PermissionList.permissions) {

            // A missing declaration throws. On API 23 and up, a runtime denial is only logged, so
            // a permission that is declared but not granted still passes.
            if (!hasRequestedPermission(permission, context)) {
                Logger.log(TAG, StringDecoder.decrypt(new byte[]{}, 32));
                throw new IllegalStateException(StringDecoder.decrypt(new byte[]{}, 34) + permission + StringDecoder.decrypt(new byte[]{}, 22));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = packageManager.checkPermission(permission, packageName);
                if (result == PackageManager.PERMISSION_DENIED) {
                    Logger.log(TAG, StringDecoder.decrypt(new byte[]{}, 228) + permission);
                }
            }

        }
    }

    public static boolean hasRequestedPermission(String permission, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            // requestedPermissions is null when the manifest declares none, and matching uses
            // exact string equality. Any exception, such as a failed package lookup, is caught and
            // reported as not requested.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions != null) {
                for (String requestedPermission : pi.requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
