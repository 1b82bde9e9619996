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

import java.util.List;

import entry.AdInfo;
import entry.CacheEntry;
import event.EventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ViewAdManagerTest {

    private static EventDispatcher.Event lastEvent() {
        List<EventDispatcher.Event> events = EventDispatcher.getRecentEvents();
        return events.get(events.size() - 1);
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

        JSONObject report = new JSONObject(manager.getAdText(view));
        assertEquals("ad-7", report.getString("sourceId"));
        assertEquals("5", report.getString("sourceType"));
        assertEquals("1", report.getString("hasKeys"));
        assertEquals("1", report.getString("isReady"));
        assertEquals("1", report.getString("visibleFlag"));
        assertEquals("1", report.getString("cacheValid"));

        // touches on the view are recorded in the report
        manager.getEntry(view).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0), false);
        manager.getEntry(view).onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 6, 6, 0), true);
        report = new JSONObject(manager.getAdText(view));
        assertEquals("up", report.getString("eventType"));
        assertEquals("raw", report.getString("eventSource"));

        manager.release(view);
        assertNull(manager.entries.get(ViewAdManager.viewId(view)));
        // no tracker any more: empty text, reported as "no handler" (2)
        assertEquals("", manager.getAdText(view));
        EventDispatcher.Event event = lastEvent();
        assertEquals(11300010, event.id);
        assertEquals(2, event.arg2);
    }

    @Test
    public void bindWithoutViewReportsTheClick() {
        AdInfo ad = new AdInfo("ad-8", "pos", "", 1);
        ViewAdManager.getInstance().bind(null, ad, null);
        EventDispatcher.Event event = lastEvent();
        assertEquals(1130008, event.id);
        assertEquals("ad-8", event.sink.adId);
    }

    @Test
    public void runtimeFieldsFillTheListedKeys() {
        AdFields fields = new AdFields();
        java.util.List<String> keys = java.util.Arrays.asList("adTitle", "missing");
        new AdLoaderImpl().load("{\"adTitle\":\"Hello\",\"adDesc\":\"skipped\"}", fields, keys);
        assertEquals("Hello", fields.adTitle);
        assertEquals("", fields.adDesc);
        new AdLoaderImpl().load("not json", fields, keys);
        assertEquals("Hello", fields.adTitle);
    }
}
