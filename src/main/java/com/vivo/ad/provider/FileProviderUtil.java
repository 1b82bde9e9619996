package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A content uri for a file in the app's cache, under the given provider authority: the path below the
 * cache directory, or the file name for a file elsewhere.
 */
public class FileProviderUtil {
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = file.getAbsolutePath();
        String root = context.getCacheDir().getAbsolutePath();
        String relative = path.startsWith(root + File.separator)
                ? path.substring(root.length() + 1) : file.getName();
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("cache").appendEncodedPath(Uri.encode(relative, "/")).build();
    }
}
