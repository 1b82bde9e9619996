package app.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

/** Checks on ad urls. */
public class UrlUtils {
    /** True when the url's host is one of {@code hosts}; false for no hosts or a url without a host. */
    public static boolean isHostAllowed(String url, Set<String> hosts) {
        if (TextUtils.isEmpty(url) || hosts == null || hosts.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && hosts.contains(host.toLowerCase());
    }

    /** True for an http or https url with a host. */
    public static boolean isPlainText(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
