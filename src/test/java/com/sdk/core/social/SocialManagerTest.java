package com.sdk.core.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.startup2.SdkAgent;
import callback.AdContext;
import callback.PayResult;

/** D1: sign-in, user info, sign-out, mini-program results and page launch through the config-named agents. */
@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    /** The social agent the config names, and its type. */
    private static final String AGENT = "com.pay.impl.SocialAgentImpl";
    private static final int TYPE = 1;
    private SocialManager manager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkAgent.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Field instance = SocialManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = SocialManager.getInstance();
        manager.init();
        // the config entries' tag names are hidden strings: the agent is named as a config entry would name it
        Method loadAgent = SocialManager.class.getDeclaredMethod("loadAgent", String.class);
        loadAgent.setAccessible(true);
        loadAgent.invoke(manager, AGENT);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInAnswersTheLocalAccountThenSignOut() {
        assertTrue(manager.isInited(TYPE));
        final List<PayResult> answers = new ArrayList<>();
        manager.login(TYPE, answers::add);
        idle();

        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).getStatus());
        String openId = answers.get(0).getData().get("openId");
        assertNotNull(openId);
        assertTrue(manager.isLogined(TYPE));
        assertEquals(openId, manager.getLoginResult(TYPE).get("openId"));

        HashMap<String, String> extra = new HashMap<>();
        extra.put("level", "12");
        manager.setUserInfo(TYPE, extra);
        manager.updateUserInfo(TYPE, answers::add);
        idle();
        assertEquals("12", answers.get(1).getData().get("level"));
        assertEquals(openId, manager.getUserInfo(TYPE).get("openId"));

        manager.logout(TYPE);
        idle();
        assertFalse(manager.isLogined(TYPE));
        assertNull(manager.getLoginResult(TYPE));
    }

    @Test
    public void unknownAgentAnswersNull() {
        final List<PayResult> answers = new ArrayList<>();
        manager.login(42, answers::add);
        idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void miniProgramResultGoesToItsListenersAndPageLaunchFallsBackToTheWeb() {
        final List<Integer> results = new ArrayList<>();
        manager.registerMiniProgramCallbacks(new AdContext() {
            @Override
            public void onLaunchMiniProgramResult(int status, String msg, String shareTicket) {
                results.add(status);
            }

            @Override
            public void onLaunchAppResult(String result, int status, String msg, String errMsg) {
            }
        });
        manager.launchMiniProgram(TYPE, "mini", "/pages/home");
        assertEquals(1, results.size());
        assertTrue(results.get(0) != 0);

        manager.launchPage(3, "app", "token-7");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getDataString().endsWith("token-7"));
    }
}
