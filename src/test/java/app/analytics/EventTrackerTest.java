package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.events.EventReporter;
import app.settings.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    /** An event tracked before the tracker is ready is kept, and handed on once init has run. */
    @Test
    public void earlyEventIsKeptUntilInit() {
        EventTracker tracker = EventTracker.getInstance();
        tracker.initialized = false;
        ConfigManager2.getInstance().whiteList.add("early_event");
        int before = ConfigStore.getInstance().getPendingCount();

        tracker.trackEvent("early_event", new HashMap<String, Object>());
        assertEquals(before + 1, ConfigStore.getInstance().getPendingCount());

        tracker.init(RuntimeEnvironment.getApplication());
        assertTrue(tracker.initialized);
        ConfigStore.getInstance().flushEvents();
        assertEquals(0, ConfigStore.getInstance().getPendingCount());
    }

    /** Error path: an upload to an unreachable collector frees the upload flag for the next round. */
    @Test
    public void failedUploadFreesTheUploadFlag() {
        EventReporter reporter = EventReporter.getInstance();
        reporter.uploadState = 1;
        reporter.uploadPayload(ConfigStore.getInstance().gzip("{}"), new JSONArray());
        assertEquals(0, reporter.uploadState);
    }

    /** The periodic upload can be started again after it was stopped. */
    @Test
    public void schedulerRestartsAfterStop() {
        StatsScheduler scheduler = new StatsScheduler();
        scheduler.stop();
        scheduler.startReporting();
        assertTrue(scheduler.timer != null);
        scheduler.stop();
    }
}
