/*
 * Downloads an image into the file cache when it is not cached yet, then reads it back. Most URLs
 * come back as a Bitmap; URLs with a decoded suffix come back as raw bytes, plus a File on API 28
 * and later. call only builds an AdResult. Whoever awaits it then calls onBitmapLoaded,
 * onFileLoaded or onError, which post the result to each queued callback on the thread pool and
 * empty the queue.
 */
package com.vivo.mobilead.util.image.loader;

import strings.StringDecoder;
import strings.AltStringDecoder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.HttpRequestTask;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<AdResult> {

    Builder builder;
    /**
     * A Vector, so addCallback can run on other threads while the task is in flight.
     */
    List<ImageCallback> callbacks;

    public ImageLoadTask(Builder builder) {
        this.builder = builder;
        this.callbacks = new Vector<>();
        if (builder.callback != null) {
            this.callbacks.add(builder.callback);
        }
    }

    @Override
    public AdResult call() {

        String url = builder.url;

        // A null or empty URL never takes the raw-bytes branch.
        boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(AltStringDecoder.decrypt(new byte[]{}, 246));

        //判断缓存情况
        boolean contains = FileCache.getInstance().isPrimaryCached(url);

        //下载素材
        AdResult result = new AdResult();

        // Only a cache miss goes to the network. A cached entry goes straight to reading.
        if (!contains) {
            HttpRequest httpRequest = new HttpRequest(url, null);
            HttpRequestTask httpRequestTask = new HttpRequestTask(httpRequest);
            try {
                Object requestResult = httpRequestTask.requestWithRetry(1);
                // A request result of another type is not treated as failure, so the cache read
                // below still runs.
                if (requestResult instanceof HttpRequest.Result){
                    HttpRequest.Result r = (HttpRequest.Result) requestResult;
                    // A failed response reports code 40214, the same code as a request exception.
                    if (!r.success){
                        result.error = new VivoAdError(AltStringDecoder.decrypt(new byte[]{}, 181), 40214);
                        return result;
                    }
                }
            } catch (RequestException requestException) {

                Logger.print(AltStringDecoder.decrypt(new byte[]{}, 95), AltStringDecoder.decrypt(new byte[]{}, 209) + requestException.getMessage());
                result.error = new VivoAdError(AltStringDecoder.decrypt(new byte[]{}, 210), 40214);
                return result;
            }
        }

        // The read may still give a null bitmap or null bytes, and error stays null in that case.
        if (!isGif){

            Bitmap bitmap = FileCache.getInstance().getBitmap(url);
            result.bitmap = bitmap;
        }else {
            File file = null;
            // The File is filled only on API 28 and later, while the bytes are always read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = FileCache.getInstance().getFile(url);
                result.file = file;
            }

            byte[] bytes = FileCache.getInstance().readBytes(url);
            result.bytes = bytes;
        }

        return result;
    }

    public void addCallback(ImageCallback callback) {
        callbacks.add(callback);
    }

    public void onBitmapLoaded(final Bitmap bitmap) {
        try {
            // Each callback runs as its own pool task, so this method returns before they run and
            // their order is not fixed.
            for (final ImageCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(builder.url, bitmap);
                        }
                    });
                }
            }
            // Clearing keeps a later delivery from reaching the same callbacks again. If iteration
            // throws, the exception is logged and the clear is skipped.
            callbacks.clear();
        }catch (Exception e){
            Logger.print(StringDecoder.decrypt(new byte[]{}, 178), e.getMessage());
        }
    }

    public void onFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final ImageCallback callback : callbacks) {
                if (callback != null){
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(builder.url, bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        }catch (Exception e){
            Logger.print(StringDecoder.decrypt(new byte[]{}, 215), e.getMessage());
        }
    }

    /**
     * Unlike the two success paths, an exception thrown while posting reaches the caller here.
     */
    public void onError(final VivoAdError error) {
        for (final ImageCallback callback : callbacks) {
            if (callback != null){
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void post(SafeRunnable safeRunnable) {
        ThreadPool.getInstance().execute(safeRunnable);
    }

    /**
     * The callback is optional; when null, the task starts with no callbacks queued.
     */
    public static class Builder {
        @NonNull
        private String url;

        private ImageCallback callback;

        public Builder(String url) {
            this.setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }
}
