package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.HttpRequestTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.callback.Callback;

/**
 * Fetches one image into the file cache when it isn't there yet, then hands the bitmap (scaled down
 * so that neither side exceeds maxBitmapSize, when that is above 0) or null to the callback.
 */
public class FetchTask implements Runnable {
    private static final String TAG = FetchTask.class.getSimpleName();
    private final String key;
    private final int maxBitmapSize;
    private final Callback callback;

    public FetchTask(String key, int maxBitmapSize, Callback callback) {
        this.key = key;
        this.maxBitmapSize = maxBitmapSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            FileCache cache = FileCache.getInstance();
            if (!cache.isPrimaryCached(key)) {
                new HttpRequestTask(new HttpRequest(key, null)).requestWithRetry(1);
            }
            if (maxBitmapSize > 0) {
                bitmap = cache.getSampledBitmap(key, cache.getSampleSize(key, maxBitmapSize, maxBitmapSize));
            } else {
                bitmap = cache.getBitmap(key);
            }
        } catch (RequestException e) {
            Logger.w(TAG, e.getMessage());
        } catch (Exception e) {
            Logger.w(TAG, String.valueOf(e));
        }
        if (callback != null) {
            callback.onResult(key, bitmap);
        }
    }
}
