/*
 * Reads a cached image file back for BitmapLoader.loadFromDisk, which runs it on the ThreadPool.
 * run looks up the key's path in the loader's pathCache, decodes the file and posts the bitmap as
 * a DeliverBitmapRunnable through MainHandler. A missing file, or any throwable while decoding, is
 * posted as onError by postError instead. The result goes only to this task's own callback, never
 * to the loader's callbacks map.
 */
package app.cache;

import app.support.MainHandler;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.tasks.BaseTask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class DiskLoadTask extends BaseTask {
    public final BitmapLoader loader;
    public final String key;
    public final BitmapLoader.ImageCallback callback;

    public DiskLoadTask(BitmapLoader loader, String key, BitmapLoader.ImageCallback callback) {
        this.loader = loader;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The path is read from pathCache when the task runs, not when loadFromDisk checked it.
        File imageFile = new File(BitmapLoader.getPathCache(this.loader).get(this.key));
        if (imageFile.exists()) {
            try {
                String msg = StringDecoderB.decrypt2(new byte[]{}, 236);
                Logger.logNotice(msg, StringDecoder.decrypt2(new byte[]{}, 104) + BitmapLoader.getPathCache(this.loader).get(this.key));
                Bitmap myBitmap = BitmapFactory.decodeFile(BitmapLoader.getPathCache(this.loader).get(this.key));
                String msg2 = StringDecoder.decrypt2(new byte[]{}, 192);
                Logger.logNotice(msg2, StringDecoder.decrypt2(new byte[]{}, 197) + (myBitmap == null));
                msg2 = StringDecoder.decrypt2(new byte[]{}, 4);
                // A null result from decodeFile makes getByteCount throw here, so an unreadable
                // file ends in the catch and an error rather than a null bitmap.
                Logger.logNotice(msg2, StringDecoder.decrypt2(new byte[]{}, 54) + myBitmap.getByteCount() + StringDecoderB.decrypt2(new byte[]{}, 185) + BitmapLoader.formatBytes((long)myBitmap.getByteCount()));
                MainHandler.getHandler().post(new DeliverBitmapRunnable(this, myBitmap));
            } catch (Throwable throwable) {
                postError(StringDecoderB.decrypt2(new byte[]{}, 212));
                throwable.printStackTrace();
            }
        } else {
            postError(StringDecoder.decrypt2(new byte[]{}, 124));
        }

    }

    // The error reaches the callback on the main thread, as the bitmap does
    private void postError(final String message) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(key, message);
            }
        });
    }
}
