/*
 * Runs the SDK's config self-check inside a Robolectric application that has no config asset, and
 * expects doTask to throw IllegalArgumentException instead of passing.
 */
package com.vivo.unionsdk.check;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigCheckerTest {

    @Test
    public void selfCheckWithoutItsConfigAssetReportsTheError() {
        try {
            // Any other exception type escapes the catch and fails the test as well.
            new ConfigChecker(RuntimeEnvironment.getApplication()).doTask();
            fail("a missing config asset passed the self-check");
        } catch (IllegalArgumentException expected) {
            // the self-check names what it found wrong
        }
    }
}
