/*
 * Caches one decode descriptor per path, scale and target size, and hands out the bitmap each
 * descriptor produces. obtain creates or returns the shared CachedBitmap under the cache's lock.
 * decode then returns the weakly held bitmap if it is still alive and not recycled. Otherwise it
 * decodes the given bytes, falling back to bytes read from the path, and resizes the result.
 * Entries are never removed from the map.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageCache {
    /**
     * Keyed as path_scale_WxH; for example, path "a.png", scale 1.5 and target 100 by 200 gives
     * "a.png_1.5_100x200".
     */
    public HashMap<String, CachedBitmap> entries = new HashMap();

    public class CachedBitmap {
        public float scale;
        public String path;
        public int targetHeight;
        public int targetWidth;
        /**
         * Held weakly so the bitmap can be reclaimed; the next decode call then rebuilds it from
         * the supplied bytes.
         */
        public WeakReference<Bitmap> ref;

        public CachedBitmap(String path, float scale, int targetWidth, int targetHeight) {
            this.path = path;
            this.scale = scale;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        public synchronized Bitmap decode(byte[] data) {
            Bitmap ret = null;
            // The cached bitmap is reused only when the reference exists, its referent is alive
            // and it has not been recycled.
            if (!(this.ref == null || this.ref.get() == null || this.ref.get().isRecycled())) {
                ret = this.ref.get();
            }
            // With no cached bitmap and null data, nothing is decoded and null is returned.
            if (ret == null && data != null) {
                Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (decoded == null) {
                    // When the supplied bytes do not decode, the bytes read from this entry's path
                    // are decoded instead.
                    byte[] backup = new ResourceBytesReader().readBytes(this.path);
                    decoded = BitmapFactory.decodeByteArray(backup, 0, backup.length);
                }
                if (decoded != null) {
                    ret = decoded;
                    Bitmap scaled;
                    // A scale of -1, or a target of exactly 480 by 854, resizes to the exact
                    // target size; this is skipped when the decoded size already matches.
                    if (this.scale == -1.0f || (this.targetWidth == 480 && this.targetHeight == 854)) {
                        if (!(decoded.getWidth() == this.targetWidth && decoded.getHeight() == this.targetHeight)) {
                            scaled = Bitmap.createScaledBitmap(decoded, this.targetWidth, this.targetHeight, true);
                            decoded.recycle();
                            ret = scaled;
                        }
                    } else if (this.scale != 1.0f) {
                        Matrix matrix = new Matrix();
                        matrix.postScale(this.scale, this.scale);
                        scaled = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        decoded.recycle();
                        ret = scaled;
                    }
                    this.ref = new WeakReference(ret);
                    ret = this.ref.get();
                }
            }
            return ret;
        }
    }

    /**
     * Synchronizing on the cache makes callers with the same key share one CachedBitmap, whose
     * synchronized decode then serializes their decoding.
     */
    public final CachedBitmap obtain(String path, float scale, int targetWidth, int targetHeight) {
        String key = buildKey(path, scale) + "_" + targetWidth + "x" + targetHeight;
        synchronized (this) {
            if (this.entries.get(key) == null) {
                this.entries.put(key, new CachedBitmap(path, scale, targetWidth, targetHeight));
            }
            return this.entries.get(key);
        }
    }

    public String buildKey(String path, float scale) {
        return path + "_" + scale;
    }

    public Bitmap loadBitmap(String path, float scale, int targetWidth, int targetHeight, byte[] data) {
        return obtain(path, scale, targetWidth, targetHeight).decode(data);
    }
}
