/*
 * Plays an ad whose material is an image for the length given in its JSON. An image already in
 * FileCache must produce prepared first, then start, progress from 0 of 2000 ms, and completion,
 * and getDuration must report 2000. An image that can be neither found in the cache nor fetched
 * must produce one error and nothing else.
 */
package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.cache.FileCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoAdPlayerTest {

    /**
     * Records callbacks in the order they arrive. Callbacks may add from other threads while the
     * test reads, and the copy-on-write list allows that safely.
     */
    private static class Events implements AdPlayerCallback {
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override public void onVideoStatus(int status) { }
        @Override public void onVideoStart() { seen.add("start"); }
        @Override public void onVideoPause() { seen.add("pause"); }
        @Override public void onVideoClose() { }
        @Override public void onVideoCompletion() { seen.add("complete"); }
        @Override public void onVideoStop() { }
        @Override public void onVideoResume() { seen.add("resume"); }
        @Override public void onVideoError(int what, int extra, String msg) { seen.add("error " + what); }
        @Override public void onVideoProgress(long progress, long duration) { seen.add("progress " + progress + "/" + duration); }
        @Override public void onPrepared() { seen.add("prepared"); }
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round so
     * callbacks posted there run. On timeout it returns without failing.
     */
    private static void waitFor(Events events, String what) throws InterruptedException {
        for (int i = 0; i < 200 && !events.seen.contains(what); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void imageAdPlaysForItsDurationThenCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileCache.getInstance().init(app);
        // The image is put in FileCache under this URL before bindAd, so the player can read it
        // without fetching it from this address.
        String url = "http://127.0.0.1:9/cover.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8-by-8 bitmap is encoded as PNG so the cached bytes decode as a real image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FileCache.getInstance().writePrimary(url, new ByteArrayInputStream(png.toByteArray()));
        // A duration of 2 in the JSON shows up below as 2000 from getDuration and in the progress
        // event.
        AdItem2 ad = new AdItem2(new JSONObject("{\"detail\":{\"duration\":2,\"materials\":[{\"imageUrls\":[\"" + url + "\"]}]}}"));

        VideoAdPlayer player = new VideoAdPlayer(app);
        Events events = new Events();
        player.setMediaCallback(events);
        player.bindAd(ad);
        waitFor(events, "start");
        // the main thread is busy for two seconds: two of the timer's ticks wait for it and land together
        Thread.sleep(2200);
        waitFor(events, "complete");
        assertEquals("prepared", events.seen.get(0));
        assertTrue(events.seen.toString(), events.seen.contains("start"));
        // The first progress tick reports position 0 of the 2000 ms.
        assertTrue(events.seen.toString(), events.seen.contains("progress 0/2000"));
        assertTrue(events.seen.toString(), events.seen.contains("complete"));
        assertEquals(2000, player.getDuration());
    }

    @Test
    public void unreachableImageIsAPlayError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileCache.getInstance().init(app);
        AdItem2 ad = new AdItem2(new JSONObject("{\"detail\":{\"duration\":1,\"materials\":[{\"imageUrls\":[\"http://127.0.0.1:9/none.png\"]}]}}"));
        VideoAdPlayer player = new VideoAdPlayer(app);
        Events events = new Events();
        player.setMediaCallback(events);
        player.bindAd(ad);
        waitFor(events, "error 40214");
        // The error must be the only event: nothing is prepared or started before it.
        assertEquals("[error 40214]", events.seen.toString());
    }
}
