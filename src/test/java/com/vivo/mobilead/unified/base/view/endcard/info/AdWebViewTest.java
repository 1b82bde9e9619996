/*
 * Tests the end-card web view. loadAd loads the ad's web url and registers a JsBridge, through
 * which page script asks for ad data, sets video state, listens for video changes and closes the
 * page. Answers are sent back as evaluated JavaScript posted to the main looper, so the test idles
 * the looper after each bridge call before reading.
 */
package com.vivo.mobilead.unified.base.view.endcard.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.AdItem2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void endCardPageGetsItsDataAndDrivesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdWebView view = new AdWebView(app, true);
        AdItem2 ad = new AdItem2(new JSONObject(
                "{\"web\":{\"url\":\"http://127.0.0.1:9/card.html\",\"data\":{\"title\":\"Game\"}}}"));
        view.loadAd(ad, "pos-1");
        assertEquals("http://127.0.0.1:9/card.html", shadowOf(view).getLastLoadedUrl());
        // The bridge is taken back from the shadow's registered JavaScript interfaces, so the test
        // can call it as page script would.
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("");

        // getAdsData answers with JavaScript that carries the given callbackId, the ad's web data
        // and code 0.
        bridge.getAdsData("{\"callbackId\":\"cb1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"cb1\"") && js.contains("Game") && js.contains("\"code\":0"));

        final List<String> video = new ArrayList<>();
        // The video bridge records each call in order, so the sequence of pause, play and release
        // can be compared as one string.
        view.setJSVideoBridge(new AdWebView.VideoJsBridge() {
            @Override public void pause() { video.add("pause"); }
            @Override public void play() { video.add("play"); }
            @Override public void release() { video.add("release"); }
        });
        // the state's key is a hidden string (now "")
        bridge.setVideoState("{\"\":{\"\":0}}");
        // Closing the page with the video state just set pauses the video and then releases it, in
        // that order.
        bridge.closeWebview("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[pause, release]", video.toString());

        // Once registered, a pause on the view is pushed to the page under cb2 with a paused
        // state.
        bridge.registerVideoStateChange("{\"callbackId\":\"cb2\"}");
        view.onVideoPause();
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"cb2\"") && js.contains("paused"));
    }
}
