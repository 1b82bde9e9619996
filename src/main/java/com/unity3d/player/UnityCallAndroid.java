/*
 * Static bridge methods that report display size, locale, network type, app label and device and
 * build details, and that hold two flags set from outside. Most values come through the utilcode
 * Utils application context. DoVibrator relies on CustomUnityPlayerActivity.currentActivity to run
 * on the UI thread when an activity exists. GetNetwork, GetAppName, GetMacAddress and GetProvider
 * check for or catch failures and return null or a fixed status instead.
 */
package com.unity3d.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UnityCallAndroid {

    /**
     * Exposed through CanInitAds. Nothing in this class assigns it, so it stays false unless it is
     * set from outside.
     */
    public static boolean _canInitAds;
    /**
     * Written by SetVIPType and otherwise read directly as a public field.
     */
    public static boolean IsVIP;
    /**
     * Created on the first DoVibrator call and reused afterwards.
     */
    private static Vibrator vibrator;

    public static int GetHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static int GetWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static String GetLanguage() {
        return Utils.getApp().getResources().getConfiguration().locale.getLanguage();
    }

    public static String GetNetwork() {
        ConnectivityManager connectivityManager;
        NetworkInfo info;
        // Returned when there is no active network or the active one is not connected.
        String status = "notReachable";

        if (Utils.getApp() != null) {
            connectivityManager = (ConnectivityManager) Utils.getApp()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return status;
            }
            // Only Wi-Fi and mobile are named. Other connected types fall through to the final
            // return, as does a missing application context.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
        }
        return "";
    }

    public static String GetAppName() {
        try {
            PackageManager packageManager = Utils.getApp().getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = packageManager.getPackageInfo(Utils.getApp().getPackageName(), 0);
            // labelRes is the string resource id of the application label. If the label is a
            // literal string, labelRes is 0 and getString throws, which the catch turns into null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return Utils.getApp().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String GetMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the wlan0 interface is considered, and the method returns from inside the
                // loop at the first match. It returns null if no such interface exists or the
                // interface has no hardware address.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String GetDeviceBoard() {
        // Lists ABIs in preference order, for example "[arm64-v8a, armeabi-v7a]".
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    public static String GetPhoneModel() {
        return Build.MODEL;
    }

    public static String GetDeviceManu() {
        return Build.MANUFACTURER;
    }

    public static String GetPhoneBrand() {
        return Build.BRAND;
    }

    public static String GetDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    public static void SetVIPType(boolean VIP) {
        IsVIP = VIP;
    }

    public static void DoVibrator(final int milliseconds) {
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }
        final Activity activity = CustomUnityPlayerActivity.currentActivity;
        if (activity != null) {
            // With an activity available, vibration is posted to the UI thread and skipped when
            // the device has no vibrator. Without one, it runs on the caller's thread with no
            // hasVibrator check.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(milliseconds);
                    }
                }
            });
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    public static int GetAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String GetBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String GetProvider() {
        // Stays null if the telephony service is missing or the call throws.
        String ProvidersName = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                ProvidersName = telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return ProvidersName;
    }

    public static boolean IsTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean IsEmulator() {
        return DeviceUtils.isEmulator();
    }

    public static boolean IsDeviceRooted() {
        return DeviceUtils.isDeviceRooted();
    }

    public static boolean CanInitAds() {
        return _canInitAds;
    }

    public static String GetCountry() {
        // Uses the locale of the app resources' configuration, while GetState uses
        // Locale.getDefault. The two can differ when the resource configuration changes without
        // the default locale being updated.
        return Utils.getApp().getResources().getConfiguration().locale.getCountry();
    }

    public static String GetState() {
        return Locale.getDefault().getCountry();
    }
}
