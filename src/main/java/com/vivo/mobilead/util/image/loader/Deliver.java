/*
 * Passes a cached result to the callback of a LoadRunnable: the bitmap when one was decoded,
 * otherwise the raw bytes and the file.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Hands an image found in the file cache to the load's callback.
 */
class Deliver extends SafeRunnable {
    private final LoadRunnable runnable;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    Deliver(LoadRunnable runnable, byte[] bytes, File file, Bitmap bitmap) {
        this.runnable = runnable;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // Without a callback there is no one to tell, so the result is dropped.
        if (runnable.callback == null) {
            return;
        }
        // A non-null bitmap wins even when the bytes and file are also set.
        if (bitmap != null) {
            runnable.callback.onBitmapLoaded(runnable.url, bitmap);
        } else {
            runnable.callback.onFileLoaded(runnable.url, bytes, file);
        }
    }
}
