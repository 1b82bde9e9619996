package app.config2;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import config2.PromoConfig;

/**
 * The config the app fetches at start from the address packaged under {@link #KEY_URL}: its
 * version, the consent-dialog status code, and the policy pages (by default the packaged ones).
 * A missing address or a failed fetch leaves the defaults and reports -1.
 */
public class RemoteConfig {
    /** meta-data: where the remote config is fetched from. */
    public static final String KEY_URL = "remote_config_url";

    /** Told once the fetch has ended: the config's status code, or -1 when there is none. */
    public interface ResultCallback {
        void onResult(int code);
    }

    private static final RemoteConfig sharedInstance = new RemoteConfig();

    private volatile JSONObject config;

    public static RemoteConfig getSharedInstance() {
        return sharedInstance;
    }

    /** Fetches the config on a worker thread and tells callback the result (on that thread). */
    public void fetch(final ResultCallback callback) {
        final String address = PromoConfig.getInstance().getString2(KEY_URL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                if (!TextUtils.isEmpty(address)) {
                    try {
                        setConfig(new JSONObject(download(address)));
                        code = getStatusCode();
                    } catch (Exception e) {
                        code = -1;
                    }
                }
                if (callback != null) {
                    callback.onResult(code);
                }
            }
        }).start();
    }

    static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    /** The config answer as text ("" before it is fetched): the notices come with it. */
    public String getConfigText() {
        return config == null ? "" : config.toString();
    }

    public boolean hasConfig() {
        return config != null;
    }

    public int getVersion() {
        return config == null ? 0 : config.optInt("version", 0);
    }

    /** The consent dialog's mode (which buttons ask "sure?"); -1 when the config has none. */
    public int getStatusCode() {
        return config == null ? -1 : config.optInt("status", -1);
    }

    /** The url of a policy page: the config's list "pages" if it has one, else the packaged list. */
    public String getPageUrl(int index) {
        if (config != null && config.optJSONArray("pages") != null) {
            return config.optJSONArray("pages").optString(index, "");
        }
        String[] urls = PromoConfig.getInstance().getUrls();
        return index < urls.length ? urls[index] : "";
    }

    /** The privacy policy page. */
    public void openPrimaryPage(Activity activity, int companyIndex) {
        openPage(activity, 0);
    }

    /** The user agreement page. */
    public void openSecondaryPage(Activity activity, int companyIndex) {
        openPage(activity, 1);
    }

    /** The third page (storage / personalised ads). */
    public void openAdPage(Activity activity, int companyIndex) {
        openPage(activity, 2);
    }

    private void openPage(Activity activity, int index) {
        String url = getPageUrl(index);
        if (!TextUtils.isEmpty(url)) {
            PromoConfig.getInstance().showInfoDialog(activity, url);
        }
    }
}
