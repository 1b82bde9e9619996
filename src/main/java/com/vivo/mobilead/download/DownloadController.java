/*
 * Tracks the download and install of one app package for a set of ad click views, turning
 * download-manager status codes into button text, toasts, progress notifications and report
 * events. Views register as listeners, status changes arrive through onStatusChanged,
 * setStatusAndTip, setStatusAndNotify, updateProgress and startDownloadChecked, and each label
 * change is posted to the main thread. Download-manager start, pause, resume and cancel calls run
 * on background threads and share the downloadId field, which is looked up when not yet set. After
 * an install intent is launched, two weakly held delayed tasks later check whether the install is
 * still pending and whether the package is present. On success or final failure the controller
 * clears its listeners and removes the package's entry from DownloadTaskManager.
 */
package com.vivo.mobilead.download;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.provider.FileProviderUtil;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.disk.CacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.RequestIdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadController {
    /**
     * Copy-on-write so main-thread loops can iterate while other threads add or clear listeners;
     * addListener keeps it free of duplicates.
     */
    private final CopyOnWriteArrayList<BaseAdClickView> listeners = new CopyOnWriteArrayList<>();
    private String appName;
    /**
     * Counts timeout retries for timeoutTask; cancelDownload resets it to zero so each new failure
     * sequence gets four retries again.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private AdItem2 adModel;
    /**
     * These three guards make onStatusChanged act once per branch: pauseRequested guards the
     * resume issued while paused, resumeRequested guards the pause issued while downloading,
     * startRequested guards a fresh start. setStatusAndTip clears all three.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    /**
     * Raw download status code; 1 means idle for isIdle and isInactive, and startInstall and
     * onInstallCheckDone set 200.
     */
    private int status = 1;
    /**
     * Default 9, replaced by onStatusChanged and sent with start and resume reports.
     */
    private int priority;
    /**
     * Zero until a download is enqueued or looked up; pause and resume treat any value up to 1 as
     * unknown and query DownloadFileUtils first.
     */
    private long downloadId;
    private String packageName;
    private String sourceUrl;
    private String fileName;
    private String requestId;
    /**
     * 0 before install, 1 once the install intent is launched, 2 once the package is seen;
     * computeStatus maps these to 4, 6 and 7.
     */
    private int installMode = 0;
    private int stage = 1;
    private SafeRunnable timeoutTask;
    /**
     * Each of these three flags lets its report method send at most one event per controller.
     */
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean showReported = false;
    /**
     * True when a cached file of the expected size existed at construction or after startInstall
     * succeeds; refreshInstallState will not relaunch install while it is set.
     */
    private boolean installed = false;
    /**
     * True from launching the install intent until cancelInstallWait or the 3-second check clears
     * it; whichever runs first sends the install-check report.
     */
    private boolean installing = false;
    /**
     * Makes the install-success report fire once; tryRestartDownload clears it when it enqueues a
     * new download.
     */
    private boolean installNotified = false;
    private final Runnable installCheckTask;
    private final Runnable downloadCheckTask;

    /**
     * The retry and check tasks are built before the null check, so a controller made with a null
     * model still has them, only without app fields or requestId.
     */
    public DownloadController(AdItem2 model) {
        priority = 9;
        // Re-enqueues the download up to four times, then gives up and resets the state.
        timeoutTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // incrementAndGet makes timeouts 1 to 4 re-enqueue and timeout 5 give up;
                // cancelDownload resetting the counter is what allows another four later.
                if (retryCount.incrementAndGet() <= 4) {
                    resetDownloadAsync();
                    return;
                }
                // Copied because listeners is cleared below before the main-thread runnable gets
                // to run.
                final List<BaseAdClickView> views = new ArrayList<>(listeners);
                ThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (final BaseAdClickView listener : views) {
                            listener.setInstallText(StringDecoder.decode(new byte[]{}, 182));
                        }
                        showToast(fileName);
                    }
                });
                status = 1;
                cancelDownload();
                listeners.clear();
                DownloadTaskManager.getInstance().remove(packageName);
            }
        };
        installCheckTask = new InstallCheckTask(this);
        downloadCheckTask = new DownloadCheckTask(this);
        if (model == null) {
            return;
        }
        this.adModel = model;
        AppInfo adInfo = adModel.getAppInfo();
        if (adInfo != null) {
            appName = adInfo.getAppName();
            sourceUrl = adInfo.getSourceUrl();
            fileName = adInfo.getFileName();
            packageName = adInfo.getPackageName();
            long size = adInfo.getSize();
            // A cached file of the advertised size counts as already downloaded, so
            // refreshInstallState does not launch install again.
            if (CacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), packageName, size)) {
                installed = true;
            }
        }
        // One request id per controller ties together all reports sent for this download.
        requestId = RequestIdGenerator.generate();
    }

    /**
     * The 3-second task checks whether the install is still pending; the 600000 ms (10 minute)
     * task checks whether the package got installed.
     */
    private void scheduleInstallChecks() {
        ThreadUtil.executeDelayed(downloadCheckTask, 3000L);
        ThreadUtil.executeDelayed(installCheckTask, 600000L);
    }

    public void reportStart() {
        if (startReported) return;
        startReported = true;
        ErrorReporter.reportDownloadStart(adModel, priority, stage, requestId);
    }

    public void reportShow() {
        if (showReported) return;
        showReported = true;
        ErrorReporter.reportDownloadResult(adModel, 1, -1, requestId);
    }

    /**
     * Skipped when the file is cached and status is success. The resume runs on a background
     * thread, while the resume report is sent at once on the calling thread.
     */
    public void resumeDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    // Looked up only when the field is unset; the result is stored so later pause
                    // or resume calls reuse it.
                    long downloadId = DownloadFileUtils.getDownloadId(appName, packageName);
                    DownloadController.this.downloadId = downloadId;
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        ErrorReporter.reportDownloadResume(adModel, priority, requestId);
    }

    /**
     * Acts only while an install is pending: drops the 3-second check and reports code 1. The
     * 10-minute check stays scheduled.
     */
    public void cancelInstallWait() {
        if (installing) {
            installing = false;
            ThreadUtil.removeCallbacks(downloadCheckTask);
            ErrorReporter.reportInstallCheck(adModel, 1);
        }
    }

    /**
     * If the package is present the install counts as done; otherwise a cached file that was never
     * handed to the installer starts the install now.
     */
    public void refreshInstallState() {
        installing = false;
        Context context = AdManager2.getInstance().getContext();
        if (PackageUtil.isInstalled(context, packageName)) {
            onInstallStarted();
            return;
        }
        if (adModel != null && adModel.getAppInfo() != null) {
            long size = adModel.getAppInfo().getSize();
            CacheManager cacheManager = CacheManager.getInstance();
            if (cacheManager.isCached(context, packageName, size)) {
                if (!installed) {
                    startInstall();
                }
            }
        }
    }

    /**
     * Run by the 10-minute check: a present package sets status 200 and reports success, otherwise
     * status returns to idle and resetDownload reports failure.
     */
    private void onInstallCheckDone(Runnable task) {
        ThreadUtil.removeCallbacks(task);
        Context context = AdManager2.getInstance().getContext();
        if (PackageUtil.isInstalled(context, packageName)) {
            status = 200;
            onInstallStarted();
        } else {
            status = 1;
            resetDownload();
        }
    }

    /**
     * Run by the 3-second check; it reports code 0 only if cancelInstallWait has not already
     * cleared installing, so each launch gets one of the two codes.
     */
    private void onDownloadCheck(DownloadCheckTask task) {
        ThreadUtil.removeCallbacks(task);
        if (!installing) return;
        installing = false;
        ErrorReporter.reportInstallCheck(adModel, 0);
    }

    /**
     * Builds the request from the app name, an encoded file name for the package, a constant 3 and
     * the package name, and keeps the id the manager returns. An exception leaves downloadId
     * unchanged.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoderB.decode(new byte[]{}, 100), appName);
            values.put(StringDecoderB.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 233));
            values.put(StringDecoder.decode(new byte[]{}, 161), DownloadFileUtils.encodeFileName(packageName));
            values.put(StringDecoder.decode(new byte[]{}, 133), 3);
            values.put(StringDecoder.decode(new byte[]{}, 137), packageName);
            DownloadManager dm = DownloadManager.getInstance();
            downloadId = dm.start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Null and already registered views are ignored.
     */
    public void addListener(BaseAdClickView listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(BaseAdClickView listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    /**
     * Idle, paused or finished all count as inactive.
     */
    public boolean isInactive() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Only the first result report is sent; reportShow uses its own flag and sends type 1 with
     * code -1, this sends type 0 with the given code.
     */
    public void reportResult(int code) {
        if (pauseReported) return;
        pauseReported = true;
        ErrorReporter.reportDownloadResult(adModel, 0, code, requestId);
    }

    /**
     * Refreshes status from DownloadFileUtils, then maps it to a UI state. A valid cached file
     * wins over any status, e.g. cached with installMode 1 returns 6. Status 190 is tested before
     * isDownloading, so it yields 8 rather than 3.
     */
    public int computeStatus() {
        status = DownloadFileUtils.getDownloadStatus(packageName);
        if (adModel != null && adModel.getAppInfo() != null) {
            AppInfo adInfo = adModel.getAppInfo();
            Context context = AdManager2.getInstance().getContext();
            if (CacheManager.getInstance().isCached(context, packageName, adInfo.getSize())) {
                if (installMode == 2) return 7;
                if (installMode == 1) return 6;
                return 4;
            }
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) return 7;
            if (installMode == 1) return 6;
            if (installMode == 0) return 4;
            return 1;
        }
        if (Downloads.Impl.isStatusError(status)) return 5;
        if (Downloads.Impl.isStatusPause(status)) return 2;
        if (status == 190) return 8;
        if (Downloads.Impl.isDownloading(status)) return 3;
        return 1;
    }

    /**
     * Sets status 200, updates labels, reports, marks install mode 1 and pending, launches the
     * installer and schedules both checks. installed becomes true only if no exception happened
     * before that line.
     */
    public void startInstall() {
        try {
            status = 200;
            Context context = AdManager2.getInstance().getContext();
            String filePath = DownloadFileUtils.getFilePath(context, packageName);
            ThreadUtil.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (final BaseAdClickView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 184));
                    }
                }
            });
            ErrorReporter.reportInstallStart(adModel);
            installMode = 1;
            installing = true;
            // API 24 and later use a content URI from the file provider, older versions a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(context, filePath);
            } else {
                openApk(context, filePath);
            }
            scheduleInstallChecks();
            installed = true;
        } catch (Exception e) {
        }
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * Same id lookup as resumeDownload, but sends no report.
     */
    public void pauseDownload() {
        if (isInstalled(status)) {
            return;
        }
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    long downloadId = DownloadFileUtils.getDownloadId(appName, packageName);
                    DownloadController.this.downloadId = downloadId;
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * A paused download keeps its status; otherwise the new status is stored, labels updated and
     * the finished event reported.
     */
    public void setStatusAndNotify(int newStatus) {
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = newStatus;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final BaseAdClickView listener : listeners) {
                    listener.setInstallText(StringDecoderB.decode(new byte[]{}, 212));
                }
            }
        });
        ErrorReporter.reportDownloadFinished(adModel, requestId);
    }

    /**
     * True only when a cached file of the expected size exists and the given code, not the status
     * field, is a success status.
     */
    public boolean isInstalled(int InstallFlag) {
        boolean isCache = false;
        if (adModel != null && adModel.getAppInfo() != null) {
            CacheManager cacheManager = CacheManager.getInstance();
            Context context = AdManager2.getInstance().getContext();
            isCache = cacheManager.isCached(context, packageName, adModel.getAppInfo().getSize());
        }
        return isCache && Downloads.Impl.isStatusSuccess(InstallFlag);
    }

    /**
     * Copied before clearing so the labels still reach the current views; reports install result 0
     * and removes the package's task entry.
     */
    private void resetDownload() {
        installMode = 0;
        final List<BaseAdClickView> views = new ArrayList<>(listeners);
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final BaseAdClickView listener : views) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 162));
                }
            }
        });
        ErrorReporter.reportInstallResult(adModel, 0);
        listeners.clear();
        DownloadTaskManager.getInstance().remove(packageName);
    }

    /**
     * Ignores a model without app info; packageName is not replaced, so the task manager key stays
     * the same.
     */
    public void updateAdModel(AdItem2 updatedModel) {
        if (updatedModel == null || updatedModel.getAppInfo() == null) return;
        adModel = updatedModel;
        AppInfo adInfo = adModel.getAppInfo();
        appName = adInfo.getAppName();
        sourceUrl = adInfo.getSourceUrl();
        fileName = adInfo.getFileName();
    }

    public void installApk(Context context, String filePath) {
        Uri uri = FileProviderUtil.getUriForFile(
                context,
                context.getPackageName() + StringDecoderB.decode(new byte[]{}, 69),
                new File(filePath)
        );
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 205));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The installer reads the APK through the content URI, so it needs read permission on it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoderB.decode(new byte[]{}, 14));
        context.startActivity(intent);
    }

    private void openApk(Context context, String filePath) {
        Intent apkIntent = new Intent(StringDecoder.decode(new byte[]{}, 38));
        apkIntent.setDataAndType(
                Uri.parse(StringDecoderB.decode(new byte[]{}, 218) + filePath),
                StringDecoderB.decode(new byte[]{}, 231)
        );
        apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(apkIntent);
    }

    /**
     * Clearing the guards lets the next onStatusChanged act again. Status 192 and pause statuses
     * each get their own label; the pause test reads the field set just before posting.
     */
    public void setStatusAndTip(final int status) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        this.status = status;

        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (final BaseAdClickView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 105));
                    }
                } else if (Downloads.Impl.isStatusPause(DownloadController.this.status)) {
                    for (final BaseAdClickView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 63));
                    }
                }
            }
        });
    }

    /**
     * Copies listeners before clearing them, reports success once per enqueue, sets install mode 2
     * and removes the package's entry.
     */
    private void onInstallStarted() {
        final List<BaseAdClickView> views = new ArrayList<>(listeners);
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final BaseAdClickView listener : views) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 255));
                }
            }
        });

        if (!installNotified) {
            installNotified = true;
            ErrorReporter.reportInstallResult(adModel, 1);
        }
        installMode = 2;
        listeners.clear();
        DownloadTaskManager.getInstance().remove(packageName);
    }

    /**
     * Paused leads to one resume, downloading with priority other than 14 leads to one pause,
     * error changes the label, and any other status starts or resumes once through
     * tryRestartDownload.
     */
    public void onStatusChanged(int priority, int stage) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseRequested.get()) {
                pauseRequested.set(true);
                this.priority = priority;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (priority != 14 && !resumeRequested.get()) {
                resumeRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final BaseAdClickView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 195));
                    }
                }
            });
        } else if (!startRequested.get()) {
            // Status is reset to idle before the background lookup, so isIdle holds until a new
            // status arrives.
            this.status = 1;
            startRequested.set(true);
            this.priority = priority;
            tryRestartDownload();
            this.stage = stage;
        }
    }

    /**
     * Updates labels unless the view already shows one particular text, then posts a percentage,
     * e.g. done 30 and total 120 gives 25.
     */
    public void updateProgress(final long done, final long total) {
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseAdClickView listener : listeners) {
                    String text = listener.getText().toString();
                    if (!StringDecoderB.decode(new byte[]{}, 61).equals(text)) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 86));
                    }
                }
                // A total of zero or less skips the notification and avoids dividing by zero.
                if (total <= 0) {
                    return;
                }
                NotificationHelper.getInstance().showProgress(
                        done * 100L / total, sourceUrl, packageName
                );
            }
        });
    }

    /**
     * With app info present, the file must match the expected size and be saved to the cache;
     * otherwise startDownload(495) runs and false is returned. With no model or app info the check
     * is skipped.
     */
    public boolean startDownloadChecked(int newStatus, String filePath) {
        if (adModel != null) {
            AppInfo adInfo = adModel.getAppInfo();
            if (adInfo != null) {
                long size = adInfo.getSize();
                if (CacheManager.getInstance().validateFile(AdManager2.getInstance().getContext(), filePath, size)
                        && CacheManager.getInstance().save(AdManager2.getInstance().getContext(), packageName, size)) {
                } else {
                    startDownload(495);
                    return false;
                }
            }
        }

        status = newStatus;
        if (AdManager.getInstance().isAutoInstall()) {
            startInstall();
        }
        // The download entry and notification are cancelled after a successful check, and the
        // retry counter resets.
        cancelDownload();
        return true;
    }

    /**
     * Stores the given status, updates labels, clears the notification and cancels downloads for
     * the package, then arms timeoutTask for 15 seconds to re-enqueue or give up.
     */
    public void startDownload(int status) {
        this.status = status;
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final BaseAdClickView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 220));
                }
                NotificationHelper.getInstance().cancel();
            }
        });
        DownloadFileUtils.cancelDownloadsByUrl(packageName);
        ThreadUtil.postDelayed(timeoutTask, 15000L);
    }

    /**
     * Skipped when the message is empty or no context is set; the message follows a fixed prefix.
     */
    public void showInstallTip(String message) {
        Context context = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(message) || context == null) return;
        Toast.makeText(
                context,
                StringDecoderB.decode(new byte[]{}, 214) + message,
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Same guard as showInstallTip, with a fixed suffix after the message.
     */
    public void showToast(String message) {
        Context context = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(message) || context == null) return;
        Toast.makeText(
                context,
                message + StringDecoder.decode(new byte[]{}, 97),
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * The cancel reads downloadId on a background thread, so it uses whatever id is stored when it
     * runs.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NotificationHelper.getInstance().cancel();
            }
        });
    }

    public void resetDownloadAsync() {
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * A stored id means a resume with status 192; -1 means none exists, so a new download is
     * enqueued and the install-success report is re-armed.
     */
    public void tryRestartDownload() {
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadFileUtils.getDownloadId(appName, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    setStatusAndTip(192);
                } else {
                    installNotified = false;
                    enqueueDownload();
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showInstallTip(fileName);
                        }
                    });
                }
            }
        });
    }

    // Holds the controller weakly so a pending delayed check does not keep it alive.
    public static class InstallCheckTask extends SafeRunnable {
        private WeakReference<DownloadController> controller;

        public InstallCheckTask(DownloadController controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            DownloadController controller = this.controller.get();
            if (controller != null) {
                // Passes itself so the controller can remove any pending repeat of this check.
                controller.onInstallCheckDone(this);
            }
        }
    }

    /**
     * Same weak holding as InstallCheckTask, used for the 3-second pending-install check.
     */
    public static class DownloadCheckTask extends SafeRunnable {
        private WeakReference<DownloadController> controller;

        public DownloadCheckTask(DownloadController controller) {
            this.controller = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            DownloadController controller = this.controller.get();
            if (controller != null) {
                controller.onDownloadCheck(this);
            }
        }
    }
}
