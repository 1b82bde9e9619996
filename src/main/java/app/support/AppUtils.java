/*
 * Static helpers that work from a Context or Activity: they look up package resources and manifest
 * meta-data, describe the active network, test screen size, make a window immersive and divide
 * doubles with decimal rounding. No state is kept, so calls can come in any order. Failed package
 * lookups are printed and turned into 0 or an empty string instead of being thrown.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.math.BigDecimal;

import app.support.AesDecoder;
import stringtable.StringDecoder;
import android.telephony.TelephonyManager;

public final class AppUtils {


    /**
     * Looks the name up in the app's own resources; 0 comes back when context is null, the package
     * lookup fails or getIdentifier finds no match, so callers must treat 0 as not found.
     */
    public static int getResourceId(Context context, String name, String defType) {
        int resId = 0;
        if (context != null) {
            try {
                resId = context.getPackageManager().getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    public static double divide2(double v1, double v2,int scale){
        // Going through Double.toString keeps the shortest decimal form, so 0.1 becomes exactly
        // 0.1; NaN or infinite inputs make the BigDecimal constructor throw.
        BigDecimal dividend = new BigDecimal(Double.toString(v1));
        BigDecimal divisor = new BigDecimal(Double.toString(v2));
        // Rounding mode 4 is half-up: divide2(2, 3, 2) gives 0.67 and divide2(10, 3, 2) gives
        // 3.33; a zero divisor throws ArithmeticException.
        return dividend.divide(divisor, scale, 4).doubleValue();
    };

    /**
     * 获取Application中的灵活的数据
     */
    public static String getMetaData(Context context, String key) {
        // Starts empty so a missing key, a null meta-data bundle (its exception is caught below)
        // or any lookup failure yields "" instead of null; concatenation turns an integer value 5
        // into "5".
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData.get(key) != null) {
                value = value + info.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static int getPresetResourceId(Context context) {
        int resId = 0;
        if (context != null) {
            // Name and type both come from decoded strings; the result stays 0 unless that pair
            // names an existing resource.
            String resName = AesDecoder.decrypt(new byte[]{}, 134);
            String resType = StringDecoder.decrypt(new byte[]{}, 73);
            resId = getResourceId(context, resName, resType);
        }
        return resId;
    }

    /** Prepares an activity's window for the game: immersive fullscreen. */
    public static void initActivity(Activity activity) {
        setImmersiveMode(activity);
    }

    public static void setImmersiveMode(Activity activity){
        // Sticky immersive mode hides the status and navigation bars, and the LAYOUT flags lay
        // content out as if the bars were absent, so it does not shift when they are swiped back
        // in.
        activity.getWindow().getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo;
        String noNetwork = "";
        // The empty string is returned unless there is a context and an active network that is
        // connected or connecting; the decoded service name must resolve to a ConnectivityManager
        // for the cast to hold.
        if (context != null && (activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decrypt(new byte[]{},144))).getActiveNetworkInfo()) != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // A type name equal to this decoded value in lower case is answered before any mobile
            // subtype is examined.
            if (activeNetworkInfo.getTypeName().toLowerCase().equals(AesDecoder.decrypt(new byte[]{},40))) {
                return AesDecoder.decrypt(new byte[]{},27);
            }
            String defaultType = AesDecoder.decrypt(new byte[]{},161);
            // Each listed subtype maps to its own decoded label; unknown, iDEN and any unlisted
            // subtype fall to defaultType.
            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return StringDecoder.decrypt(new byte[]{},236);

                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return StringDecoder.decrypt(new byte[]{},115);

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return AesDecoder.decrypt(new byte[]{},20);

                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return AesDecoder.decrypt(new byte[]{},104);

                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return AesDecoder.decrypt(new byte[]{},62);

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return StringDecoder.decrypt(new byte[]{},171);

                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return AesDecoder.decrypt(new byte[]{},128);

                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return AesDecoder.decrypt(new byte[]{},79);

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return AesDecoder.decrypt(new byte[]{},119);

                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return StringDecoder.decrypt(new byte[]{},76);

                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return StringDecoder.decrypt(new byte[]{},189);

                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                default:
                    return defaultType;
            }
        }
        return noNetwork;
    }

    // 是否大屏设备
    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits: LARGE and XLARGE give true, while SMALL, NORMAL and
        // UNDEFINED (0) are below LARGE and give false.
        int layoutSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (layoutSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // small or normal
            return false;
        }
        return true;
    }
}
