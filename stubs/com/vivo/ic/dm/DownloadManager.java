// Stand-in for the vivo download library (com.vivo.ic.dm.DownloadManager): keeps the tasks it is given in
// memory with their status; it fetches nothing (the library's download service can't be had).
package com.vivo.ic.dm;

import android.content.ContentValues;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, DownloadInfo> tasks = new LinkedHashMap<>();
    private DownloadConfig config;
    private long nextId = 1;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
    }

    public synchronized boolean isInit() {
        return config != null;
    }

    public synchronized long start(ContentValues values) {
        DownloadInfo info = new DownloadInfo();
        info.id = nextId++;
        info.url = values.getAsString(Downloads.Impl.COLUMN_URI);
        info.hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        if (config != null && info.hint != null) {
            info.fileName = new File(config.downloadDir, info.hint).getPath();
        }
        info.status = config != null && config.autoStartDownload
                ? Downloads.Impl.STATUS_RUNNING : Downloads.Impl.STATUS_PENDING;
        info.lastMod = System.currentTimeMillis();
        tasks.put(info.id, info);
        return info.id;
    }

    public synchronized void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public synchronized void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_RUNNING);
    }

    public synchronized void cancel(long id) {
        tasks.remove(id);
    }

    /** Tasks whose url is one of {@code args}; all tasks when {@code args} is null. */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] args, String order) {
        List<DownloadInfo> result = new ArrayList<>();
        List<String> urls = args == null ? null : Arrays.asList(args);
        for (DownloadInfo info : tasks.values()) {
            if (urls == null || urls.contains(info.url)) {
                result.add(info);
            }
        }
        return result;
    }

    private void setStatus(long id, int status) {
        DownloadInfo info = tasks.get(id);
        if (info != null) {
            info.status = status;
            info.lastMod = System.currentTimeMillis();
        }
    }
}
