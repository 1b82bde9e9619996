/*
 * Keeps downloaded content in the app cache directory, in three size-capped DiskLruCache stores
 * and one folder of plain files tracked by an in-memory path index. init must run first; until it
 * does, or if a directory cannot be made, the matching field stays null and the methods that check
 * it return an empty default (false, null, -1, "" or 1). Every lookup and write first turns the
 * caller's key into a file-safe name through hashKey, so the same key always maps to the same
 * entry. Most read helpers work only on the primary store, either decoding it as a Bitmap,
 * measuring it, or copying its bytes. The one shared instance comes from SingletonHolder.
 */
package com.vivo.mobilead.cache;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.Callback;
import com.vivo.mobilead.util.FetchTask;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Singleton: the constructor is private and the only instance is created by SingletonHolder.
 */
public class FileCache {

    public static String getTag() {

        return TAG;
    }

    /**
     * Log tag passed to every Logger call in this class.
     */
    private static final String TAG = StringDecoder.decrypt2(new byte[]{}, 156);
    /**
     * Opened by openCache type 1 with a 20 MiB limit; this is the store used by the bitmap, size,
     * length and byte readers.
     */
    private DiskLruCache primaryCache;
    /**
     * Opened by openCache type 2 (10 MiB); read only through isSecondaryCached and
     * getSecondaryCachePath.
     */
    private DiskLruCache secondaryCache;
    /**
     * Opened by openCache type 3 (10 MiB); read only through isThirdCached and getThirdCachePath.
     */
    private DiskLruCache thirdCache;
    /**
     * Maps a hashed key to the absolute path of a plain file in cacheDirectory, holding at most 50
     * entries; evicting an entry deletes its file.
     */
    private LruCache<String, String> pathMemoryCache;
    private File cacheDirectory;

    /**
     * The holder class is loaded on first call, so the instance is built lazily and the JVM's
     * class initialization makes that thread-safe.
     */
    public static FileCache getInstance() {

        return SingletonHolder.getInstance();
    }

    public boolean writeThird(String key, InputStream inputStream) {

        return writeToCache(thirdCache, key, inputStream);
    }

    /**
     * If the hashed key is already indexed this returns true at once without reading the stream.
     * Otherwise the target path is cacheDirectory plus the hash, it is passed with the stream to
     * FileUtils2.unzip, and the path is indexed only on success. Any exception, such as one thrown
     * when init has not set the fields, yields false.
     */
    public boolean saveToFile(final String key, final InputStream resource) {

        try {
            final String hash = hashKey(key);
            if (!TextUtils.isEmpty(pathMemoryCache.get(hash))) {
                return true;
            }
            String filePath = cacheDirectory.getAbsolutePath().concat(File.separator).concat(hash);
            if (FileUtils2.unzip(filePath, resource)) {
                pathMemoryCache.put(hash, filePath);
                return true;
            }
        } catch (Exception e) {
            /* no-op */
        }
        return false;
    }

    /**
     * Returns the file that the primary store holds for value index 0 of the hashed key; an
     * exception is logged and null returned.
     */
    public File getFile(final String key) {

        try {
            final String hash = hashKey(key);
            return primaryCache.getFile(hash, 0);
        } catch (Exception e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 168) + e.getMessage());
        } finally {
            DiskLruCache.releaseSnapshot(null);
        }
        return null;
    }

    /**
     * Looks in the in-memory index first. On a miss it checks whether a file named after the hash
     * exists in cacheDirectory, and if so indexes it again so the next call hits the index. The
     * result is "" when neither has it.
     */
    public String getFilePath(String key) {

        String hash = hashKey(key);
        String filePath = pathMemoryCache.get(hash);
        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        filePath = cacheDirectory.getAbsolutePath().concat(File.separator).concat(hash);
        File file = new File(filePath);
        if (file.exists()) {
            filePath = file.getAbsolutePath();
            pathMemoryCache.put(hash, filePath);
            return filePath;
        }
        return "";
    }

    /**
     * The digest algorithm is named by a decoded string. The hex digest is the normal result; if
     * the algorithm is unavailable or digesting throws, the key falls back to the decimal
     * String.hashCode, which can be negative, e.g. "-1220935281". A null or empty input gives "",
     * which containsEntry treats as no entry.
     */
    public String hashKey(String raw) {

        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String cacheKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoderB.decrypt(new byte[]{}, 7));
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // keys.
            mDigest.update(raw.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException eN) {
            cacheKey = String.valueOf(raw.hashCode());
        } catch (Exception e) {
            // fall back to the string hash when digesting fails
            cacheKey = String.valueOf(raw.hashCode());
        }
        return cacheKey;
    }

    private FileCache() {
        /* no-op */
    }

    /**
     * Every store is opened with app version 1 and one value per entry, which is why every read
     * and write here uses value index 0. The disk limits are bytes: 20*1024*1024 = 20971520 and
     * 10*1024*1024 = 10485760. The 50 for type 4 becomes the LruCache size, which, with the
     * default per-entry size of 1, is a count of paths. Calling init again reopens each store and
     * replaces the fields.
     */
    public void init(Context context) {

        openCache(1, context, StringDecoderB.decrypt(new byte[]{}, 42), 1, 1, 20 * 1024 * 1024);
        openCache(2, context, StringDecoder.decrypt2(new byte[]{}, 26), 1, 1, 10 * 1024 * 1024);
        openCache(3, context, StringDecoderB.decrypt(new byte[]{}, 78), 1, 1, 10 * 1024 * 1024);
        openCache(4, context, StringDecoder.decrypt2(new byte[]{}, 153), 1, 1, 50);
    }

    public boolean writePrimary(String key, InputStream inputStream) {

        return writeToCache(primaryCache, key, inputStream);
    }

    /**
     * The buffer is sized to the stored length, so a 3000-byte entry gets a 3000-byte array, and
     * reads continue until read returns 0 or -1, appending each chunk to the output. Any exception
     * is logged and null is returned. The snapshot and both streams are closed in the finally
     * block whatever happens.
     */
    public byte[] readBytes(String key) {

        DiskLruCache.Snapshot snapshot = null;
        InputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] resultByte = null;
        try {
            final String hash = hashKey(key);
            snapshot = primaryCache.get(hash);
            input = snapshot.getInputStream(0);
            if (input == null) {
                return null;
            }
            output = new ByteArrayOutputStream();
            int contentLength = (int) snapshot.getLength(0);
            byte[] temp = new byte[contentLength];
            input.mark(contentLength);
            int bytesRead;
            while ((bytesRead = input.read(temp, 0, contentLength)) > 0) {
                output.write(temp, 0, bytesRead);
            }
            output.flush();
            resultByte = output.toByteArray();
        } catch (Exception e) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 200) + e.getMessage());
        } finally {
            DiskLruCache.releaseSnapshot(snapshot);
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 241) + e.getMessage());
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 75) + e.getMessage());
                }
            }
        }
        return resultByte;
    }

    /**
     * An empty key or an unopened primary store is answered at once on the calling thread with a
     * null result, and returns even when there is no callback. Otherwise a FetchTask runs on
     * TaskExecutor with the key, size limit and callback.
     */
    public void fetchAsyncChecked(String key, int maxBitmapSize, final Callback callback) {

        if (TextUtils.isEmpty(key) || primaryCache == null) {
            if (callback != null) {
                callback.onResult(key, null);
            }
            return;
        }
        TaskExecutor.execute(new FetchTask(key, maxBitmapSize, callback));
    }

    /**
     * Opens the cache of the given type in a sub-directory of the app cache dir.
     * Types 1 to 3 are disk caches; type 4 is an in-memory index of plain files.
     */
    private void openCache(int cacheType, Context ctx, String cachePath, final int appVersion, 
            final int valueCount, final long maxSize) {

        // cachePath is appended to the cache directory path as it is, with no separator added
        // here.
        String pathName = ctx.getCacheDir().getAbsolutePath() + cachePath;
        File dir = new File(pathName);
        if (!dir.exists()) {
            // mkdir creates only the last level, which is enough because its parent is the app
            // cache directory.
            dir.mkdir();
        }
        if (!dir.exists()) {
            // When the directory still does not exist, the matching field is left as it was, null
            // on first init.
            return;
        }
        try {
            if (cacheType == 1) {
                primaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
            } else if (cacheType == 2) {
                secondaryCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
            } else if (cacheType == 3) {
                thirdCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
            } else if (cacheType == 4) {
                cacheDirectory = dir;
                // An evicted flag of true means the entry was dropped for space; then its file is
                // deleted in the background. A remove or a put that replaces a path reports false,
                // so the file stays on disk.
                pathMemoryCache = new LruCache<String, String>((int) maxSize) {
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue,
                            String newValue) {

                        Logger.w(TAG, key + StringDecoderB.decrypt(new byte[]{}, 185) + oldValue
                                + StringDecoder.decrypt2(new byte[]{}, 23) + newValue);
                        if (evicted) {
                            FileUtils2.deleteAsync(oldValue);
                        }
                    }
                };
                // Rebuilds the index from files left by earlier runs, keyed by file name, which
                // matches the hash used as the name in saveToFile and getFilePath. With more files
                // than the limit, the ones put first are evicted and deleted: 60 files against a
                // limit of 50 remove 10, in listFiles order.
                File[] cacheFiles = dir.listFiles();
                for (File nextFile : cacheFiles) {
                    pathMemoryCache.put(nextFile.getName(), nextFile.getAbsolutePath());
                }
            }
        } catch (IOException eI) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 23) + eI.getMessage());
        } catch (Exception e) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 167) + e.getMessage());
        }
    }

    /**
     * With inJustDecodeBounds only the image header is read, so no pixel memory is allocated and
     * the result is {width, height}. BitmapFactory reports -1 for both when the data cannot be
     * decoded.
     */
    public int[] getImageSize(final String key) {

        DiskLruCache.Snapshot snapshot = null;
        InputStream input = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 10));
            return null;
        }
        try {
            final String hash = hashKey(key);
            snapshot = primaryCache.get(hash);
            if (snapshot == null) {
                return null;
            }
            input = snapshot.getInputStream(0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, opts);
            return new int[] { opts.outWidth, opts.outHeight };
        } catch (Exception e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 126) + e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 166) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 68) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Returns what available() reports on a freshly opened stream over the entry, and -1 for an
     * empty key, an unopened store, a missing entry, a null stream or any exception.
     */
    public int getCachedLength(String key) {

        DiskLruCache.Snapshot snapshot = null;
        InputStream input = null;
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        try {
            if (primaryCache == null) {
                return -1;
            }
            final String hash = hashKey(key);
            snapshot = primaryCache.get(hash);
            if (snapshot == null) {
                return -1;
            }
            input = snapshot.getInputStream(0);
            if (input == null) {
                return -1;
            }
            return input.available();
        } catch (Exception e) {
            Logger.e(TAG, StringDecoder.decrypt2(new byte[]{}, 36) + e.getMessage());
        } finally {
            try {
                StreamUtils.closeAll(input, snapshot);
            } catch (Exception e) {
                Logger.e(TAG, StringDecoderB.decrypt(new byte[]{}, 141) + e.getMessage());
            }
        }
        return -1;
    }

    public boolean writeSecondary(String key, InputStream inputStream) {

        return writeToCache(secondaryCache, key, inputStream);
    }

    /**
     * The key is hashed before edit. The data is copied one byte at a time through 8 KiB buffers,
     * then flushed and committed, and only then is the result true. When edit returns null nothing
     * is written and the result is false, though the cache is still flushed. An IOException aborts
     * the edit so the partial entry is discarded. The finally block closes the buffered wrapper,
     * which also closes the caller's stream.
     */
    public boolean writeToCache(DiskLruCache cache, String key, InputStream inputStream) {

        if (cache == null) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 68));
            return false;
        }
        boolean resultStatus = false;
        String from = hashKey(key);
        DiskLruCache.Editor editor = null;
        OutputStream output = null;
        BufferedInputStream input = null;
        try {
            editor = cache.edit(from);
            if (editor != null) {
                output = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
                input = new BufferedInputStream(inputStream, 8 * 1024);
                int temp;
                while ((temp = input.read()) != -1) {
                    output.write(temp);
                }
                output.flush();
                editor.commit();
                resultStatus = true;
            }
            cache.flush();
        } catch (IOException eI) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 20) + eI.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 103) + eI.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 74) + e.getMessage());
        } finally {
            try {
                StreamUtils.closeQuietly(output);
                StreamUtils.closeQuietly(input);
            } catch (Exception e) {
                Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 169) + e.getMessage());
            }
        }
        return resultStatus;
    }

    /**
     * Returns "" unless the third store holds the key. The path is assembled from the cache
     * directory, two decoded segments, the hashed key and a decoded suffix; it is built from these
     * parts, not read back from the store.
     */
    public String getThirdCachePath(Context ctx, String key) {

        if (!isThirdCached(key)) {
            return "";
        }
        String value = "";
        try {
            value = ctx.getCacheDir().getAbsolutePath() + StringDecoderB.decrypt(new byte[]{}, 248)
                    + StringDecoder.decrypt2(new byte[]{}, 249)
                    + hashKey(key) + StringDecoderB.decrypt(new byte[]{}, 54);
        } catch (Exception e) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 171) + e.getMessage());
        }
        return value;
    }

    /**
     * Existence is tested by opening a snapshot and closing it in finally. The result is false for
     * an empty key, a null store, an empty hash or any exception.
     */
    public boolean containsEntry(DiskLruCache cache, String key) {

        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 142));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            final String hash = hashKey(key);
            if (TextUtils.isEmpty(hash)) {
                return false;
            }
            snapshot = cache.get(hash);
            return (snapshot != null);
        } catch (IOException e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 233) + e.getMessage());
        } catch (Exception e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 96) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 34) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Null or empty input gives null, while input that is all cached gives an empty list, so
     * callers must handle both. Order and duplicates are kept.
     */
    public ArrayList<String> filterNotCached(ArrayList<String> keys) {

        if (keys == null || keys.isEmpty()) {
            return null;
        }
        ArrayList<String> results = new ArrayList<>();
        for (String item : keys) {
            if (!isPrimaryCached(item)) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * Decodes the whole primary entry at full size; null for an empty key, an unopened store, a
     * missing entry or undecodable data.
     */
    public Bitmap getBitmap(String key) {

        DiskLruCache.Snapshot snapshot = null;
        Bitmap resultBitmap = null;
        InputStream input = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 235));
            return null;
        }
        try {
            final String hash = hashKey(key);
            snapshot = primaryCache.get(hash);
            if (snapshot == null) {
                return resultBitmap;
            }
            input = snapshot.getInputStream(0);
            resultBitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 69) + e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 178) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 191) + e.getMessage());
                }
            }
        }
        return resultBitmap;
    }

    /**
     * Reads only the bounds and divides each stored dimension by the target, flooring it. A target
     * of 0 on one axis counts that axis as 1. For example a 1080x1920 image with a target of
     * 300x400 gives floor(3.6)=3 and floor(4.8)=4, so min 3 is returned. Any result of 1 or less
     * becomes 1, as does a missing entry, an exception, or both targets being 0.
     */
    public int getSampleSize(String key, float width, float height) {

        if (TextUtils.isEmpty(key) || ((width == 0) && (height == 0))) {
            return 1;
        }
        if (primaryCache == null) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 161));
            return 1;
        }
        int rate = 1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream input = null;
        try {
            final String hash = hashKey(key);
            snapshot = primaryCache.get(hash);
            if (snapshot != null) {
                input = snapshot.getInputStream(0);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, opts);
                // outWidth is an int and width a float, so the division is done in floating point
                // before flooring.
                int xratio = (width == 0) ? 1 : (int) Math.floor(opts.outWidth / width);
                int yratio = (height == 0) ? 1 : (int) Math.floor(opts.outHeight / height);
                rate = Math.min(xratio, yratio);
                if (rate > 1) {
                    return rate;
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 229) + e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 93) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 108) + e.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * A sampleSize above 1 becomes inSampleSize, which BitmapFactory rounds down to a power of two
     * (3 decodes at 1/2). Any other value decodes at full size. Meant to take the result of
     * getSampleSize.
     */
    public Bitmap getSampledBitmap(String key, int sampleSize) {

        DiskLruCache.Snapshot snapshot = null;
        Bitmap resultBitmap = null;
        InputStream input = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (primaryCache == null) {
            Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 154));
            return null;
        }
        try {
            final String hash = hashKey(key);
            snapshot = primaryCache.get(hash);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    input = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = sampleSize;
                    resultBitmap = BitmapFactory.decodeStream(input, null, opts);
                } else {
                    input = snapshot.getInputStream(0);
                    resultBitmap = BitmapFactory.decodeStream(input);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 10) + e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 99) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    Logger.w(TAG, StringDecoder.decrypt2(new byte[]{}, 119) + e.getMessage());
                }
            }
        }
        return resultBitmap;
    }

    /**
     * Short-circuits only when a callback exists. With a null callback a FetchTask is scheduled
     * even for an empty key or an unopened store, which is where this differs from
     * fetchAsyncChecked.
     */
    public void fetchAsync(String key, int maxBitmapSize, final Callback callback) {

        if ((TextUtils.isEmpty(key) || primaryCache == null) && callback != null) {
            callback.onResult(key, null);
            return;
        }
        TaskExecutor.execute(new FetchTask(key, maxBitmapSize, callback));
    }

    /**
     * Masking with 0xFF turns a signed byte into 0..255, and single digits get a leading zero, so
     * each byte gives two lowercase characters: 10 becomes "0a", -1 becomes "ff".
     */
    private String toHex(byte[] bytes) {

        if (bytes == null) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        String hexStr;
        for (int i = 0; i < bytes.length; i++) {
            hexStr = Integer.toHexString(bytes[i] & 0x00FF);
            if (hexStr.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hexStr);
        }
        return stringBuilder.toString();
    }

    /**
     * Like getThirdCachePath but for the secondary store, with its own decoded segments and
     * suffix; "" when the key is not stored.
     */
    public String getSecondaryCachePath(Context ctx, String key) {

        if (!isSecondaryCached(key)) {
            return "";
        }
        String value = "";
        try {
            value = ctx.getCacheDir().getAbsolutePath() + StringDecoder.decrypt2(new byte[]{}, 229)
                    + StringDecoderB.decrypt(new byte[]{}, 73) + hashKey(key)
                    + StringDecoder.decrypt2(new byte[]{}, 221);
        } catch (Exception e) {
            Logger.w(TAG, StringDecoderB.decrypt(new byte[]{}, 57) + e.getMessage());
        }
        return value;
    }

    public boolean isSecondaryCached(String key) {

        return containsEntry(secondaryCache, key);
    }

    /**
     * Used by filterNotCached to decide which keys still need downloading.
     */
    public boolean isPrimaryCached(String key) {

        return containsEntry(primaryCache, key);
    }

    public boolean isThirdCached(String key) {

        return containsEntry(thirdCache, key);
    }

    /**
     * Holds the single FileCache created when this class is first initialized; init still has to
     * be called on it before the caches exist.
     */
    public static class SingletonHolder {
        private static final FileCache INSTANCE = new FileCache();

        public static FileCache getInstance() {

            return INSTANCE;
        }
    }

}
