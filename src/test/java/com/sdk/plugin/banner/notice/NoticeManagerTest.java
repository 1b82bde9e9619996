/*
 * Exercises how the notice manager picks and shows notice dialogs without going through its JSON
 * parsing: managerWith fills the manager's fields directly, and shownTitle runs processNext and
 * reads the dialog that results. Candidates are tried in descending id order. Each notice type
 * follows a frequency rule: 1001 once, 1002 once per day of the year, 1003 up to its max count.
 * These records outlive a manager, so later calls in one test see what earlier calls stored; the
 * day record sits in SharedPrefs under the log tag. The last test goes through the game's notice
 * command and the module switch that the service loader finds.
 */
package com.sdk.plugin.banner.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.AdSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.config2.RemoteConfig;
import app.startup2.SdkAgent;
import app.support.SharedPrefs;
import registry.ServiceLoader;
import resources.ViewIds;
import service.ModuleKey;

@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {
    /**
     * The same config string is passed to processNext and, in the last test, set as the remote
     * config.
     */
    private static final String RES = "{\"notices\":1}";

    @Before
    public void setUp() {
        // The preference store is set up on the application because the show records are read and
        // written through SharedPrefs.
        SdkAgent.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        // Clearing the instance keeps a manager from an earlier test from being reused.
        NoticeManager.instance = null;
    }

    /**
     * Title and message embed the key, so the text of a shown dialog tells which notice won.
     */
    private static NoticeItem item(String key, int id, int type, int maxCount, int action) {
        NoticeItem item = new NoticeItem();
        item.setItemKey(key);
        item.setItemId(id);
        item.setTitle("title " + key);
        item.setMessage("message " + key);
        item.setNoticeType(type);
        item.setMaxCount(maxCount);
        item.setActionType(action);
        return item;
    }

    /** A manager holding the notices as parseItems leaves them (its JSON marker is a hidden string). */
    private static NoticeManager managerWith(NoticeItem... items) {
        NoticeManager manager = new NoticeManager();
        NoticeManager.instance = manager;
        manager.parsed = true;
        Integer[] ids = new Integer[items.length];
        for (int i = 0; i < items.length; i++) {
            manager.items.put(items[i].getItemKey(), items[i]);
            ids[i] = items[i].getItemId();
        }
        // sortedIds is highest first: ids 3 and 7 become [7, 3], which is why processNext offers
        // notice 7 first.
        java.util.Arrays.sort(ids, java.util.Collections.reverseOrder());
        manager.sortedIds = ids;
        return manager;
    }

    /** The title of the notice dialog that processNext(res) ends in, or null when none shows. */
    private static String shownTitle(NoticeManager manager) {
        // The reset clears the latest dialog, so a null result means this call showed nothing, not
        // that an older dialog was found.
        ShadowDialog.reset();
        manager.processNext(RES);
        // Idling two seconds of looper time runs any delayed posts that show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(ViewIds.noticeTitle)).getText().toString();
    }

    @Test
    public void processNextShowsTheNoticeWithTheHighestId() {
        String title = shownTitle(managerWith(item("a", 3, 1003, 5, 0), item("b", 7, 1003, 5, 0)));
        assertEquals("title b", title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("message b", ((TextView) dialog.findViewById(ViewIds.noticeContent)).getText().toString());
        // the game activity is landscape (manifest), so the landscape layout is used
        View root = (View) dialog.findViewById(ViewIds.noticeLayout).getParent();
        float density = root.getResources().getDisplayMetrics().density;
        // 120 dp of left padding in the landscape layout; at density 1.0 that is 120 px, and
        // Math.round matches the pixel conversion at other densities.
        assertEquals(Math.round(120 * density), root.getPaddingLeft());
    }

    @Test
    public void frequencyRules() {
        // 1001: once
        assertEquals("title once", shownTitle(managerWith(item("once", 1, 1001, 0, 0))));
        // Same key with a fresh manager: "once" of type 1001 has already been shown, so nothing
        // shows.
        assertEquals(null, shownTitle(managerWith(item("once", 1, 1001, 0, 0))));
        // 1003: up to its maximum count
        assertEquals("title max", shownTitle(managerWith(item("max", 1, 1003, 2, 0))));
        assertEquals("title max", shownTitle(managerWith(item("max", 1, 1003, 2, 0))));
        // With maxCount 2, the third call finds two shows already recorded and shows nothing.
        assertEquals(null, shownTitle(managerWith(item("max", 1, 1003, 2, 0))));
        // 1002: once a day; shown again when the stored day is another one
        assertEquals("title day", shownTitle(managerWith(item("day", 1, 1002, 0, 0))));
        assertEquals(null, shownTitle(managerWith(item("day", 1, 1002, 0, 0))));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Storing yesterday's day of year under "day" makes the record stale; on day 1 it stores 2
        // instead, so the stored day still differs from today.
        SharedPrefs.putInt(NoticeManager.getLogTag(), "day", today == 1 ? 2 : today - 1);
        assertEquals("title day", shownTitle(managerWith(item("day", 1, 1002, 0, 0))));
    }

    @Test
    public void aNoticeAlreadyShownGivesWayToTheNextOne() {
        shownTitle(managerWith(item("seen", 1, 1001, 0, 0)));
        // "seen" was shown by the line above, so its id 9 is skipped and the lower id 4 ("next")
        // is shown.
        assertEquals("title next", shownTitle(managerWith(item("seen", 9, 1001, 0, 0), item("next", 4, 1001, 0, 0))));
    }

    @Test
    public void aPendingIdWithoutItsNoticeShowsNothingAndTheNextCallGoesOn() {
        NoticeManager manager = managerWith(item("kept", 3, 1003, 9, 0), item("lost", 7, 1003, 9, 0));
        // Removing the item leaves its id 7 in sortedIds; the first call stops on that id and
        // shows nothing, and the second call moves on to id 3.
        manager.items.remove("lost");
        assertEquals(null, shownTitle(manager));
        assertEquals("title kept", shownTitle(manager));
    }

    @Test
    public void actionNextShowsTheNextNotice() {
        // Action type 2 on the first notice makes its button close it and show the next one, id 2.
        NoticeManager manager = managerWith(item("first", 5, 1003, 9, 2), item("second", 2, 1003, 9, 0));
        assertEquals("title first", shownTitle(manager));
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(ViewIds.noticeButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertEquals("title second", ((TextView) second.findViewById(ViewIds.noticeTitle)).getText().toString());
    }

    @Test
    public void theGamesNoticeCommandShowsTheConfigsNoticesUnlessSwitchedOff() throws Exception {
        RemoteConfig.getSharedInstance().setConfig(new JSONObject(RES));
        // managerWith also sets NoticeManager.instance, so the command below works on this
        // prepared manager.
        managerWith(item("svc", 1, 1003, 9, 0));
        List<ModuleKey> modules = ServiceLoader.getInstance().getServices(ModuleKey.class);
        // Exactly one ModuleKey service is registered, and its enabled flag gates the command.
        assertEquals(1, modules.size());
        modules.get(0).setEnabled(false);
        AdSdk.getInstance().openActivityNotice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, ShadowDialog.getLatestDialog());
        modules.get(0).setEnabled(true);
        AdSdk.getInstance().openActivityNotice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
