/*
 * Robolectric tests of ViewAdManager and AdLoaderImpl. A view registered with a ready, bound ad
 * has an entry and a JSON report of the ad's state and touches until it is released. Binding with
 * no view still reports an event, and runtime fields load only for listed keys and only from valid
 * JSON. Reported events are read back from the log under the EventDispatcher tag.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import entry.AdInfo;
import entry.CacheEntry;

@RunWith(RobolectricTestRunner.class)
public class ViewAdManagerTest {

    /** The last event the ad SDK reported, as its log line: "id arg1 arg2". */
    private static String lastEvent() {
        // Takes the newest line under that tag; with no lines, get(-1) throws, so a test calling
        // this must have caused an event first.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("EventDispatcher");
        return events.get(events.size() - 1).msg;
    }

    @Test
    public void boundViewReportsItsAdUntilReleased() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        AdInfo ad = new AdInfo("ad-7", "pos", "https://example.com", 1);
        ad.setSourceId(5);
        ad.setReady(true);
        ad.setCacheEntry(new CacheEntry("key-7", 1));
        ad.getTracker().setBound(true);

        ViewAdManager manager = ViewAdManager.getInstance();
        manager.register(view, ad);
        assertNotNull(manager.getEntry(view));
        assertEquals("key-7", manager.getEntry(view).getParams().cacheKey);

        // The report gives the ad's id as sourceId and the value passed to setSourceId, 5, as
        // sourceType, with every value as a string.
        JSONObject report = new JSONObject(manager.getAdText(view));
        assertEquals("ad-7", report.getString("sourceId"));
        assertEquals("5", report.getString("sourceType"));
        assertEquals("1", report.getString("hasKeys"));
        assertEquals("1", report.getString("isReady"));
        assertEquals("1", report.getString("visibleFlag"));
        assertEquals("1", report.getString("cacheValid"));

        // touches on the view are recorded in the report
        manager.getEntry(view).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0), false);
        // After a DOWN at (5,5) and then an UP at (6,6), the report reflects the later UP touch.
        manager.getEntry(view).onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 6, 6, 0), true);
        report = new JSONObject(manager.getAdText(view));
        assertEquals("up", report.getString("eventType"));
        assertEquals("raw", report.getString("eventSource"));

        manager.release(view);
        assertNull(manager.entries.get(ViewAdManager.viewId(view)));
        // no tracker any more: empty text, reported as "no handler" (2)
        assertEquals("", manager.getAdText(view));
        assertEquals("11300010 2 2", lastEvent());
    }

    @Test
    public void bindWithoutViewReportsTheClick() {
        AdInfo ad = new AdInfo("ad-8", "pos", "", 1);
        ViewAdManager.getInstance().bind(null, ad, null);
        // A null view still reports event 1130008, with both arguments 0.
        assertEquals("1130008 0 0", lastEvent());
    }

    @Test
    public void runtimeFieldsFillTheListedKeys() {
        AdFields fields = new AdFields();
        java.util.List<String> keys = java.util.Arrays.asList("adTitle", "missing");
        // Only listed keys are copied: adTitle is set, adDesc stays empty although the text has
        // it, and the listed but absent "missing" changes nothing.
        new AdLoaderImpl().load("{\"adTitle\":\"Hello\",\"adDesc\":\"skipped\"}", fields, keys);
        assertEquals("Hello", fields.adTitle);
        assertEquals("", fields.adDesc);
        // Text that is not JSON leaves the fields as they were rather than clearing them.
        new AdLoaderImpl().load("not json", fields, keys);
        assertEquals("Hello", fields.adTitle);
    }
}
