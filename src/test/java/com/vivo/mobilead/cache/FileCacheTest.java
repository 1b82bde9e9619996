/*
 * Covers three caches. FileCache stores material under its URL and reports its bytes, length and
 * file. DiskLruCache evicts the least recently used entry once a byte limit is passed, rebuilds
 * its state when reopened, and drops edits that are aborted or commit no value. DiskCacheManager
 * stores a string produced by a callback and removes it again.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.cache2.DiskCacheManager;
import com.vivo.mobilead.diskcache.CacheCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void materialIsCachedAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        FileCache cache = FileCache.getInstance();
        cache.init(app);
        byte[] data = "image-data".getBytes();
        String url = "http://cdn.example/a.png";
        // A URL is not reported as cached until it has been written.
        assertFalse(cache.isPrimaryCached(url));
        assertTrue(cache.writePrimary(url, new ByteArrayInputStream(data)));
        assertTrue(cache.isPrimaryCached(url));
        assertArrayEquals(data, cache.readBytes(url));
        assertEquals(data.length, cache.getCachedLength(url));
        File file = cache.getFile(url);
        assertNotNull(file);
        assertEquals(data.length, file.length());
        // A URL that was never written gives -1, not 0, so a length of 0 still means an empty but
        // cached material, as the next lines check.
        assertEquals(-1, cache.getCachedLength("http://cdn.example/other.png"));
        // an empty material reads back as no bytes
        String empty = "http://cdn.example/empty.png";
        assertTrue(cache.writePrimary(empty, new ByteArrayInputStream(new byte[0])));
        assertArrayEquals(new byte[0], cache.readBytes(empty));
    }

    @Test
    public void diskCacheKeepsEntriesAcrossOpenAndEvictsLeastRecentlyUsed() throws Exception {
        File dir = tmp.newFolder("lru");
        // The last argument caps the cache at 10 bytes, so two 5-byte values fill it and a third
        // forces an eviction.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", "12345");
        put(cache, "b", "12345");
        cache.get("a").close(); // a is now more recent than b
        // Adding c brings the total to 15 of 10 bytes. b is evicted because the read of a after b
        // was written made a the more recent entry.
        put(cache, "c", "12345");
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));

        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 10);
        // Reopening rebuilds the state from the directory: a and c survive, so the size is 5 + 5 =
        // 10.
        assertEquals(10, reopened.size());
        assertEquals(5, reopened.get("c").getLength(0));

        // The value stream is opened and closed, but abort still discards the edit, so d is never
        // readable.
        DiskLruCache.Editor editor = reopened.edit("d");
        editor.newOutputStream(0).close();
        editor.abort();
        assertNull(reopened.get("d"));

        // an edit committed with no value written is given up, and the key can be edited again
        reopened.edit("e").commit();
        assertNull(reopened.get("e"));
        assertNotNull(reopened.edit("e"));
    }

    /**
     * Writes the value into slot 0 of the entry and closes the stream before commit, so the bytes
     * are flushed before the entry is made visible.
     */
    private static void put(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(value.getBytes());
        out.close();
        editor.commit();
    }

    @Test
    public void textCacheStoresReadsAndRemoves() {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: the device has a shared storage volume (the storage-manager check reads it)
        ShadowEnvironment.addExternalDir(tmp.getRoot().getPath());
        DiskCacheManager manager = DiskCacheManager.getInstance();
        // 1024 * 1024 = 1,048,576 bytes is the size given to the manager.
        manager.init(app, 1024 * 1024, 8);
        // The stored text is whatever getValue returns when put asks the callback for it.
        manager.put("config", new CacheCallback() {
            @Override
            public String getValue() {
                return "{\"v\":1}";
            }
        });
        assertEquals("{\"v\":1}", manager.getString("config"));
        manager.remove("config");
        // After remove, getString gives an empty string rather than null.
        assertEquals("", manager.getString("config"));
    }
}
