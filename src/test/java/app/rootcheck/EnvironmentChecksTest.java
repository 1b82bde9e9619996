package app.rootcheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentChecksTest {

    /** On a clean host every check answers false, and a failing shell step is not taken for root. */
    @Test
    public void cleanHostIsNotRootedHookedOrDebuggable() {
        assertFalse(RootDetector.checkSuBinaryPaths());
        assertFalse(RootDetector.checkRootApkFiles());
        assertFalse(RootDetector.checkSuCommand());
        assertFalse(RootDetector.isDeviceRooted());
        assertFalse(HookDetector.isHooked());
        assertFalse(DebugChecker.isDebuggable(RuntimeEnvironment.getApplication()));
    }

    /** The shell can't tell here, so the app's own debuggable flag decides. */
    @Test
    public void debuggableAppIsReportedWhenTheShellCannotTell() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DebugChecker.isDebuggable(RuntimeEnvironment.getApplication()));
    }
}
