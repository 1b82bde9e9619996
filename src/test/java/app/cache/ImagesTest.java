/*
 * Robolectric tests of the image pipeline. BitmapLoader delivers a disk-cached image, a downloaded
 * bitmap and a missing-file error to callbacks on the main thread. ImageDecoder checks the AVIF
 * brand and decodes a plain PNG. ImageCache caches scaled bitmaps by path, scale and target size.
 * Test images are real PNGs or raw bytes written into a temporary folder that JUnit removes after
 * each test.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.ImageDecoder;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An image already on disk is decoded on the pool and handed to the callback on the main thread; so is a failure. */
    @Test
    public void cachedImageIsDeliveredFromDisk() throws Exception {
        File png = tmp.newFile("cached.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 6x3 PNG, so a delivered width of 6 shows this file was the one decoded.
            Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The host is under the reserved .invalid domain, which never resolves, so the image has
        // to come from the path cached for this URL just below.
        final String url = "http://cdn.invalid/ad/cached.png";
        BitmapLoader loader = BitmapLoader.obtain();
        loader.pathCache.put(url, png.getAbsolutePath());
        final List<Bitmap> delivered = new ArrayList<>();
        loader.loadImage(RuntimeEnvironment.getApplication(), url, new BitmapLoader.ImageCallback() {
            @Override
            public void onError(String u, String message) {
            }

            @Override
            public void onBitmap(String u, Bitmap bitmap) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                delivered.add(bitmap);
            }
        });
        // Polls for up to ten seconds: decoding runs off the main thread, and idling the main
        // looper runs the posted callback on the test thread, which Robolectric treats as main.
        long end = System.currentTimeMillis() + 10000;
        while (delivered.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, delivered.get(0).getWidth());

        // a downloaded image with transparency reaches each waiting callback with its alpha
        loader.callbacks.put(url + "?net", new CopyOnWriteArraySet<>(Collections.singleton(new BitmapLoader.ImageCallback() {
            @Override
            public void onError(String u, String message) {
            }

            @Override
            public void onBitmap(String u, Bitmap bitmap) {
                delivered.add(bitmap);
            }
        })));
        // Delivery goes through the main looper, so the bitmap arrives only once the looper is
        // idled below.
        loader.notifySuccess(url + "?net", Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // ARGB_8888 keeps an alpha channel, so the bitmap reached the callback without being
        // converted to a config that drops it.
        assertEquals(Bitmap.Config.ARGB_8888, delivered.get(1).getConfig());

        // a cached path whose file is gone: the error, too, comes on the main thread
        final List<Boolean> errorOnMain = new CopyOnWriteArrayList<>();
        // The cached path points to a file that was never created, so the disk read fails.
        loader.pathCache.put(url + "?gone", new File(tmp.getRoot(), "gone.png").getAbsolutePath());
        loader.loadFromDisk(url + "?gone", new BitmapLoader.ImageCallback() {
            @Override
            public void onError(String u, String message) {
                errorOnMain.add(Looper.getMainLooper() == Looper.myLooper());
            }

            @Override
            public void onBitmap(String u, Bitmap bitmap) {
            }
        });
        end = System.currentTimeMillis() + 10000;
        while (errorOnMain.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.singletonList(true), errorOnMain);
    }

    /** Only an "avif" brand counts as AVIF; a plain PNG is decoded by BitmapFactory. */
    @Test
    public void avifBrandAndPlainDecode() throws Exception {
        // Each file holds four size bytes, "ftyp" and then a four-byte brand; the two files differ
        // only in that brand.
        File avif = write("a.avif", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f'});
        File avis = write("b.avif", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'a', 'x', 'i', 'f'});
        assertTrue(ImageDecoder.isAvifFile(avif));
        assertFalse(ImageDecoder.isAvifFile(avis));

        Bitmap src = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        File png = tmp.newFile("c.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap decoded = ImageDecoder.decodeImage(png, null, false);
        assertNotNull(decoded);
        assertNull(ImageDecoder.decodeMovie(png));
    }

    /** A scaled bitmap is made once per path and scale (and size, when fitted to one) and then served from the cache. */
    @Test
    public void scaledBitmapCache() throws Exception {
        File png = tmp.newFile("big.png");
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] bytes = java.nio.file.Files.readAllBytes(png.toPath());
        app.bitmap.ImageCache cache = new app.bitmap.ImageCache();
        // Scale 0.5 on the 40-pixel-wide source gives a width of 20.
        Bitmap half = cache.loadBitmap(png.getPath(), 0.5f, 0, 0, bytes);
        assertEquals(20, half.getWidth());
        // The same path and scale return the very same object rather than a new decode.
        assertTrue(half == cache.loadBitmap(png.getPath(), 0.5f, 0, 0, bytes));
        // fitted to a size (scale -1): each size gets its own bitmap
        assertEquals(10, cache.loadBitmap(png.getPath(), -1f, 10, 5, bytes).getWidth());
        assertEquals(30, cache.loadBitmap(png.getPath(), -1f, 30, 15, bytes).getWidth());
    }

    /**
     * Writes raw bytes into a new file in the temporary folder, for inputs that are not real
     * images.
     */
    private File write(String name, byte[] bytes) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }
}
