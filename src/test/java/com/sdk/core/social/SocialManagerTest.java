/*
 * Checks the social manager after a real game activity has been built, since that activity's start
 * is what initializes the manager. The tests read the manager's private state by reflection, then
 * drive login and page launch and watch the results on the main looper or in the activity's
 * started intents.
 */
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

import com.unity3d.player.MyUniWbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import callback.PayResult;

/**
 * The game activity's start starts the social module; its agents are named by a config whose
 * names are hidden strings, so it has none and answers on its no-agent paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    private Activity game;
    private SocialManager manager;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the game activity's own start code has run
        // before each test body.
        game = Robolectric.buildActivity(MyUniWbActivity.class).setup().get();
        manager = SocialManager.getInstance();
    }

    @Test
    public void theGameStartRunsInitAndALoginAnswersWithoutAnAgent() throws Exception {
        // The flag is private, so reflection reads it; true here shows that the activity start ran
        // the manager's init.
        Field initialized = SocialManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        assertTrue(initialized.getBoolean(manager));
        assertTrue(SocialManager.getAgents(manager).isEmpty());

        final List<PayResult> answers = new ArrayList<>();
        // Answers are collected in a list because the callback runs later on the main looper;
        // idle() below runs the queued work before the list is checked.
        manager.login(1, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // With no agents the single answer is null, and the login leaves no logged-in state or
        // result for channel 1.
        assertNull(answers.get(0));
        assertFalse(manager.isLogined(1));
        assertNull(manager.getLoginResult(1));
    }

    @Test
    public void pageLaunchFallsBackToTheWebWhenTheAppIsMissing() {
        // Channel 3 with the app not installed falls back to a web intent, and the token "token-7"
        // ends that intent's data string.
        manager.launchPage(3, "app", "token-7");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getDataString().endsWith("token-7"));
    }
}
