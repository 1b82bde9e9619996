package app.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

import image.BitmapHolder;

/** Loads the images of XML scene layers from files, and makes the scenes' offscreen buffers. */
public class ImageLoader {
    public static final BitmapPool bitmapPool = new BitmapPool();

    /** Makes blank bitmaps of at least 1 x 1 pixel. */
    public static class BitmapPool {
        public BitmapHolder create(int width, int height, Bitmap.Config config) {
            return new BitmapHolder(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config));
        }
    }

    /**
     * Decodes the image at path; when memory runs short it retries up to maxHalvings times at half the size.
     *
     * @throws FileNotFoundException when the file is missing or is no image
     */
    public static BitmapHolder load(String path, LayerView owner, int maxHalvings) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(String.valueOf(path));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        for (int attempt = 0; attempt <= maxHalvings; attempt++) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    throw new FileNotFoundException("not an image: " + path);
                }
                return new BitmapHolder(bitmap);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
            }
        }
        throw new FileNotFoundException("too large: " + path);
    }
}
