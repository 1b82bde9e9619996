/*
 * Tests the smart H5 web view and the download entry of its JsBridge. bindAd loads the ad's smart
 * page. streamDownloadApp then either opens the ad's deep link, does nothing in scene 1 without a
 * user touch, or queues a download task for an app ad. An ad with no app info makes direct
 * download return -1.
 */
package com.vivo.mobilead.unified.base.view.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.util.DownloadHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void smartPageLoadsAndItsDownloadCallOpensTheDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdItem2 ad = new AdItem2(new JSONObject("{\"smartH5Url\":\"http://127.0.0.1:9/h5\","
                + "\"deepLink\":{\"url\":\"game://open\",\"status\":1},\"config\":{\"scene\":2}}"));
        ad.setAppInfo(new AppInfo("Game", "http://127.0.0.1:9/game.apk", "game.apk", "com.example.game", 100));
        AdWebView view = new AdWebView(app);
        view.bindAd(ad, "pos-1", null, 1, 3);
        // Only part of the url is checked, so anything added to the smart page url still passes.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("127.0.0.1:9/h5"));

        // JsBridge is an inner class, so it is built with view.new. It takes the view and a scene
        // value of 2, matching the scene in the ad's config.
        AdWebView.JsBridge bridge = view.new JsBridge(view, 2);
        // For this app ad the bridge offers the label "Download".
        assertEquals("Download", bridge.getDownloadBtnStr());
        // With a deep link of status 1, the download call starts an activity on the deep link's
        // url instead of downloading.
        bridge.streamDownloadApp();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("game://open", opened.getDataString());
    }

    @Test
    public void scriptDownloadNeedsAUserTouchInSceneOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdItem2 ad = new AdItem2(new JSONObject("{\"deepLink\":{\"url\":\"game://open\",\"status\":1}}"));
        AdWebView view = new AdWebView(app);
        view.bindAd(ad, "pos-1", null, 1, 3);
        // Scene 1 with no touch recorded on the view starts no activity.
        view.new JsBridge(view, 1).streamDownloadApp();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadClickOnANewAppAdQueuesOneTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdItem2 ad = new AdItem2(new JSONObject("{\"config\":{\"scene\":2}}"));
        ad.setAppInfo(new AppInfo("Game", "http://127.0.0.1:9/game.apk", "game.apk", "com.example.newgame", 100));
        AdWebView view = new AdWebView(app);
        view.bindAd(ad, "pos-1", null, 1, 3);
        // The ad has app info and no deep link, so the call goes to the download manager.
        view.new JsBridge(view, 2).streamDownloadApp();
        List<DownloadInfo> tasks = DownloadManager.getInstance().queryDownloads(null, null, null);
        // Queueing is asynchronous. The loop polls up to 100 times at 20 ms, about 2 s, before the
        // count is asserted.
        for (int i = 0; i < 100 && tasks.isEmpty(); i++) {
            Thread.sleep(20);
            tasks = DownloadManager.getInstance().queryDownloads(null, null, null);
        }
        // Exactly one task is expected, so a duplicate queued by the same call would fail here.
        assertEquals(1, tasks.size());

        AdItem2 noApp = new AdItem2(new JSONObject("{}"));
        // Without app info, startDirectDownload returns -1.
        assertEquals(-1, DownloadHelper.startDirectDownload(app, noApp, 1, null));
    }
}
