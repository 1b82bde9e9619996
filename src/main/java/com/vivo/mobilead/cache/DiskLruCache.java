/*
 * Keeps a bounded set of keyed file groups in one directory, with no journal file. open() rebuilds
 * the entries from the files themselves, and get() hands out streams over committed files. edit()
 * returns an Editor whose commit or abort goes through completeEdit, which renames temporary
 * files, updates the byte total and trims. An access-ordered LinkedHashMap holds the entries, so
 * iteration starts at the least recently used one and trimToSize removes from that end. Public
 * methods synchronize on the cache, and an entry has at most one Editor at a time.
 */
package com.vivo.mobilead.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A size-bounded cache of files in one directory. Each entry is a key with {@code valueCount} values;
 * value i of key k is the file "k.i". An edit writes "k.i.tmp" files that commit() renames into place.
 * When the values together exceed {@code maxSize} bytes, the least recently used entries are deleted.
 * The entries and their order are rebuilt from the files (by last-modified time) when the cache is opened.
 */
public final class DiskLruCache implements Closeable {
    /**
     * Keys become file names, and the pattern keeps '.' out of them, so readDirectory can split a
     * name at its last dot into key and index.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private long maxSize;
    /**
     * Sum of the committed value lengths of all entries; temporary files are not counted until
     * commit.
     */
    private long size;
    private boolean closed;
    /**
     * The true flag makes the map access-ordered: each get or put moves the key to the end, so
     * iteration runs from least to most recently used.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in {@code directory}, creating the directory when it doesn't exist.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        // The state is rebuilt before trimming, so files left over from a larger maxSize are
        // pruned at once.
        cache.readDirectory();
        cache.trimToSize();
        return cache;
    }

    /** Closes a snapshot, if there is one, and ignores failures. */
    public static void releaseSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            closeQuietly(snapshot);
        }
    }

    private void readDirectory() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Map<String, long[]> found = new LinkedHashMap<>();
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile()) {
                continue;
            }
            // Temporary files belong to edits that never committed; they are deleted, not counted.
            if (name.endsWith(TMP_SUFFIX)) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            // Skips names with no dot or with a leading dot.
            if (dot <= 0) {
                continue;
            }
            String key = name.substring(0, dot);
            int index;
            try {
                index = Integer.parseInt(name.substring(dot + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            // Files with an index outside 0..valueCount-1 or a malformed key stay on disk but are
            // ignored.
            if (index < 0 || index >= valueCount || !KEY_PATTERN.matcher(key).matches()) {
                continue;
            }
            // info[0] counts the key's value files; info[1] keeps the newest modification time
            // among them.
            long[] info = found.get(key);
            if (info == null) {
                info = new long[2];
                found.put(key, info);
            }
            info[0]++;
            info[1] = Math.max(info[1], file.lastModified());
        }
        List<Map.Entry<String, long[]>> complete = new ArrayList<>();
        for (Map.Entry<String, long[]> item : found.entrySet()) {
            // Only keys that have every value file become entries; e.g. with valueCount 2, a key
            // with only "k.0" is skipped and its file is left out of size.
            if (item.getValue()[0] == valueCount) {
                complete.add(item);
            }
        }
        // Inserting oldest-first makes the oldest files the least recently used, so they are
        // trimmed first.
        Collections.sort(complete, new Comparator<Map.Entry<String, long[]>>() {
            @Override
            public int compare(Map.Entry<String, long[]> a, Map.Entry<String, long[]> b) {
                return Long.compare(a.getValue()[1], b.getValue()[1]);
            }
        });
        for (Map.Entry<String, long[]> item : complete) {
            Entry entry = new Entry(item.getKey());
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = entry.getCleanFile(i).length();
                size += entry.lengths[i];
            }
            entry.readable = true;
            lruEntries.put(entry.key, entry);
        }
    }

    /**
     * A snapshot of the entry named {@code key}, or null when there is none. The snapshot's streams
     * must be closed (close the snapshot).
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        // The lookup also marks the entry as most recently used.
        Entry entry = lruEntries.get(key);
        // A key on its first edit is in the map but not readable until that edit commits.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // If any value file has vanished, the streams already opened are closed and the entry
            // is dropped, with its bytes subtracted from size.
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            removeEntry(entry);
            return null;
        }
        // The lengths are cloned so a later commit to this entry does not change the snapshot's
        // reported sizes.
        return new Snapshot(key, ins, entry.lengths.clone());
    }

    /**
     * The file of value {@code index} of {@code key}, or null when the entry isn't in the cache.
     */
    public synchronized File getFile(String key, int index) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        File file = entry.getCleanFile(index);
        // A missing file means the entry is no longer complete, so it is dropped just as in get().
        if (!file.exists()) {
            removeEntry(entry);
            return null;
        }
        return file;
    }

    /**
     * An editor for {@code key}, or null when another edit of it is in progress.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            // A new key gets a placeholder that get() ignores; an aborted first edit removes it
            // again.
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            // Only one editor per entry: a second edit of the same key gets null until the first
            // commits or aborts.
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        removeEntry(entry);
        return true;
    }

    /**
     * Subtracts each recorded length even when the file is already gone, keeping size equal to the
     * sum over entries; every caller holds the lock or runs inside open().
     */
    private void removeEntry(Entry entry) {
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists()) {
                file.delete();
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        lruEntries.remove(entry.key);
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // Rejects completing through an Editor whose edit has already been finished.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("edit already completed");
        }
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                // A commit needs each value either newly written or already present; e.g. with
                // valueCount 2, a first edit that wrote only index 0 becomes an abort.
                if (!entry.getDirtyFile(i).exists() && !entry.getCleanFile(i).exists()) {
                    // currentEditor still equals editor here, so the recursive abort passes the
                    // check above.
                    completeEdit(editor, false);
                    return;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    // The old value is deleted first so that renameTo does not fail on an existing
                    // target.
                    if (clean.exists()) {
                        clean.delete();
                    }
                    if (!dirty.renameTo(clean)) {
                        throw new IOException("cannot rename " + dirty);
                    }
                    long oldLength = entry.lengths[i];
                    entry.lengths[i] = clean.length();
                    // Adjusts size by the difference; e.g. a value growing from 300 to 500 bytes
                    // raises size by 200.
                    size = size - oldLength + entry.lengths[i];
                }
            } else if (dirty.exists()) {
                dirty.delete();
            }
        }
        // Cleared before trimming, so this entry can itself be trimmed if it pushes the cache over
        // its limit.
        entry.currentEditor = null;
        if (success) {
            entry.readable = true;
        } else if (!entry.readable) {
            lruEntries.remove(entry.key);
        }
        trimToSize();
    }

    /** Deletes least recently used entries until the cache fits in its size. */
    private void trimToSize() {
        // Victims are collected first and removed after the loop, since removing from the map
        // while iterating would break the iterator. For example, with maxSize 1000, size 1300 and
        // oldest entries of 200 and 150 bytes, both are chosen, reaching 950.
        Iterator<Map.Entry<String, Entry>> it = lruEntries.entrySet().iterator();
        List<Entry> toRemove = new ArrayList<>();
        long projected = size;
        while (projected > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            // Entries under edit or never committed are skipped, so the cache can stay over
            // maxSize when only such entries remain.
            if (entry.currentEditor != null || !entry.readable) {
                continue;
            }
            toRemove.add(entry);
            for (long length : entry.lengths) {
                projected -= length;
            }
        }
        for (Entry entry : toRemove) {
            removeEntry(entry);
        }
    }

    /** Makes the cache fit in its size; the entries themselves are files, written at commit. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    public synchronized long size() {
        return size;
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        // Iterates over a copy, because aborting a first edit removes its entry from the map
        // during the loop.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        closed = true;
    }

    /** Closes the cache and deletes everything in its directory. */
    public void delete() throws IOException {
        // This method is not synchronized itself: close() takes the lock, then every file in the
        // directory is removed, including files the cache never tracked.
        close();
        deleteContents(directory);
    }

    /**
     * Empties subdirectories before deleting them; the first failure throws and leaves the
     * remaining files in place.
     */
    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete " + file);
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                /* ignored */
            }
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private void validateKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /** The values of an entry at the time it was read. */
    public final class Snapshot implements Closeable {
        private final String key;
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(String key, InputStream[] ins, long[] lengths) {
            this.key = key;
            this.ins = ins;
            this.lengths = lengths;
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns the same stream on each call, so a value's bytes can be read through it only
         * once.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes the values of an entry. */
    public final class Editor {
        private final Entry entry;
        private boolean done;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException("edit already completed");
                }
                // Creates or truncates the value's temporary file; the committed value is
                // untouched until commit.
                return new FileOutputStream(entry.getDirtyFile(index));
            }
        }

        public void commit() throws IOException {
            // done makes later commit or abort calls no-ops, so an abort in a finally block after
            // a commit does nothing.
            if (!done) {
                done = true;
                completeEdit(this, true);
            }
        }

        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, false);
            }
        }
    }

    private final class Entry {
        private final String key;
        private final long[] lengths;
        private boolean readable;
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        File getCleanFile(int i) {
            // Value i of key k lives in "k.i"; e.g. key "img_1", index 0 gives "img_1.0", with
            // pending writes in "img_1.0.tmp".
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + TMP_SUFFIX);
        }
    }
}
