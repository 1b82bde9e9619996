package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.reyun.solar.engine.SolarEngineManager;
import com.sdk.analytics.UmengAnalyticsAdapter;
import com.solrivex.bridge.SolarEngineBridge;
import com.telvirix.EventBridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.ModuleListener;
import app.support.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    static boolean waitFor(List<String> list, String needle) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (String s : list) {
                if (s.contains(needle)) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** A game event (EventBridge) goes through the hub's queue to a loaded plugin and to the module bus. */
    @Test
    public void gameEventReachesPluginAndModuleBus() throws Exception {
        AnalyticsManager hub = AnalyticsManager.getInstance();
        // The module config names plugins in tags whose names are hidden; load one the way the config does.
        Method loadModule = AnalyticsManager.class.getDeclaredMethod("loadModule", String.class);
        loadModule.setAccessible(true);
        assertTrue((Boolean) loadModule.invoke(hub, UmengAnalyticsAdapter.class.getName()));

        final List<String> moduleEvents = new CopyOnWriteArrayList<>();
        StatsManager.instance().registerHandler(new ModuleListener() {
            @Override
            public void onModuleEvent(String eventName) {
                moduleEvents.add(eventName);
            }
        });
        EventBridge.eventJson("level_up", "{\"level\":\"3\"}");

        assertTrue(waitFor(MobclickAgent.RECORDED, "onEventObject [level_up"));
        assertTrue(waitFor(moduleEvents, "level_up"));
    }

    /** The SolarEngine plugin starts its SDK when the module bus passes the start event (its name is hidden: ""). */
    @Test
    public void solarEnginePluginStartsOnModuleEvent() throws Exception {
        Method loadModule = AnalyticsManager.class.getDeclaredMethod("loadModule", String.class);
        loadModule.setAccessible(true);
        assertTrue((Boolean) loadModule.invoke(AnalyticsManager.getInstance(), SolarEngineBridge.class.getName()));
        SolarEngineManager.getInstance().RECORDED.clear();

        AnalyticsManager.getInstance().keyBehaviorEvent("", new HashMap<String, String>());
        assertTrue(waitFor(SolarEngineManager.getInstance().RECORDED, "initialize"));
    }

    /** Usage timer: a new day starts the day total again; the total keeps counting. */
    @Test
    public void usageTimerRollsOverOnNewDay() {
        UsageTimer timer = new UsageTimer();
        timer.dayTotal = 500;
        String today = timer.todayDate();
        // a date other than today's stored under the timer's date key
        app.support.Prefs.putString(app.strings2.StringDecoder.decrypt2(new byte[]{}, 241), today + "-yesterday");
        timer.checkDay();
        assertEquals(0, timer.dayTotal);
        assertTrue(timer.isToday());

        timer.start();
        SystemClock.sleep(3000); // three seconds in the foreground (the test clock moves on)
        timer.updateDuration();
        assertEquals(3, timer.totalDuration);
        assertEquals(3, timer.dayTotal);
    }

    /** Without start() nothing is counted; stop() ends the segment, and a second stop adds nothing. */
    @Test
    public void usageTimerCountsOnlyStartedSegments() {
        UsageTimer timer = new UsageTimer();
        timer.updateDuration();
        assertEquals(0, timer.totalDuration);
        timer.start();
        SystemClock.sleep(2000);
        timer.stop();
        assertEquals(2, timer.totalDuration);
        assertTrue(!timer.tracking);
        // stopped again (the promo page, then the pause): the time in between is not counted
        SystemClock.sleep(2000);
        timer.stop();
        assertEquals(2, timer.totalDuration);
        Prefs.remove(app.strings2.StringDecoder.decrypt2(new byte[]{}, 241));
    }
}
