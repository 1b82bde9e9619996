/*
 * Tests the error-report path. A connectivity broadcast starts ErrorReporter, and replaceParam
 * replaces or appends one query value. When the store keeps no rows, a report that cannot be sent
 * leaves the store empty and flushNow has nothing to send.
 */
package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.receiver.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class ReportStoreTest {

    /**
     * The sleep lets work on background threads finish first; idling the main looper then runs
     * anything those threads posted there, before the test asserts.
     */
    private static void idleStore() throws InterruptedException {
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkBroadcastStartsTheReporterOnce() {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "key");
        // Initialising AdManager2 alone must not start the reporter; only the broadcast below
        // does.
        assertFalse(ErrorReporter.getInstance().isStarted());
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ErrorReporter.getInstance().isStarted());
    }

    @Test
    public void replaceParamSetsOrAddsTheQueryValue() {
        // An existing b is changed in place (b=2 becomes b=9), a missing c is appended after an
        // ampersand, and an empty URL stays empty.
        assertEquals("http://r.example/t?a=1&b=9",
                ErrorReporter.replaceParam("http://r.example/t?a=1&b=2", "b", "9"));
        assertEquals("http://r.example/t?a=1&c=3",
                ErrorReporter.replaceParam("http://r.example/t?a=1", "c", "3"));
        assertEquals("", ErrorReporter.replaceParam("", "c", "3"));
    }

    @Test
    public void storeWithHiddenTableKeepsNoReport() throws Exception {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "key");
        AdDatabaseManager store = AdDatabaseManager.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        store.insert(new TaskInfo("http://report.example/r?id=1", "tag"));
        ErrorReporter.getInstance().send(new TaskInfo("", "unreachable"));
        idleStore();
        // the table's name and columns are hidden: nothing can be stored, so nothing is sent again
        assertTrue(store.queryAll().isEmpty());
        // With nothing stored, the count that flushNow returns is 0.
        assertEquals(0, ErrorReporter.getInstance().flushNow());
    }
}
