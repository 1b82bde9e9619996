/*
 * Keeps text under string keys in two tiers: an in-memory LruCache of entries, and a directory
 * holding one UTF-8 file per key, named by the key's hash. get looks in memory first, then reads
 * the file and puts it into memory. put writes the file, records the entry in memory and then
 * trims the directory to maxSize bytes, deleting the oldest-modified files first. Every public
 * method is synchronized on the instance, so the two tiers change together.
 */
package com.vivo.mobilead.diskcache;

import android.content.Context;
import android.util.LruCache;

import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A text cache in memory (the {@code memorySize} most recent entries) and on disk (one file per key,
 * at most {@code maxSize} bytes in all; the oldest files go first).
 */
public class DiskLruCache {
    private static final String TAG = DiskLruCache.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;
    private final long maxSize;
    private final LruCache<String, CacheEntry> memory;

    private DiskLruCache(File dir, long maxSize, int memorySize) {
        this.dir = dir;
        this.maxSize = maxSize;
        // LruCache rejects a maximum size of zero or less, so a memorySize of 0 still keeps one
        // entry.
        this.memory = new LruCache<>(Math.max(1, memorySize));
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private File fileOf(String key) {
        // The file name depends only on the hash of the key, so a key always maps to the same file
        // in dir.
        return new File(dir, HashUtils.hash(key));
    }

    public synchronized CacheEntry get(String key) {
        if (key == null) {
            return null;
        }
        CacheEntry entry = memory.get(key);
        if (entry != null) {
            return entry;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length, and the loop stops when the buffer is full
            // or the stream ends; off counts the bytes actually read, so a file that shrank
            // meanwhile decodes only what was read.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            entry = new CacheEntry(key, new String(bytes, 0, off, UTF8), file.lastModified());
            memory.put(key, entry);
            return entry;
        } catch (IOException e) {
            Logger.w(TAG, "read failed: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** The cached text, or "" when there is none; {@code memoryFirst} false reads the disk copy. */
    public synchronized String getString(String key, boolean memoryFirst) {
        // Dropping the memory entry makes get reread the file: with memoryFirst false, key "k" is
        // removed from memory, and get then loads the disk copy and caches it again.
        if (!memoryFirst && key != null) {
            memory.remove(key);
        }
        CacheEntry entry = get(key);
        return entry == null || entry.getValue() == null ? "" : entry.getValue();
    }

    public synchronized void put(String key, CacheCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        String value = callback.getValue();
        // A null value writes nothing and leaves any earlier file for the key in place.
        if (value == null) {
            return;
        }
        OutputStream out = null;
        File file = fileOf(key);
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            Logger.w(TAG, "write failed: " + e);
            // The stream is closed before the delete so the partial file can be removed; the
            // second close in finally then has no effect.
            close(out);
            file.delete();
            return;
        } finally {
            close(out);
        }
        // Memory is updated only after a successful write. The trim that follows can remove even
        // the new file, when it alone is larger than maxSize.
        memory.put(key, new CacheEntry(key, value, file.lastModified()));
        trim();
    }

    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        memory.remove(key);
        fileOf(key).delete();
    }

    public synchronized void clear() {
        memory.evictAll();
        // clear and trim act on every file in the directory, not only on files this cache wrote.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Sums the sizes of all files and returns at or under maxSize; otherwise it deletes oldest
     * first until the total fits. Example: maxSize 100 with files of 60 (oldest), 30 and 40 bytes
     * gives a total of 130; deleting the 60-byte file leaves 70, and the loop stops.
     */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        if (total <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            total -= file.length();
            file.delete();
        }
        // Emptying memory keeps it from serving entries whose files were just deleted; later gets
        // reload the surviving files from disk.
        memory.evictAll();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                /* ignored */
            }
        }
    }

    /** Builds a cache: directory, disk size in bytes and number of entries kept in memory. */
    public static class Builder {
        private final Context context;
        private File cacheDir;
        private long maxSize = 10L * 1024 * 1024;
        private int memorySize = 32;

        public Builder(Context context) {
            // Keeps the application context when there is one, so the builder does not hold the
            // passed context itself.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder cacheDir(File dir) {
            this.cacheDir = dir;
            return this;
        }

        /**
         * The parameter is an int, so the largest disk budget this setter takes is
         * Integer.MAX_VALUE bytes; the default is 10 MiB (10,485,760 bytes).
         */
        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder memorySize(int memorySize) {
            this.memorySize = memorySize;
            return this;
        }

        public DiskLruCache build() {
            File dir = cacheDir != null ? cacheDir : context.getCacheDir();
            return new DiskLruCache(dir, maxSize, memorySize);
        }
    }
}
