/*
 * Checks the download library's threading helpers and its network check. A named handler thread
 * and the pool each run a task, and a delayed task posted from the background thread waits instead
 * of running at once. The network checker reports not ready before any download has begun. Latches
 * bound each wait to five seconds.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.vivo.ic.dm.netcheck.NetworkChecker;
import com.vivo.ic.dm.netcheck.StringLookup;
import com.vivo.ic.dm.thread.BackgroundTasks;
import com.vivo.ic.dm.thread.ThreadPoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownloadLibTest {

    @Test
    public void namedHandlerRunsOnItsOwnThreadAndPoolRunsTasks() throws Exception {
        final AtomicReference<String> thread = new AtomicReference<>();
        // Each of the two tasks counts down once, so the await below passes only when both have
        // run.
        final CountDownLatch done = new CountDownLatch(2);
        // post4 runs the task on a handler thread named by its second argument, and the task
        // records its thread name to prove it.
        ThreadPoolManager.getInstance().post4(new Runnable() {
            @Override
            public void run() {
                thread.set(Thread.currentThread().getName());
                done.countDown();
            }
        }, "dm-test");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("dm-test", thread.get());
        // Quitting the named handler keeps its thread from outliving the test.
        ThreadPoolManager.getInstance().quitHandler("dm-test");

        // a task on the background thread that schedules another one with a delay does not run it at once
        final List<String> order = new CopyOnWriteArrayList<>();
        final CountDownLatch posted = new CountDownLatch(1);
        final Runnable later = new Runnable() {
            @Override
            public void run() {
                order.add("later");
            }
        };
        BackgroundTasks.post(new Runnable() {
            @Override
            public void run() {
                // The 60 s delay is far past the five-second wait, so "later" cannot run before
                // the check; scheduling it before "first" is added shows the call does not run it
                // inline.
                BackgroundTasks.runDelayedWithPriority(later, 60000, Thread.NORM_PRIORITY);
                order.add("first");
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // Cancelling removes the still-pending task, so it cannot fire after the test.
        BackgroundTasks.cancel(later);
        assertEquals(Collections.singletonList("first"), order);
    }

    @Test
    public void networkIsNotReadyBeforeTheDownloaderStarts() {
        assertFalse(NetworkChecker.getInstance().isNetworkReady(RuntimeEnvironment.getApplication()));
        // An unknown key returns the given default.
        assertEquals("fallback", StringLookup.getInstance().get("probe", "fallback"));
    }
}
