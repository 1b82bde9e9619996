/*
 * Checks that ImageLoader always answers through its callback. A material already in FileCache
 * comes back as raw bytes through onFileLoaded. An empty url ends in error 40219. A server reply
 * that cannot be used ends in error 40214. Result releases a latch on whichever callback fires, so
 * each test waits on it with a timeout.
 */
package com.vivo.mobilead.util.image.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.LocalServer;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static class Result implements ImageCallback {
        /**
         * The count of 1 means the first callback of any kind releases the wait, and later calls
         * change nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * The results are AtomicReferences because callbacks may arrive on a loader thread while
         * the test thread waits.
         */
        final AtomicReference<byte[]> bytes = new AtomicReference<>();
        final AtomicReference<VivoAdError> error = new AtomicReference<>();

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            // Only the latch is released here and nothing is stored, so bytes stays null if this
            // path is taken.
            done.countDown();
        }

        @Override
        public void onFileLoaded(String url, byte[] data, File file) {
            bytes.set(data);
            done.countDown();
        }

        @Override
        public void onError(VivoAdError e) {
            error.set(e);
            done.countDown();
        }
    }

    @Test
    public void cachedMaterialIsLoaded() throws Exception {
        // FileCache must be initialised before writePrimary can store anything.
        FileCache.getInstance().init(RuntimeEnvironment.getApplication());
        byte[] body = "GIF89a-frames".getBytes();
        String url = "http://cdn.example/anim.gif";
        // The body is stored under the url, so load finds it in the cache without a network fetch.
        FileCache.getInstance().writePrimary(url, new ByteArrayInputStream(body));
        Result result = new Result();
        ImageLoader.getInstance().load(url, result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        // The same bytes come back through onFileLoaded for this cached body.
        assertArrayEquals(body, result.bytes.get());
    }

    @Test
    public void emptyUrlAndServerErrorReachTheCallback() throws Exception {
        Result empty = new Result();
        ImageLoader.getInstance().load("", empty);
        assertTrue(empty.done.await(5, TimeUnit.SECONDS));
        // The empty url is reported as an error, not dropped.
        assertEquals(40219, empty.error.get().getErrorCode());

        FileCache.getInstance().init(RuntimeEnvironment.getApplication());
        // LocalServer answers status 200 with the body "frames", and try-with-resources closes it
        // after the check.
        try (LocalServer server = new LocalServer(200, "frames".getBytes())) {
            Result failed = new Result();
            ImageLoader.getInstance().load(server.url("/broken"), failed);
            assertTrue(failed.done.await(10, TimeUnit.SECONDS));
            // A 200 reply whose body cannot serve as the material still ends in error 40214.
            assertEquals(40214, failed.error.get().getErrorCode());
        }
    }
}
