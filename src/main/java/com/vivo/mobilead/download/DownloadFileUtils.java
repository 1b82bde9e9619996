/*
 * Sets up the download engine and manages downloaded ad files on disk, with helpers built on the
 * shared DownloadManager singleton. initDownloader must run first, since it configures
 * DownloadManager, then pauses every stored task and sweeps stale files. Final and resume file
 * paths sit under the app cache directory, or under external storage below Android N, named from a
 * Base64 form of the URL. The other helpers cancel, pause, look up or size-check tasks, and turn
 * engine status codes into the ad layer's small state numbers. Nearly every step swallows
 * exceptions and falls back to an empty path, false, 1 or -1.
 */
package com.vivo.mobilead.download;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.disk.CacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileUtils {

    public static void initDownloader(Context context) {
        try {
            // The steps run in a fixed order: the download manager must be initialised before
            // tasks are paused or queried. An exception at any step silently skips all of the
            // later steps.
            BaseLib.init(context, StringDecoderB.decode(new byte[]{}, 32));
            NotificationHelper.getInstance().init(context);
            String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 101);
            // One download at a time, nothing starts by itself, and progress callbacks come at
            // least 500 ms apart.
            DownloadConfig config = new DownloadConfig.Builder(path)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DownloadReportListener.INSTANCE)
                    .build();
            DownloadManager.getInstance().init(config);
            // Every task left from a previous run is paused, so none resumes before the ad layer
            // asks for it.
            pauseAllDownloads();
            cleanExpiredFiles(AdManager.getInstance().getAppContext());
            CacheManager.getInstance().init(context);
        } catch (Exception e) {
        }
    }

    /**
     * 获取文件路径
     *
     * @param context
     * @param name
     * @return
     */
    public static String getFilePath(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        // The URL is Base64-encoded by encodeFileName, so the same URL always maps to the same
        // file name.
        String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 74) + encodeFileName(name);
        try {
            // Below Android N (API 24) the file goes to external storage instead. If that lookup
            // throws, the cache-directory path is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, 55) + StringDecoderB.decode(new byte[]{}, 195) + encodeFileName(name);
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * 删除无效（过期）文件
     */
    public static void cleanExpiredFiles(Context context) {
        try {
            // 获取所有下载任务
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                List<String> files = new ArrayList<>();
                for (DownloadInfo info :
                        downloadInfos) {
                    // 清理下载任务（超过2天）
                    long expireTime = 172800000; // 2 天
                    // A task expires when its last change is more than 172,800,000 ms old (48 h ×
                    // 3,600,000 ms). For example, a task last modified 49 hours ago is cancelled
                    // and its files removed.
                    if (System.currentTimeMillis() - info.getLastMod() > expireTime) {
                        //移除下载任务
                        DownloadManager.getInstance().cancel(info.getId());
                        //移除文件
                        deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 1));
                        deleteFile(info.getFileName());
                        continue;
                    }
                    // Only unexpired tasks are listed here, so the sweep below deletes the files
                    // of expired tasks as well as orphans.
                    files.add(info.getFileName());
                }

                // The sweep sits inside the non-empty check, so when the engine has no tasks the
                // directory is left untouched.
                if (context != null) {
                    File file = new File(context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 117));
                    File[] files1 = file.listFiles();
                    if (files1 != null) {
                        for (File item : files1) {
                            String name = item.getAbsolutePath();
                            boolean delete = true;
                            for (String file1 : files) {
                                // A directory entry survives only if its absolute path equals a
                                // live task's file name, or that name plus the decoded suffix.
                                // Anything else in the directory is deleted.
                                if (!TextUtils.isEmpty(file1) && (file1.equals(name) || (file1 + StringDecoderB.decode(new byte[]{}, 118)).equals(name))) {
                                    delete = false;
                                    break;
                                }
                            }
                            if (delete) {
                                item.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 取消通过url下载，包括取消任务，删除下载文件，删除缓存文件
     *
     * @param url cancel的url
     */
    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The decoded selection is bound to the URL, so every task for that URL is cancelled,
            // not just the first.
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(StringDecoder.decode(new byte[]{}, 34), new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    DownloadManager.getInstance().cancel(info.getId());
                    //移除下载文件和temp文件
                    deleteFile(info.getFileName() + StringDecoderB.decode(new byte[]{}, 12));
                    deleteFile(info.getFileName());
                }
            }

        } catch (Exception e) {

        }
    }

    public static void pauseAllDownloads() {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The boolean result of delete is ignored, so a missing or locked file passes silently.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            new File(filePath).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 将url的文件名全部编码为英文字母（url合法性）
     *
     * @param url
     * @return
     */
    public static String encodeFileName(String url) {
        // The decoded default is returned when encoding throws, including when url is null and
        // getBytes fails.
        String name = StringDecoder.decode(new byte[]{}, 189);
        try {
            // NO_WRAP keeps the name on one line. For example, the URL "ab" becomes "YWI=" before
            // the decoded suffix is appended.
            name = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), StringDecoderB.decode(new byte[]{}, 114));
            name = name + StringDecoderB.decode(new byte[]{}, 150);
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * 断点续下的文件路径
     *
     * @param context
     * @param name
     * @return
     */
    public static String getTempFilePath(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        // Unlike getFilePath, the name is used as given, not Base64-encoded.
        String path = context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 169) + name;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, 9) + StringDecoderB.decode(new byte[]{}, 226) + name;
            }
        } catch (Exception e) {

        }
        return path;
    }

    /**
     * 判断文件是否存在且大小（KB）是否接近size
     *
     * @param context
     * @param filePath 文件路径
     * @param size
     * @return
     */
    public static boolean isFileSizeValid(Context context, String filePath, long size) {
        boolean valid = false;
        if (context != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // Integer division floors the length, so 5,242,879 bytes counts as 5,119 KB.
                long fileSizeKb = file.length() / 1024;
                // The window is exclusive on both sides: with size 5120, only 5111 to 5129 KB
                // pass. The context is only checked for null.
                if (fileSizeKb > size - 10 && fileSizeKb < size + 10) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * 将DownloadManager.STATUS_類类型转换为广告落地状态
     *
     * @param downloadStatus
     * @return
     */
    public static int mapStatus(int downloadStatus) {
        // The first matching test wins, so the order sets precedence. A status that matches none
        // of the tests stays 1.
        int status = 1;
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            status = 4;
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            status = 5;
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            status = 2;
        } else if (downloadStatus == 190) {
            status = 8;
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            status = 3;
        }
        return status;
    }

    /**
     * 查询DownloadManager下载状态
     *
     * @param id
     * @return
     */
    public static int getDownloadStatus(final String id) {

        int status = 1;
        Cursor cursor = null;
        String[] query = new String[]{};
        try {
            // Uses the app context from AdManager rather than a passed-in one, with the id bound
            // into the decoded selection.
            cursor = AdManager.getInstance().getAppContext().getContentResolver()
                    .query(
                            Downloads.Impl.CONTENT_URI,
                            query,
                            StringDecoderB.decode(new byte[]{}, 44),
                            new String[]{id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(0);
                // The early return still runs the finally block, so the cursor is closed. With no
                // row or an exception, the result stays 1.
                return status;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * 下载文件是否存在
     *
     * @param context
     * @param url
     * @param size
     * @return
     */
    public static boolean isDownloadComplete(Context context, String url, long size) {
        boolean valid = false;
        if (context == null || TextUtils.isEmpty(url)) {
            return valid;
        }
        String path = DownloadFileUtils.getFilePath(context, url);
        File file = new File(path);
        // length() is 0 for a missing file, which is why exists() is also required. The ±10 KB
        // window matches isFileSizeValid.
        long fileSizeKb = file.length() / 1024;
        if (file.exists() && fileSizeKb > size - 10 && fileSizeKb < size + 10) {
            valid = true;
        }
        return valid;
    }

    /**
     * 根据url获取下载任务的ID
     *
     * @param url
     * @param iconUrl
     * @return
     */
    public static long getDownloadId(String url, String iconUrl) {
        long ID = -1;
        if (TextUtils.isEmpty(url)) {
            return ID;
        }
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo item : downloadInfos) {
                    // Tasks for the URL are matched by their hint against the encoded icon URL,
                    // with or without the decoded suffix. The first match wins, and no match
                    // returns -1.
                    if (encodeFileName(iconUrl).equals(item.getHint())
                            || (encodeFileName(iconUrl) + StringDecoderB.decode(new byte[]{}, 144)).equals(item.getHint())) {
                        return item.getId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return ID;
    }
}
