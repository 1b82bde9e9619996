/*
 * Tracks the current connection type and provides small HTTP helpers. When the class loads, the
 * static block records the type and, on Android N and later, registers a default-network callback
 * that detects the type again when a network becomes available and resets it to UNKNOWN when the
 * network is lost. getNetworkType reads that cached field on N and later, and detects afresh on
 * older versions. detectNetworkType maps the active NetworkInfo to WIFI, or hands mobile
 * connections to getMobileNetworkType, which maps the subtype to a generation; every failure ends
 * in UNKNOWN.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.stub2.NetworkType;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import appcontext.AppContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    // Constants
    public static final boolean isBeforeNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    // State
    public static volatile NetworkType networkType;
    public static volatile boolean initialized = false;
    public static volatile int connectionMode = 2;
    public static volatile String urlRegex = "";
    public static volatile String hostRegex = "";
    /**
     * Field initializers run in textual order, so the regex strings are set before these patterns
     * compile. Reassigning a regex string later does not recompile its pattern; the pattern field
     * must be replaced as well.
     */
    public static volatile Pattern hostPattern = Pattern.compile(NetworkUtils.hostRegex, Pattern.CASE_INSENSITIVE);
    public static volatile Pattern urlPattern = Pattern.compile(NetworkUtils.urlRegex, Pattern.CASE_INSENSITIVE);

    // Reads the network type now and, from Android N on, keeps it current through a network callback
    static {
        // Detection runs before registration, so the cached type is set even if registration
        // fails.
        networkType = detectNetworkType();
        try {
            Context ctx = AppContext.getInstance().getContext();
            ConnectivityManager mgr = ctx == null ? null
                    : (ConnectivityManager) ctx.getSystemService(StringDecoderB.decode(new byte[]{}, 209));
            // registerDefaultNetworkCallback exists only from API 24, and a missing manager or
            // context skips it.
            if (!isBeforeNougat && mgr != null) {
                mgr.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Detection reads the active NetworkInfo rather than the Network passed
                        // in.
                        networkType = detectNetworkType();
                    }

                    @Override
                    public void onLost(Network network) {
                        networkType = NetworkType.UNKNOWN;
                    }
                });
            }
            // Set only when the block finishes without a throwable, including when registration is
            // skipped.
            initialized = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Определяет тип сети вручную (используется до Android N)
     */
    public static NetworkType detectNetworkType() {
        try {
            ConnectivityManager mgr = (ConnectivityManager) AppContext.getInstance()
                    .getContext()
                    .getSystemService(StringDecoderB.decode(new byte[]{}, 63));

            // Null means no active network.
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info == null) {
                return NetworkType.UNKNOWN;
            }

            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // Types other than mobile and Wi-Fi, such as Ethernet, fall through to UNKNOWN.
                return getMobileNetworkType(mgr);
            }
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
        } catch (Exception ignored) {
        }

        return NetworkType.UNKNOWN;
    }

    /**
     * Определяет тип мобильной сети (2G/3G/4G)
     */
    public static NetworkType getMobileNetworkType(ConnectivityManager mgr) {
        // Stays 0, the telephony unknown subtype, when there is no active info or the lookup
        // throws, which leads to the default branch.
        int networkInfoActive = 0;
        AppContext.getInstance().getConfig();
        try {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                networkInfoActive = info.getSubtype();
            }
        } catch (Throwable ignored) {
        }

        switch (networkInfoActive) {
            // 2G types
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            // 3G types
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            // 4G types
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            // IWLAN is reported as 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /**
     * Возвращает текущий тип сети.
     * Для Android < N использует ручное определение.
     */
    public static NetworkType getNetworkType() {
        // On versions below N there is no callback, so every call queries the ConnectivityManager.
        return isBeforeNougat ? detectNetworkType() : networkType;
    }

    /**
     * Проверяет, является ли код ответа редиректом.
     */
    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 count; 307 and 308 return false.
        return code == HttpURLConnection.HTTP_MOVED_TEMP ||
                code == HttpURLConnection.HTTP_MOVED_PERM ||
                code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Вызывает bindConnectionToNetwork без указания сети.
     */
    public static HttpURLConnection bindConnection(HttpURLConnection connection) throws IOException {
        return bindConnectionToNetwork(connection, null);
    }

    /**
     * Для null-соединения возвращает null, иначе открывает соединение через указанную сеть.
     */
    public static HttpURLConnection bindConnectionToNetwork(HttpURLConnection connection, Network network) throws IOException {
        if (connection != null) {
            if (network == null) {
                return connection;
            }
            // Network.openConnection creates a new, unconnected connection to the same URL, so
            // headers, timeouts and method set on the original object do not carry over.
            return (HttpURLConnection) network.openConnection(connection.getURL());
        }
        // A null connection gives null whatever network is passed.
        return null;
    }

    /**
     * Проверяет, подключено ли устройство к интернету.
     */
    public static boolean isNetworkConnected() {
        Context ctx = AppContext.getInstance().getContext();
        try {
            // A null context throws inside the try and yields false.
            ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(
                    StringDecoder.decode(new byte[]{}, 235));

            if (mgr != null) {
                NetworkInfo info = mgr.getActiveNetworkInfo();
                // Requires both isConnected and the CONNECTED state; a missing active network
                // gives false.
                return info != null &&
                        info.isConnected() &&
                        info.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Throwable ignored) {
        }

        return false;
    }
}
