/*
 * One VivoAdManager.init must start the SDK's own parts. It raises the AdSdkStart flag, gives the
 * same Application to AdManager2 and AppContextHolder, starts ErrorReporter, and leaves FileCache
 * able to write and read without initialising it here.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    @Test
    public void sdkInitStartsTheSdksOwnParts() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.getInstance().init(app, "media-1", new VInitCallback() {
            @Override
            public void suceess() {
            }

            @Override
            public void failed(VivoAdError error) {
            }
        });
        assertTrue(AdSdkStart.isStarted());
        // assertSame requires the very Application object passed to init, not a wrapper around it
        // or a different context.
        assertSame(app, AdManager2.getInstance().getContext());
        assertSame(app, AppContextHolder.context);
        assertTrue(ErrorReporter.getInstance().isStarted());
        byte[] data = {1, 2, 3};
        // This test never calls FileCache.init, so a write that succeeds and reads back shows that
        // the SDK's init set the cache up.
        assertTrue(FileCache.getInstance().writePrimary("k", new ByteArrayInputStream(data)));
        assertArrayEquals(data, FileCache.getInstance().readBytes("k"));
    }
}
