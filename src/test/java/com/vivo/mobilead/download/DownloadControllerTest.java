/*
 * Drives app downloads for an ad. A controller from DownloadTaskManager adds exactly one task to
 * the shared DownloadManager and cancelDownload removes it. An install check run off the main
 * thread, for a package that is not installed, clears the button's text. mapStatus turns
 * downloader status codes into the ad's download states.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerTest {

    private static List<DownloadInfo> tasks() {
        // With all-null arguments the query applies no filter, and the tests read the result as
        // every task in the downloader.
        return DownloadManager.getInstance().queryDownloads(null, null, null);
    }

    /**
     * Adding and cancelling tasks finish on other threads, so this polls up to 100 times at 20 ms,
     * about 2 seconds. On timeout it returns quietly and leaves the failure to the assertion that
     * follows.
     */
    private static void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && tasks().size() != count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void startEnqueuesTheAppDownloadAndCancelRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager2.getInstance().init(app, "key");
        DownloadFileUtils.initDownloader(app);
        // Tasks left by earlier tests are cancelled so the count starts at zero.
        for (DownloadInfo info : tasks()) {
            DownloadManager.getInstance().cancel(info.getId());
        }
        AdItem2 ad = new AdItem2(new JSONObject());
        ad.setAppInfo(new AppInfo("Game", "http://cdn.example/game.apk", "game.apk", "com.example.game", 2048));
        DownloadController controller = DownloadTaskManager.getInstance().getController(ad);

        // The status pair 14, 1 is the one this test uses to start the download; it must add
        // exactly one task.
        controller.onStatusChanged(14, 1);
        waitFor(1);
        assertEquals(1, tasks().size());
        // Runs the UI updates posted by the new task before the download is cancelled.
        ShadowLooper.idleMainLooper();

        controller.cancelDownload();
        waitFor(0);
        assertTrue(tasks().isEmpty());
    }

    @Test
    public void installCheckOffTheMainThreadResetsTheButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager2.getInstance().init(app, "key");
        AdItem2 ad = new AdItem2(new JSONObject());
        ad.setAppInfo(new AppInfo("Game", "http://cdn.example/game.apk", "game.apk", "com.example.missing", 2048));
        DownloadController controller = new DownloadController(ad);
        BaseAdClickView button = new BaseAdClickView(app);
        button.setText("Installing");
        controller.addListener(button);
        // the game is not installed when the delayed check runs on the pool
        Thread check = new Thread(new DownloadController.InstallCheckTask(controller));
        check.start();
        check.join();
        ShadowLooper.idleMainLooper();
        assertEquals("", button.getText().toString());
    }

    @Test
    public void downloaderStatusMapsToTheAdsDownloadState() {
        // Expected mapping: 200→4, 404→5, 193→2, 190→8, 192→3, 0→1.
        assertEquals(4, DownloadFileUtils.mapStatus(200));
        assertEquals(5, DownloadFileUtils.mapStatus(404));
        assertEquals(2, DownloadFileUtils.mapStatus(193));
        assertEquals(8, DownloadFileUtils.mapStatus(190));
        assertEquals(3, DownloadFileUtils.mapStatus(192));
        assertEquals(1, DownloadFileUtils.mapStatus(0));
    }
}
