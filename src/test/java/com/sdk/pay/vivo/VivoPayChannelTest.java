package com.sdk.pay.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.RenveTro.UsMGS.UsMGS.util.AppHelper;
import com.RenveTro.UsMGS.payment.PayStatusDispatcher;
import com.RenveTro.UsMGS.payment.PayTestSupport;
import com.RenveTro.UsMGS.payment.PaymentManager;
import com.branefen.core.payment.PayManager;
import com.pay.PayContext;
import com.vivo.plugin.aidl.ServiceAppStandIn;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

/** The union channel inits on the game activity, keeps the player's sign-in and asks for the real name. */
@RunWith(RobolectricTestRunner.class)
public class VivoPayChannelTest {

    /** The game activity carries the marker the channel starts on. */
    public static class GameActivity extends Activity implements PayContext {
    }

    /** Runs the main looper (and waits for the service binder's threads) until the condition holds, at most 30 s. */
    private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        return condition.call();
    }

    private ServiceAppStandIn service;

    @Before
    public void setUp() throws Exception {
        PayTestSupport.freshApp();
        Application app = RuntimeEnvironment.getApplication();
        // a phone of the SDK's maker with the union service app (stand-in) installed; its package name is hidden: ""
        ShadowBuild.setManufacturer(com.vivo.unionsdk.utils.Helpers.class.getName().split("\\.")[1]);
        PackageInfo serviceApp = new PackageInfo();
        serviceApp.packageName = "";
        serviceApp.versionCode = 6000;
        shadowOf(app.getPackageManager()).installPackage(serviceApp);
        service = new ServiceAppStandIn();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
    }

    @Test
    public void channelStartsOnTheGameActivityAndKeepsTheSignIn() throws Exception {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PaymentManager.instance().loadConfigOnce(game.getApplication());
        PaymentManager.channelClassNames.add(VivoPayChannel.class.getName());
        PayManager.getInstance().init(game);

        VivoPayChannel channel = (VivoPayChannel) PaymentManager.instance().findChannelByPayType(107);
        assertNotNull(channel);
        assertTrue(channel.isInited());
        assertNotNull(PaymentManager.instance().openExitGameCallback);
        // the config sets no debug switch: it is off
        assertFalse(AppHelper.isDebugEnabled());

        VivoUnionSDK.onPrivacyAgreed(game);
        VivoUnionSDK.login(game);

        assertTrue(waitFor(() -> channel.loggedIn));
        assertEquals(ServiceAppStandIn.LOCAL_OPEN_ID, channel.readSavedOrderId());
        assertEquals(0, PayStatusDispatcher.getInstance().getResult().count);
        // signed in: the channel asks for the player's real name
        assertTrue(waitFor(() -> service.getCommands().contains(GetRealNameInfoCommand.KEY)));
    }
}
