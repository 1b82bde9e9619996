/*
 * Robolectric tests of UrlHelper's switch from http to https for hosts in the static httpsHosts
 * set, checked through the events it logs under the tag EventDispatcher; a null set is loaded on
 * first use, and here it loads empty.
 */
package net.valmedex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {

    @After
    public void tearDown() {
        // The set is static, so it is reset after each test to make the next one load it afresh.
        UrlHelper.httpsHosts = null;
    }

    private static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("EventDispatcher");
    }

    /** The last event the ad SDK reported, split from its log line "id arg1 arg2 payload". */
    private static String[] lastEvent() {
        List<ShadowLog.LogItem> events = events();
        // A limit of 4 keeps the JSON payload whole even if it contains spaces.
        return events.get(events.size() - 1).msg.split(" ", 4);
    }

    @Test
    public void httpUrlOfAListedHostIsUpgradedAndReported() throws Exception {
        UrlHelper.httpsHosts = new HashSet<>(Arrays.asList("ads.example.com"));
        assertEquals("https://ads.example.com/a?b=1", UrlHelper.upgradeUrl("http://ads.example.com/a?b=1", 4));
        String[] event = lastEvent();
        assertEquals("9720000", event[0]);
        assertEquals("4", event[1]);
        // The third field is 1 after an upgrade and 0 when the URL was kept (next test); the
        // payload holds the URL as passed in.
        assertEquals("1", event[2]);
        assertEquals("http://ads.example.com/a?b=1", new JSONObject(event[3]).getString("url"));
    }

    @Test
    public void otherHostsStayHttpAndHttpsIsNotReported() {
        UrlHelper.httpsHosts = new HashSet<>(Arrays.asList("ads.example.com"));
        assertEquals("http://other.example.com/", UrlHelper.checkAndUpgradeUrl("http://other.example.com/", 2));
        assertEquals("0", lastEvent()[2]);

        int before = events().size();
        assertEquals("https://ads.example.com/", UrlHelper.checkAndUpgradeUrl("https://ads.example.com/", 2));
        assertEquals(null, UrlHelper.checkAndUpgradeUrl(null, 2));
        // Neither an https URL nor null logs an event.
        assertEquals(before, events().size());
    }

    @Test
    public void withNoHostsListedNothingIsUpgraded() {
        // no meta-data lists hosts: the set is loaded empty
        assertEquals("http://ads.example.com/", UrlHelper.checkAndUpgradeUrl("http://ads.example.com/", 1));
        assertTrue(UrlHelper.httpsHosts.isEmpty());
    }
}
