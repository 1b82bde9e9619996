package net.valmedex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.EventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {

    @After
    public void tearDown() {
        UrlHelper.httpsHosts = null;
    }

    private static EventDispatcher.Event lastEvent() {
        List<EventDispatcher.Event> events = EventDispatcher.getRecentEvents();
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Test
    public void httpUrlOfAListedHostIsUpgradedAndReported() {
        UrlHelper.httpsHosts = new HashSet<>(Arrays.asList("ads.example.com"));
        assertEquals("https://ads.example.com/a?b=1", UrlHelper.upgradeUrl("http://ads.example.com/a?b=1", 4));
        EventDispatcher.Event event = lastEvent();
        assertEquals(9720000, event.id);
        assertEquals(4, event.arg1);
        assertEquals(1, event.arg2);
        assertEquals("http://ads.example.com/a?b=1", event.payload.get("url"));
    }

    @Test
    public void otherHostsStayHttpAndHttpsIsNotReported() {
        UrlHelper.httpsHosts = new HashSet<>(Arrays.asList("ads.example.com"));
        assertEquals("http://other.example.com/", UrlHelper.checkAndUpgradeUrl("http://other.example.com/", 2));
        assertEquals(0, lastEvent().arg2);

        int before = EventDispatcher.getRecentEvents().size();
        assertEquals("https://ads.example.com/", UrlHelper.checkAndUpgradeUrl("https://ads.example.com/", 2));
        assertEquals(null, UrlHelper.checkAndUpgradeUrl(null, 2));
        assertEquals(before, EventDispatcher.getRecentEvents().size());
    }

    @Test
    public void withNoHostsListedNothingIsUpgraded() {
        // no meta-data lists hosts: the set is loaded empty
        assertEquals("http://ads.example.com/", UrlHelper.checkAndUpgradeUrl("http://ads.example.com/", 1));
        assertTrue(UrlHelper.httpsHosts.isEmpty());
    }
}
