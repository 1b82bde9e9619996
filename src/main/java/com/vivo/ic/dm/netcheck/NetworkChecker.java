/*
 * Decides whether the current network gives working connectivity by fetching a probe URL over
 * HTTP, following redirects, and caching the outcome together with an identifier for the network
 * it was measured on. Two lazily created shared instances exist, built with mode 1 and mode 2, and
 * the mode is passed on to the connection factory and the probe. startCheck marks the instance as
 * checking and runs probeNetwork, either on a pool thread or inline. The runnable then stores the
 * result in the volatile state field, records the network id and wakes threads waiting on lock.
 * isNetworkReady starts a check when the network id changed or the last result was not success,
 * and waits briefly for the outcome.
 */
package com.vivo.ic.dm.netcheck;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkChecker{
    public static final String TAG = StringDecoder.decrypt2(new byte[]{}, 112);
    /**
     * Monitor that isNetworkReady waits on and that the check runnable notifies once state and
     * ssid have been written.
     */
    private final Object lock = new Object();
    private int mode;
    public static final int STATE_IDLE = 0;
    private static final int STATE_UNCHECKED = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;
    private static final int TIMEOUT_MS = 6000;
    private static final int MAX_ATTEMPTS = 3;
    private static final int MAX_MCC_MNC_LENGTH = 6;
    public static final int MAX_REDIRECTS = 7;
    public String probeUrl = null;
    /**
     * Read outside the lock by ensureChecked and startCheck, so it is volatile; it moves from idle
     * to checking, then to failed or succeeded.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id (Wi-Fi SSID or SIM operator digits) seen when the last check finished; a
     * different id on the next isNetworkReady call forces a new probe.
     */
    private String ssid = null;

    /** Thrown to restart the probe at the redirect target. */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Per-probe redirect bookkeeping; redirectCount is capped by MAX_REDIRECTS and currentUrl is
     * the next URL to open.
     */
    public static class RedirectState {
        int redirectCount;
        String currentUrl;
        String originalUrl;

        private RedirectState() {
        }
    }

    private static final String CHECK_PATH = StringDecoder.decrypt2(new byte[]{}, 219);
    private static final String CHECK_PARAM = StringDecoder.decrypt2(new byte[]{}, 133);
    private static final String[] PORTAL_PATTERNS = {};
    private static NetworkChecker sInstance = null;
    private static NetworkChecker sSecondaryInstance = null;

    /**
     * Starts a check only when none has ever run; it never waits for the result.
     */
    public void ensureChecked(Context context) {
        if (this.state == STATE_IDLE) {
            startCheck(context);
        }
    }

    public boolean isNetworkReady(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String newSsid = resolveNetworkId(context);
        // A check is skipped only when a previous check succeeded on the same network id.
        if (this.ssid == null || !this.ssid.equals(newSsid) || this.state != STATE_SUCCEEDED) {
            startCheck(context);
            // If startCheck ran the probe inline (caller not on the main looper), state is already
            // final here and no wait happens; otherwise the caller waits at most 5 seconds and
            // then reads whatever state holds, so a slow probe reports not ready.
            synchronized (this.lock) {
                if (this.state != STATE_FAILED && this.state != STATE_SUCCEEDED) {
                    try {
                        this.lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.state == STATE_SUCCEEDED;
    }

    public static NetworkChecker getInstance() {
        if (sInstance == null) {
            synchronized (NetworkChecker.class) {
                if (sInstance == null) {
                    sInstance = new NetworkChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null for a null context or an outer failure, "0" when no usable operator string
     * exists, otherwise the leading run of digits.
     */
    private String getMccMnc(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 181));
            if (manager == null) {
                return String.valueOf(0);
            }
            String mccmnc = manager.getSimOperator();
            // Strings shorter than 5 characters are rejected as too short to hold an operator
            // code; for example "4600" gives "0".
            if (mccmnc == null || mccmnc.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder mccmncStr = new StringBuilder();
            try {
                // At most six characters are scanned: "4600123" yields "460012", while "46001"
                // yields all five digits.
                int len = mccmnc.length() > MAX_MCC_MNC_LENGTH ? MAX_MCC_MNC_LENGTH : mccmnc.length();
                int i = 0;
                // Non-digits before the first digit are skipped and the first non-digit after a
                // digit ends the scan, so "460-01" gives "460".
                while (i < len) {
                    if (Character.isDigit(mccmnc.charAt(i))) {
                        mccmncStr.append(mccmnc.charAt(i));
                        i++;
                    } else if (mccmncStr.length() <= 0) {
                        i++;
                    } else {
                        return mccmncStr.toString();
                    }
                }
                return mccmncStr.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decrypt2(new byte[]{}, 192));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only an active Wi-Fi connection yields an SSID; any other network type returns null
            // so resolveNetworkId falls back to the operator code.
            if (activeNetworkInfo == null || ConnectivityManager.TYPE_WIFI != activeNetworkInfo.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decrypt2(new byte[]{}, 211));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private NetworkChecker(int mode) {
        this.mode = mode;
        // The fixed probe URL is used unless the property lookup returns one specific value; in
        // that case probeUrl stays null and is built later in probeNetwork.
        if (!getPropertyOrDefault(StringDecoder.decrypt2(new byte[]{}, 247), StringDecoder.decrypt2(new byte[]{}, 231)).equals(StringDecoderB.decode(new byte[]{}, 102))) {
            this.probeUrl = StringDecoder.decrypt2(new byte[]{}, 156);
        }
    }

    private boolean probeNetwork(Context context, int mode) {
        if (this.probeUrl == null) {
            // Built lazily on the first probe from a lookup; a missing entry stores the empty
            // string, which stops later calls from retrying the lookup and makes every probe
            // return false.
            String addr = StringLookup.getInstance().get(StringDecoder.decrypt2(new byte[]{}, 248), null);
            if (addr == null) {
                this.probeUrl = "";
            } else {
                this.probeUrl = StringDecoder.decrypt2(new byte[]{}, 100) + addr + StringDecoderB.decode(new byte[]{}, 128);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // mode 2 probes without checking the active network type
        if (mode == 2) {
            return probeWithRedirects(mode);
        }
        // For other modes the probe runs only on a connected Wi-Fi network; mobile, disconnected
        // or other types return false without any request.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decrypt2(new byte[]{}, 60));
        NetworkInfo curNetInfo = connectivityManager.getActiveNetworkInfo();
        if (curNetInfo != null && curNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        if (curNetInfo != null && curNetInfo.getState() == NetworkInfo.State.CONNECTED && curNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return probeWithRedirects(mode);
        }
        return false;
    }

    /**
     * Calls a static single-String method found by reflection; any failure, or a null or empty
     * result, gives defaultValue.
     */
    private static String getPropertyOrDefault(String key, String defaultValue) {
        String value;
        try {
            value = (String) Class.forName(StringDecoderB.decode(new byte[]{}, 113)).getMethod(StringDecoderB.decode(new byte[]{}, 214), new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value != null && value.length() != 0 ? value : defaultValue;
    }

    /**
     * needRedirect set to true ends the loop; redirects and timeouts leave it false so the loop
     * opens a connection again, up to 10 iterations in total.
     */
    private boolean probeWithRedirects(int mode) {
        boolean checkStatus = false;
        RedirectState state = new RedirectState();
        state.originalUrl = this.probeUrl;
        state.currentUrl = this.probeUrl;
        boolean needRedirect = false;
        int attempts = 0;
        HttpURLConnection conn = null;
        while (!needRedirect && attempts < 10) {
            try {
                // A null connection from the factory ends the probe as failed without retrying.
                conn = openConnection(state.currentUrl, mode);
                if (conn == null) {
                    return false;
                }
                checkStatus = checkResponse(state, conn);
                if (conn != null) {
                    conn.disconnect();
                }
                needRedirect = true;
            } catch (RedirectException e) {
                VLog.i(StringDecoderB.decode(new byte[]{}, 108), StringDecoder.decrypt2(new byte[]{}, 100) + attempts);
                attempts++;
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecoder.decrypt2(new byte[]{}, 73), StringDecoderB.decode(new byte[]{}, 48) + attempts);
                attempts++;
                // The third timeout ends the probe as failed; redirects also count toward
                // attempts, so after two redirects the first timeout is already the third.
                if (attempts >= MAX_ATTEMPTS) {
                    checkStatus = false;
                    needRedirect = true;
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                if (conn != null) {
                    conn.disconnect();
                }
                VLog.i(StringDecoder.decrypt2(new byte[]{}, 112), StringDecoder.decrypt2(new byte[]{}, 191) + e);
                e.printStackTrace();
                checkStatus = false;
                break;
            } catch (Throwable t) {
                if (conn != null) {
                    conn.disconnect();
                }
                throw t;
            }
        }
        VLog.i(StringDecoder.decrypt2(new byte[]{}, 220), StringDecoderB.decode(new byte[]{}, 152) + checkStatus + StringDecoderB.decode(new byte[]{}, 187) + this.mode);
        return checkStatus;
    }

    /**
     * Applies a 6-second connect timeout and a 6-second read timeout plus two fixed request
     * headers to whatever connection the factory returns for this mode.
     */
    private HttpURLConnection openConnection(String url, int mode) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(url), null, mode);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecoder.decrypt2(new byte[]{}, 205), StringDecoderB.decode(new byte[]{}, 36));
        conn.setRequestProperty(StringDecoder.decrypt2(new byte[]{}, 19), StringDecoderB.decode(new byte[]{}, 68));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * A status of 200 or 204 counts as success only when the body matches one of PORTAL_PATTERNS.
     * A redirect status is handed to handleRedirect, and any other status returns false.
     */
    private boolean checkResponse(RedirectState state, HttpURLConnection conn) throws RedirectException {
        boolean result = false;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            int status = conn.getResponseCode();
            VLog.d(StringDecoderB.decode(new byte[]{}, 18), StringDecoderB.decode(new byte[]{}, 205) + status);
            if (status == 204 || status == 200) {
                inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, StringDecoderB.decode(new byte[]{}, 255)));
                StringBuilder body = new StringBuilder();
                // The body is joined without line separators, so patterns must not depend on
                // newlines.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    body.append(line);
                }
                String responseLine = body.toString();
                VLog.d(StringDecoder.decrypt2(new byte[]{}, 121), StringDecoder.decrypt2(new byte[]{}, 159) + responseLine);
                boolean matchStatus = false;
                if (!TextUtils.isEmpty(responseLine)) {
                    // Patterns are compiled case-insensitively and tried in order; the first match
                    // found anywhere in the body wins, and an empty body never matches.
                    for (String pattern : PORTAL_PATTERNS) {
                        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(responseLine);
                        if (matcher.find()) {
                            matchStatus = true;
                            VLog.d(StringDecoder.decrypt2(new byte[]{}, 126), StringDecoderB.decode(new byte[]{}, 140) + matcher.group());
                            break;
                        }
                    }
                }
                if (matchStatus) {
                    result = true;
                } else {
                    result = false;
                }
            } else if (status == 301 || status == 302 || status == 303 || status == 307) {
                handleRedirect(state, conn, status);
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder.decrypt2(new byte[]{}, 98), StringDecoder.decrypt2(new byte[]{}, 140) + e);
            result = true;
        } catch (IOException ioe) {
            VLog.i(StringDecoder.decrypt2(new byte[]{}, 245), StringDecoder.decrypt2(new byte[]{}, 172) + ioe);
            ioe.printStackTrace();
            result = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns without throwing, which leaves the probe result false, when the redirect cap is
     * reached, the location header is empty or the target cannot be parsed.
     */
    private void handleRedirect(RedirectState state, HttpURLConnection conn, int status) throws RedirectException {
        VLog.i(StringDecoderB.decode(new byte[]{}, 28), StringDecoder.decrypt2(new byte[]{}, 24) + status);
        if (state.redirectCount < MAX_REDIRECTS) {
            String redirectTo = conn.getHeaderField(StringDecoderB.decode(new byte[]{}, 104));
            if (!TextUtils.isEmpty(redirectTo)) {
                VLog.d(StringDecoderB.decode(new byte[]{}, 254), StringDecoder.decrypt2(new byte[]{}, 227) + redirectTo);
                try {
                    redirectTo = new URI(state.originalUrl).resolve(new URI(redirectTo)).toString();
                } catch (URISyntaxException e) {
                    VLog.d(StringDecoderB.decode(new byte[]{}, 183), StringDecoderB.decode(new byte[]{}, 235) + redirectTo + StringDecoderB.decode(new byte[]{}, 166) + state.originalUrl);
                    return;
                }
                // Counting happens before the throw, so at most seven redirects are followed per
                // probe.
                state.redirectCount++;
                state.currentUrl = redirectTo;
                throw new RedirectException();
            }
        }
    }

    public static NetworkChecker getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (NetworkChecker.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkChecker(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    public void startCheck(Context context) {
        if (DownloadManager.getInstance().isInit()) {
            // A second call while a check is running returns at once; the running check will still
            // update state and notify waiters.
            if (this.state == STATE_CHECKING) {
                VLog.i(StringDecoderB.decode(new byte[]{}, 252), StringDecoderB.decode(new byte[]{}, 35) + this.mode);
                return;
            }
            // Set before the runnable is created, so a later call sees checking even when the work
            // is queued on the pool.
            this.state = STATE_CHECKING;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    boolean result = probeNetwork(context, mode);
                    synchronized (lock) {
                        state = result ? STATE_SUCCEEDED : STATE_FAILED;
                        // The network id is read after the probe, so the cached result is tied to
                        // the network present when the probe ended.
                        ssid = resolveNetworkId(context);
                        VLog.i(StringDecoder.decrypt2(new byte[]{}, 85), StringDecoderB.decode(new byte[]{}, 36) + ssid + StringDecoder.decrypt2(new byte[]{}, 70) + state);
                        lock.notifyAll();
                    }
                }
            };
            // On the main looper the probe is posted to a pool thread; on any other thread it runs
            // synchronously, so startCheck returns only after state is final.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadPoolManager.getInstance().post4(runnable, StringDecoderB.decode(new byte[]{}, 253));
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code when no SSID is available.
     */
    private String resolveNetworkId(Context context) {
        String id = getWifiSsid(context);
        if (TextUtils.isEmpty(id)) {
            return getMccMnc(context);
        }
        return id;
    }
}
