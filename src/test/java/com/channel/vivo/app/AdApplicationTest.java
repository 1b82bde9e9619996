/*
 * Checks the start-up run by the Robolectric application. The app is an AdApplication and is held
 * by SdkAgent and Utils. The ServiceLoader finds exactly one AppLifecycle module and one
 * AppLifecycleCallbacks hook. The second test loads a list naming one class that does not exist
 * and one that does, to show the missing one is skipped while the other still supplies its
 * services.
 */
package com.channel.vivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.startup2.SdkAgent;
import init.InitManager;
import init.InitServiceImpl;
import analytics.AnalyticsLifecycleImpl;
import lifecycle.AppLifecycle;
import lifecycle.AppLifecycleCallbacks;
import registry.ServiceLoader;

/** The Application runs the start-up hooks: registries, module start, app holders. */
@RunWith(RobolectricTestRunner.class)
public class AdApplicationTest {

    @Test
    public void startRunsTheRegisteredModulesAndHoldsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the manifest's Application class, so this confirms AdApplication is
        // the one that runs.
        assertTrue(app instanceof AdApplication);
        assertSame(app, SdkAgent.getInstance().getApplication());
        assertSame(app, Utils.getApp());

        List<AppLifecycle> modules = ServiceLoader.getInstance().getServices(AppLifecycle.class);
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof InitServiceImpl);
        assertTrue("InitServiceImpl.onAttach started the init modules", InitManager.getInstance().initialized);
        List<AppLifecycleCallbacks> hooks = ServiceLoader.getInstance().getServices(AppLifecycleCallbacks.class);
        assertEquals(1, hooks.size());
        assertTrue(hooks.get(0) instanceof AnalyticsLifecycleImpl);
    }

    @Test
    public void aRegistryThatIsNotShippedIsSkipped() {
        ServiceLoader loader = new ServiceLoader();
        // The missing class is skipped rather than failing the load; the one AppLifecycle found
        // comes from the second name.
        loader.load(new String[]{"com.missing.Registry", "com.telvobex.ServiceLocator"});
        assertEquals(1, loader.getServices(AppLifecycle.class).size());
    }
}
