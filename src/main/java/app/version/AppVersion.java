/*
 * Caches the installed package's version code and name in static fields, loading them from
 * PackageManager on first use, and stores or compares them against values kept in SharedPrefs.
 * reportVersion writes the current pair, and hasVersionChanged compares stored entries with the
 * installed pair. Callers must run getVersionCode before reading versionName, because only that
 * method fills it; both methods here do so.
 */
package app.version;

import app.support.SharedPrefs;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppVersion {

    /**
     * -1 means not loaded yet, so each call retries the lookup until one succeeds.
     */
    public static long versionCode = -1;
    public static String versionName = "";
    public static final String KEY = StringDecoder.decode(new byte[]{}, 76);

    /** Returns the installed version code, caching it and the version name on first call. */
    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo p = pm.getPackageInfo(context.getPackageName(), 0);
                // Android P and later return the full long code; older versions give the int
                // field, widened to long.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = p.getLongVersionCode();
                } else {
                    versionCode = p.versionCode;
                }
                versionName = p.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
                // Keeps the sentinel so a later call retries; versionName keeps its earlier value.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static void reportVersion(Context context){
        long v = getVersionCode(context);
        SharedPrefs.putLong(StringDecoderB.decode(new byte[]{}, 10),"",v);
        // Filled by the getVersionCode call above; it stays empty if every lookup so far has
        // failed.
        String x = versionName;
        SharedPrefs.putString(StringDecoder.decode(new byte[]{}, 175),"",x);
    }

    /** Returns false only when both stored entries exist and match the installed version. */
    public static boolean hasVersionChanged(Context context){
        if(SharedPrefs.contains(StringDecoder.decode(new byte[]{}, 140),"") && SharedPrefs.contains(StringDecoderB.decode(new byte[]{}, 115),""))
        {
            long v = getVersionCode(context);
            long x = SharedPrefs.getLong(StringDecoderB.decode(new byte[]{}, 83),"",-1);
            String y = SharedPrefs.getString(KEY,"","");
            // For example, installed code 12 against stored 11 returns true; a missing long reads
            // as -1.
            if(v != x || !versionName.equals(y))
                return true;
            else
                return false;
        }
        // Either entry being absent, such as before any reportVersion call, counts as a change.
        return true;
    }
}
