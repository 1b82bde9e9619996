/*
 * Checks UsageLimiter's age-based spending rules under Robolectric. setUp writes PromoConfig's
 * private metaData field through reflection to turn test mode on. It also routes the host
 * dispatcher into monthTotal, so the limiter's recording of a payment and its read of the month's
 * spending share one counter that tests can set directly. blocked() stores an age, resets vipLevel
 * and asks checkLimit whether an amount is refused. The boundaries 5000 and 20000 match the test
 * names' fifty and two hundred, so amounts are in hundredths.
 */
package com.RenveTro.UsMGS.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.support.Prefs;
import config2.PromoConfig;

/** The spending limiter's age brackets, per-pay and monthly limits, and its tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class UsageLimiterTest {
    private UsageLimiter limiter;
    /**
     * Month total shared with the limiter through the dispatcher: dispatch adds to it and
     * fetchUsedTime returns it.
     */
    private int monthTotal;

    @Before
    public void setUp() throws Exception {
        PayTestSupport.freshApp();
        // a test build: the limiter is on (its own switch is a hidden value)
        Bundle meta = new Bundle();
        meta.putString(PromoConfig.KEY_TEST_MODE, "true");
        Field field = PromoConfig.class.getDeclaredField("metaData");
        field.setAccessible(true);
        // Reflection puts the test-mode bundle on the PromoConfig singleton, so the limiter is
        // enabled for every test.
        field.set(PromoConfig.getInstance(), meta);
        registry.HostRegistry.dispatcher = new dispatch.ModuleDispatcher() {
            @Override
            public void dispatch(int amount) {
                monthTotal += amount;
            }

            @Override
            public int fetchUsedTime() {
                return monthTotal;
            }
        };
        // Each test gets a fresh limiter, and init runs before any check.
        limiter = new UsageLimiter();
        limiter.init("limiter_test");
    }

    private boolean blocked(int age, int amount) {
        // the player's age is kept under a hidden key
        Prefs.putString("", String.valueOf(age));
        // Reset to -1 before every check, so each call starts from the same level.
        limiter.vipLevel = -1;
        return limiter.checkLimit(amount);
    }

    @Test
    public void paysUnderEightAreBlockedWithATip() {
        assertTrue(blocked(7, 100));
        // The tip dialog is posted to the main looper and exists only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertNotNull(tip.findViewById(resources.LegacyPlugin.messageId));
    }

    @Test
    public void eightToFifteenMayPayFiftyAPayAndTwoHundredAMonth() {
        // Age 12: 5000 is the largest single payment allowed, and 5001 is refused.
        assertFalse(blocked(12, 5000));
        assertTrue(blocked(12, 5001));
        // With 18000 already spent, 2000 brings the month to exactly 20000 and passes; 2001 goes
        // over and is blocked.
        monthTotal = 18000;
        assertFalse(blocked(12, 2000));
        assertTrue(blocked(12, 2001));
    }

    @Test
    public void sixteenAndSeventeenMayPayHundredAPayAndFourHundredAMonth() {
        assertFalse(blocked(16, 10000));
        assertTrue(blocked(17, 10001));
        // 35000 spent plus 5000 reaches the 40000 cap exactly; 5001 exceeds it.
        monthTotal = 35000;
        assertFalse(blocked(17, 5000));
        assertTrue(blocked(17, 5001));
    }

    @Test
    public void adultsHaveNoLimit() {
        // Even a month total of 1000000 does not block an eighteen-year-old.
        monthTotal = 1000000;
        assertFalse(blocked(18, 100000));
    }

    @Test
    public void aPaidOrderIsAddedToTheMonthAndAFailedOneIsNot() {
        PayParams paid = new PayParams();
        paid.setPayMethod(3000);
        paid.setErrorCode(0);
        // Only an order with error code 0 is dispatched, so the failed 5000 is dropped and both
        // the counter and getUsed stay at 3000.
        limiter.recordReward(paid);
        PayParams failed = new PayParams();
        failed.setPayMethod(5000);
        failed.setErrorCode(1);
        limiter.recordReward(failed);
        assertEquals(3000, monthTotal);
        assertEquals(3000, limiter.getUsed());
    }
}
