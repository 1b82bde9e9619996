package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/** Hands a file download to Android's DownloadManager, saved under the public Downloads folder. */
public class DownloadManager2 {
    private final Context context;

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadManager2 forContext(Context context) {
        return new DownloadManager2(context);
    }

    /** One file to fetch. */
    public static class DownloadRequest {
        public final String url;
        public String language;
        public String name;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest setLanguage(String language) {
            this.language = language;
            return this;
        }

        public DownloadRequest setName(String name) {
            this.name = name;
            return this;
        }
    }

    /** Queues the request; returns the download id, or -1 when the address is not a valid one. */
    public long enqueue(DownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.url)) {
            return -1;
        }
        Uri uri = Uri.parse(request.url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return -1;
        }
        DownloadManager.Request r = new DownloadManager.Request(uri);
        r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (!TextUtils.isEmpty(request.name)) {
            r.setTitle(request.name);
            r.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, request.name);
        }
        if (!TextUtils.isEmpty(request.language)) {
            r.addRequestHeader("Accept-Language", request.language);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager == null ? -1 : manager.enqueue(r);
    }
}
