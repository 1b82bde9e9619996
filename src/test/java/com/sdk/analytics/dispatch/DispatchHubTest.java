package com.sdk.analytics.dispatch;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talmetec.umeng.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;


@RunWith(RobolectricTestRunner.class)
public class DispatchHubTest {

    private static boolean recorded(String needle) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (String s : MobclickAgent.RECORDED) {
                if (s.contains(needle)) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** An event (through the dispatch thread) and a pay reach a registered plugin. */
    @Test
    public void eventAndPayReachThePlugins() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AnalyticsManager hub = AnalyticsManager.getInstance();
        // The plugins' class names sit in module-config tags whose names are hidden: register them as the loader does.
        Method register = AnalyticsManager.class.getDeclaredMethod("registerListener", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(hub, UmengAnalytics.class.getName(), ctx);
        hub.init(ctx);
        Thread.sleep(300); // the dispatch thread is waiting for events now

        HashMap<String, String> params = new HashMap<>();
        params.put("from", "menu_button");
        hub.event(ctx, "shop_open", params);
        assertTrue(recorded("onEventObject") && recorded("menu_button"));

        hub.pay(6.0, 60.0, 1);
        assertTrue(recorded("UMGameAgent.pay [6.0, 60.0"));
    }
}
