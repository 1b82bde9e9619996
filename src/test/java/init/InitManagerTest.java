/*
 * Drives InitManager with one real module class name and one unknown name, and checks how it loads
 * initializers and when it calls the finish callback. Modules are given by class name in a static
 * list, so the test module records each context in a static list the test can read. Timing is
 * checked on the main looper. With modules, the callback fires after a fallback delay of about
 * five seconds; without modules, it is posted and runs on the next idle.
 */
package init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The init manager loads the named module initializers and reports the end once. */
@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    /**
     * Static because the module is named by class rather than passed as an instance, so the test
     * has no handle on the object that runs.
     */
    static final List<Context> started = new ArrayList<>();

    /**
     * Public and static with the implicit no-argument constructor, so it can be created from its
     * class name.
     */
    public static class Module extends ModuleInitializer {
        @Override
        public boolean init(Context context) {
            started.add(context);
            return true;
        }
    }

    @After
    public void tearDown() {
        // Both lists are static and shared across tests, so they are emptied after each one.
        InitManager.moduleClassNames.clear();
        started.clear();
    }

    @Test
    public void loadsNamedModulesAndFinishesAfterTheFallback() {
        InitManager manager = new InitManager();
        InitManager.moduleClassNames.add(Module.class.getName());
        InitManager.moduleClassNames.add("no.such.Module");
        final int[] finished = {0};
        manager.setFinishCallback(new InitManager.FinishCallback() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });

        manager.init();
        // A second init does not start the module again.
        manager.init();

        assertEquals(1, started.size());
        // The unknown class name is skipped, which leaves one initializer.
        assertEquals(1, manager.initializers.size());
        // At 4900 ms nothing has fired, and by 5100 ms the fallback has told the callback, so the
        // delay lies within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, finished[0]);
        // A stage that finishes after the fallback does not tell the callback again.
        manager.onStageFinished(1);
        ShadowLooper.idleMainLooper();
        assertEquals("the callback is told once", 1, finished[0]);
    }

    @Test
    public void withoutModulesTheStartFinishesAtOnce() {
        InitManager manager = new InitManager();
        final boolean[] finished = {false};
        manager.setFinishCallback(new InitManager.FinishCallback() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        manager.init();
        // The finish is posted to the main looper rather than made inside init.
        assertFalse(finished[0]);
        ShadowLooper.idleMainLooper();
        assertTrue(finished[0]);
    }
}
