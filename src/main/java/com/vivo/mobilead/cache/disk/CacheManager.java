/*
 * Keeps a disk cache of downloaded files, bounded by age and total size, tracked in memory by a
 * map keyed on a hash of the URL and saved as an append-only text index in the app cache
 * directory. Callers run init first so the index is loaded and expired files are evicted. save
 * then moves a finished temp download to its cache path and records it, and isCached checks a URL
 * against a reported size. Each change to an entry appends a new index line, and on load the last
 * line for a key decides whether it stays. save and init do their map and index work under a
 * shared lock.
 */
package com.vivo.mobilead.cache.disk;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadFileUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CacheManager instance = new CacheManager();

    /**
     * Shared monitor that save and init hold around eviction, map updates and index writes.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Keyed by the URL hash. Eviction walks this map in insertion order, so older keys are removed
     * first, and re-putting an existing key keeps its place.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    /**
     * Default total size limit in bytes: 50 * 60 * 1024 = 3,072,000.
     */
    private long maxSize = 50 * 60 * 1024;

    /**
     * Default entry lifetime in milliseconds: 3 days = 259,200,000.
     */
    private long maxAge = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Recomputed from scratch by each evictExpired call.
     */
    private long currentSize;

    private CacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Renames the temp download to its final cache path. It returns false if the temp file is
     * missing or the rename throws.
     */
    private boolean renameTempFile(Context context, String url) {
        try {
            File fileTmp = new File(buildTempPath(context, url));
            File cacheFile = new File(buildCachePath(context, url));
            if (fileTmp.exists()) {
                return fileTmp.renameTo(cacheFile);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查文件完整性
     */
    public boolean validateFile(Context context, String url, long totalSize) {
        // On a size mismatch the file is removed through DownloadFileUtils, not through this
        // class's own delete helper.
        boolean isValid = DownloadFileUtils.isFileSizeValid(context, url, totalSize);
        if (!isValid) {
            DownloadFileUtils.deleteFile(url);
        }
        return isValid;

    }

    /**
     * Rejects a null context, an empty URL or a non-positive size before touching the lock or the
     * index.
     */
    public boolean save(Context context, String url, long totalSize) {
        if (context == null || TextUtils.isEmpty(url) || totalSize <= 0) {
            return false;
        }
        String fileName = DownloadFileUtils.encodeFileName(url);
        String key = HashUtils.hash(url);
        CacheEntry newEntry = createEntry(fileName, key, totalSize);

        synchronized (lock) {
            // Expired entries are evicted first, so a stale entry for this key is treated as
            // absent.
            evictExpired(context);
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                boolean isSameSize = isWithinTolerance(entry.size, totalSize);
                // The old entry is logged with a status token and its file deleted before the temp
                // file is renamed into place. If the rename fails, the method returns false
                // without adding the new entry.
                if (!isSameSize) {
                    entry.status = StringDecoder.decrypt2(new byte[]{}, 124);
                    entry.timestamp = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    appendEntry(context, entry);
                    if (!renameTempFile(context, url)) {
                        return false;
                    }
                    //同步替换内存和文件中旧的索引
                    updateEntry(newEntry, StringDecoderB.decode(new byte[]{}, 99), key, context);
                } else {
                    // The size matches within tolerance, so the existing file is kept and only the
                    // index entry is refreshed, with no rename.
                    updateEntry(newEntry, StringDecoder.decrypt2(new byte[]{}, 191), key, context);
                }
            } else {
                if (!renameTempFile(context, url)) {
                    return false;
                }
                //直接加入到缓存
                updateEntry(newEntry, StringDecoderB.decode(new byte[]{}, 221), key, context);
            }
        }
        return true;
    }

    /**
     * 初始化cache,加载索引后删除过期缓存文件及缓存信息
     */
    public void init(Context context) {
        // Sets the concurrent download limit to 10 on every init, replacing any value set earlier
        // through setConcurrentDownloads.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            // Order matters: the index must be loaded before evictExpired can see entries to age
            // out.
            loadIndex(context, entries);
            createCacheDir(context);
            evictExpired(context);
        }
    }

    /**
     * Replaces the map entry and appends it to the index, so memory and file record the same
     * status.
     */
    private void updateEntry(CacheEntry newEntry, String status, String key, Context context) {
        newEntry.status = status;
        entries.put(key, newEntry);
        appendEntry(context, newEntry);
    }

    /**
     * 保活缓存文件和信息时间（分钟）
     *
     * @param minutes
     */
    public void setExpiryMinutes(int minutes) {
        // Zero or negative minutes fall back to one minute; for example, 30 gives 1,800,000 ms.
        if (minutes <= 0) {
            this.maxAge = 60 * 1000L;//1分钟
        } else {
            this.maxAge = minutes * 60 * 1000L;
        }
    }

    private String buildCachePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Builds the same path from the encoded file name that deleteFile builds, so the file
        // saved here is the one later deleted.
        String fileName = context.getCacheDir() + StringDecoder.decrypt2(new byte[]{}, 239) + DownloadFileUtils.encodeFileName(url);
        // Below API 24 the file is placed under external storage instead; if that lookup throws,
        // the internal cache path is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                fileName = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decrypt2(new byte[]{}, 239) + StringDecoder.decrypt2(new byte[]{}, 35) + DownloadFileUtils.encodeFileName(url);
            } catch (Exception e) {
                //sd卡路径获取失败，使用缓存路径
            }
        }
        return fileName;
    }


    /**
     * 删除过期缓存文件
     *
     * @param context
     */
    private void evictExpired(Context context) {
        // Eviction has two passes. The first drops expired entries and sums the size of the rest.
        // The second deletes entries from oldest onward while the total is over maxSize.
        if (entries == null || entries.size() == 0) {
            return;
        }
        currentSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry item = entries.get(key);
            if (item != null) {
                if (System.currentTimeMillis() - item.timestamp > maxAge) {
                    // An expired entry is removed from the map only if its file was deleted;
                    // otherwise it stays and is not counted toward currentSize.
                    if (deleteFile(context, item.fileName)) {
                        item.status = StringDecoder.decrypt2(new byte[]{}, 174);
                        item.timestamp = System.currentTimeMillis();
                        appendEntry(context, item);
                        keyIterator.remove();
                    }
                } else {
                    currentSize += item.size;
                }
            }
        }
        int len = entries.size();
        // Needs more than one entry, so a single oversized file is never evicted for size alone.
        if (currentSize > maxSize && len > 1) {
            Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, CacheEntry> item = it.next();
                CacheEntry entry = item.getValue();
                if (entry != null && deleteFile(context, entry.fileName)) {
                    it.remove();
                    len--;
                    entry.timestamp = System.currentTimeMillis();
                    entry.status = StringDecoder.decrypt2(new byte[]{}, 96);
                    appendEntry(context, entry);
                    currentSize -= entry.size;
                    // Stops once under the limit or one entry is left. For example, with a
                    // 3,072,000-byte limit and entries of 2,000,000 and 1,500,000 bytes, deleting
                    // the first brings the total to 1,500,000 and ends the pass.
                    if (currentSize <= maxSize || len == 1) {
                        break;
                    }
                }
            }

        } else {
            currentSize = 0;
        }
    }


    /**
     * Reads the map without taking the lock. A size within tolerance is not enough: the download
     * must also be reported complete.
     */
    public boolean isCached(Context context, String url, long size) {
        String key = HashUtils.hash(url);
        CacheEntry entry = entries.get(key);
        boolean equalSize = entry != null && isWithinTolerance(entry.size, size);
        if (!equalSize) {
            return false;
        }
        //服务器数据与当前缓存数据对比
        //缓存文件缓存完成 注意此处必须是下载完的缓存文件
        return DownloadFileUtils.isDownloadComplete(context, url, size);
    }

    private boolean deleteFile(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String cachePath = context.getCacheDir() + StringDecoder.decrypt2(new byte[]{}, 239) + fileName;
        // Uses the same external-storage switch as buildCachePath, so the delete targets the file
        // that was saved there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decrypt2(new byte[]{}, 239) + StringDecoder.decrypt2(new byte[]{}, 35) + fileName;
        }
        File file = new File(cachePath);
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true if the index already exists, and false if it could not be created or creation
     * threw.
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String indexPath = getIndexPath(context);
        File file = new File(indexPath);
        if (file.exists()) {
            return true;
        }
        boolean isSuccess = false;
        try {
            isSuccess = file.createNewFile();
        } catch (Exception e) {
        }
        return isSuccess;
    }

    /**
     * 保留缓存文件及索引的最大值KB（超出删除部分）
     *
     * @param maxSize
     */
    public void setMaxSizeKb(int maxSize) {
        // A negative value falls back to 1,024 bytes, and zero gives a limit of zero; for example,
        // 100 gives 102,400 bytes.
        if (maxSize < 0) {
            this.maxSize = 1024L;
        } else {
            this.maxSize = maxSize * 1024L;
        }
    }

    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry newEntry = new CacheEntry();
        newEntry.fileName = fileName;
        newEntry.key = key;
        newEntry.size = size;
        newEntry.timestamp = System.currentTimeMillis();
        return newEntry;
    }

    /**
     * Returns false when the directory already exists, because mkdirs creates nothing in that
     * case.
     */
    private boolean createCacheDir(Context context) {
        boolean created = false;
        if (context == null) {
            return false;
        }
        String cachePath = context.getCacheDir() + StringDecoder.decrypt2(new byte[]{}, 107);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Cleared first so that a failed external-storage lookup leaves an empty path and the
            // method returns false.
            cachePath = "";
            try {
                cachePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decrypt2(new byte[]{}, 241) + StringDecoder.decrypt2(new byte[]{}, 125);
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            return false;
        }
        File file = new File(cachePath);
        try {
            created = file.mkdirs();
        } catch (Exception e) {
        }
        return created;
    }

    public void setConcurrentDownloads(int max) {
        // Clamps the value to 1..50; for example, 0 becomes 1 and 80 becomes 50.
        if (max < 1) {
            max = 1;
        }
        if (max > 50) {
            max = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(max);
    }

    private String buildTempPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Temp downloads stay under internal cache on every API level, while the final path can be
        // on external storage.
        return context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 247) + DownloadFileUtils.encodeFileName(url);
    }

    /**
     * The context must be non-null; callers check it before calling.
     */
    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 56) + StringDecoderB.decode(new byte[]{}, 170);
    }

    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        Writer writer = null;
        File file = new File(getIndexPath(context));
        // Creates the index on first use; if it cannot be created, the entry is not written.
        boolean isCreated = createIndexFile(context);
        if (isCreated) {
            // One line per entry with five fields in a fixed order (status, file name, key, size,
            // timestamp); parseEntry reads them back by this position.
            String content = entry.status + StringDecoderB.decode(new byte[]{}, 253) + entry.fileName + StringDecoderB.decode(new byte[]{}, 103) + entry.key + StringDecoderB.decode(new byte[]{}, 19) + entry.size + StringDecoder.decrypt2(new byte[]{}, 120) + entry.timestamp;
            try {

                // Opened in append mode, so each call adds a line and never rewrites earlier ones.
                writer = new FileWriter(file, true);
                writer.write(content + StringDecoderB.decode(new byte[]{}, 162));

            } catch (Exception e) {
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 加载全部索引到内存
     *
     * @param context
     * @param entries
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }
        BufferedReader br = null;
        Reader reader = null;
        File file = new File(getIndexPath(context));
        // With no index yet, an empty one is created and nothing is loaded.
        if (!file.exists()) {
            createIndexFile(context);
            return;
        }
        try {
            String line;
            int lineCount = 0;
            reader = new FileReader(file);
            br = new BufferedReader(reader);
            while (true) {
                line = br.readLine();
                // readLine returns null at end of file, which TextUtils.isEmpty also treats as
                // empty. A blank line therefore also ends reading.
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                lineCount++;
                CacheEntry entry = parseEntry(line);
                if (isEntryValid(entry)) { // 只保留有效的缓存
                    // Later lines override earlier ones for the same key: either of two status
                    // tokens removes the key, and any other status stores the entry.
                    if (StringDecoderB.decode(new byte[]{}, 52).equals(entry.status)) {
                        entries.remove(entry.key);
                    } else if (!StringDecoderB.decode(new byte[]{}, 7).equals(entry.status)) {
                        entries.put(entry.key, entry);
                    } else {
                        entries.remove(entry.key);
                    }
                }
            }
            // 索引表超过500行时重建索引表
            if (lineCount > 500 && entries.size() > 0) {
                if (file.delete() && createIndexFile(context)) {
                    Iterator<String> it = entries.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        CacheEntry cacheEntry = entries.get(key);
                        if (cacheEntry != null) {
                            cacheEntry.status = StringDecoderB.decode(new byte[]{}, 132);
                            appendEntry(context, cacheEntry);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Rejects entries with any missing text field or a non-positive size or timestamp.
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        return !(TextUtils.isEmpty(entry.status) || TextUtils.isEmpty(entry.fileName) || TextUtils.isEmpty(entry.key) || entry.size <= 0 || entry.timestamp <= 0);
    }

    private CacheEntry parseEntry(String line) {
        // Fields map by position to status, file name, key, size and timestamp. Empty fields,
        // fields past the fifth, and numbers that fail to parse leave that property unset.
        String[] fields = line.split(StringDecoder.decrypt2(new byte[]{}, 248));
        CacheEntry entry = null;
        if (fields != null) {
            entry = new CacheEntry();
            for (int i = 0; i < fields.length; i++) {
                String field = fields[i];
                if (TextUtils.isEmpty(field)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        entry.status = field;
                        break;
                    case 1:
                        entry.fileName = field;
                        break;
                    case 2:
                        entry.key = field;
                        break;
                    case 3:
                        try {
                            entry.size = Long.parseLong(field);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            entry.timestamp = Long.parseLong(field);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
        return entry;
    }

    /**
     * 允许10误差，算相等
     */
    private boolean isWithinTolerance(long cachedSize, long expectedSize) {
        // Both bounds are exclusive. For an expected 1,000, cached sizes 991 to 1,009 match and
        // 990 does not.
        return cachedSize > expectedSize - 10 && cachedSize < expectedSize + 10;
    }

}
