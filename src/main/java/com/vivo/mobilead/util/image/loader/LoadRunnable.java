/*
 * Resolves one image URL. It first tries the file cache; on a miss it either defers to an
 * in-flight task for the same URL or starts a new ImageLoadTask and waits for it. A cache hit goes
 * to Deliver on the thread pool and reuse goes to ReuseTask on the loader's handler thread. A new
 * download always ends by posting Finish there.
 */
package com.vivo.mobilead.util.image.loader;

import strings.StringDecoder;
import strings.AltStringDecoder;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class LoadRunnable extends SafeRunnable {

    final String url;
    final ImageCallback callback;
    final ImageLoader imageLoader;

    public LoadRunnable(ImageLoader imageLoader, String url, ImageCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // The URL suffix chooses between decoding a bitmap and reading raw bytes.
        boolean isGif = url.endsWith(StringDecoder.decrypt(new byte[]{}, 183));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        if (!isGif){
            bitmap = FileCache.getInstance().getBitmap(url);
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = FileCache.getInstance().getFile(url);
            }
            bytes = FileCache.getInstance().readBytes(url);
        }

        // All three null means a miss, which also covers a cached entry that fails to decode.
        if (bitmap == null && bytes == null && file == null) {
            ImageLoadTask task = ImageLoader.getTasks().get(url);
            // Reuse happens only when there is a callback to attach. Otherwise a new task is built
            // and replaces any map entry for this URL.
            if (task != null && callback != null) {
                ImageLoader.getHandler(imageLoader).post(new ReuseTask(this));
            } else {
                ImageLoadTask.Builder builder = new ImageLoadTask.Builder(url).setCallback(callback);
                task = builder.build();
                ImageLoader.getTasks().put(url, task);
                Future future = TaskExecutor.submit(task);
                try {
                    // Blocks for up to 10 seconds. A timeout or any failure lands in the catch and
                    // reports code 402110, but the submitted task is not cancelled.
                    AdResult result = (AdResult) future.get(10, TimeUnit.SECONDS);
                    if (result.error == null) {
                        // The delivery method is chosen again by URL suffix, this time from a
                        // separately decoded string.
                        if (!url.endsWith(AltStringDecoder.decrypt(new byte[]{}, 34))){
                            task.onBitmapLoaded(result.bitmap);
                        }else{
                            task.onFileLoaded(result.bytes, result.file);
                        }
                    } else {
                        task.onError(result.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.onError(new VivoAdError(AltStringDecoder.decrypt(new byte[]{}, 234), 402110));
                    }
                } finally {
                    // Finish is posted after success, error or timeout alike.
                    ImageLoader.getHandler(imageLoader).post(new Finish(this));
                }
            }
        } else {
            ThreadPool.getInstance().execute(new Deliver(this, bytes, file, bitmap));
        }
    }
}
