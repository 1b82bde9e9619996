/*
 * Hands a DiskLoadTask's bitmap to that task's callback under its key once posted through
 * MainHandler, printing any throwable from the callback instead of letting it escape.
 */
package app.cache;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {
    public final DiskLoadTask task;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(DiskLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            this.task.callback.onBitmap(this.task.key, this.bitmap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
