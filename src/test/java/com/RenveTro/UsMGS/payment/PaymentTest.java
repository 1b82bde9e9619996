/*
 * Drives the payment layer end to end under Robolectric. startWith appends channel and plugin
 * class names to PaymentManager's static lists, then runs PayManager's attach, create and init
 * hooks in the order the app uses them. Each test then places orders through PayManager and reads
 * the outcome in two places: the events captured by the FreshApp rule, and PayManager's last
 * PayParams. Event code 11 carries the pay result back to the game.
 */
package com.RenveTro.UsMGS.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.RenveTro.UsMGS.payment.PayTestSupport.PaidTestChannel;
import com.RenveTro.UsMGS.payment.PayTestSupport.TestPlugin;
import com.branefen.core.payment.PayManager;
import com.game.sdk.EventMessage;
import com.o.sdk.pay.PaySdk;
import com.pay.impl.PayChannelImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The channel registry, an order from the game to its result, the choose-payment channel. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * JUnit needs a rule field to be public; its events list holds the messages sent to the game,
     * and first(11) picks the pay result.
     */
    @Rule
    public final PayTestSupport.FreshApp freshApp = new PayTestSupport.FreshApp();

    /** Registers the named channels and plugins the way the app start does, then the game activity's init. */
    private static PaymentManager startWith(String... channelClasses) {
        Application app = RuntimeEnvironment.getApplication();
        PaymentManager manager = PaymentManager.instance();
        // the config entries' tag names are hidden strings, so the names are given as the config would give them
        manager.loadConfigOnce(app);
        for (String name : channelClasses) {
            PaymentManager.channelClassNames.add(name);
        }
        // TestPlugin is added on every start; the first test counts its attach and create calls.
        PaymentManager.pluginClassNames.add(TestPlugin.class.getName());
        // Lifecycle order: attachBaseContext, then onCreate, then the game activity's init; the
        // first test checks that attach and create each ran once.
        PayManager.getInstance().applicationAttachBaseContext(app, app);
        PayManager.getInstance().applicationOnCreate(app);
        PayManager.getInstance().init(app);
        return manager;
    }

    @Test
    public void channelsAndPluginsNamedByConfigAreLoadedAndInited() {
        final List<Boolean> told = new ArrayList<>();
        // Collects each channel notification the host registry gets; the whole load should produce
        // one.
        host.HostRegistry.channelListener = told::add;
        // TestPlugin's counters are static, so they are zeroed before this start.
        TestPlugin.attached = 0;
        TestPlugin.created = 0;
        // Three names, one naming no class: the unknown one is skipped, so two channels load, not
        // three.
        PaymentManager manager = startWith(PayChannelImpl.class.getName(), PaidTestChannel.class.getName(), "no.such.Channel");

        assertEquals(2, manager.channels.size());
        // Pay type 13 resolves to the choose-payment channel, PayChannelImpl.
        PaySdk choose = manager.findChannelByPayType(13);
        assertTrue(choose instanceof PayChannelImpl);
        assertTrue(choose.isInited());
        assertTrue(manager.findChannelByPayType(PaidTestChannel.TYPE).isInited());
        assertEquals(1, manager.plugins.size());
        assertEquals(1, TestPlugin.attached);
        assertEquals(1, TestPlugin.created);
        assertEquals(1, told.size());
    }

    @Test
    public void productOrderIsPaidThroughTheDefaultChannelAndReachesTheGame() {
        final List<Integer> spent = new ArrayList<>();
        // Records each amount handed to the host dispatcher; the paid order of 600 should be
        // dispatched once.
        registry.HostRegistry.dispatcher = new dispatch.ModuleDispatcher() {
            @Override
            public void dispatch(int amount) {
                spent.add(amount);
            }

            @Override
            public int fetchUsedTime() {
                return 0;
            }
        };
        PaymentManager manager = startWith(PaidTestChannel.class.getName());
        manager.setRequestedPayType(11); // the game's code 11 is the channel of type 11
        assertEquals(PaidTestChannel.TYPE, manager.getDefaultPayType());

        // With only a product name, orderPay uses the default pay type set above, 11, and the test
        // channel pays it.
        PayManager.getInstance().orderPay("gem");

        // The result args hold the product at index 1 and the partner id at index 3.
        EventMessage result = freshApp.events.first(11);
        assertNotNull(result);
        assertEquals("gem", result.getArgs()[1]);
        PayParams paid = PayManager.getInstance().getPayParams();
        assertEquals(0, paid.getErrorCode());
        // 600 is the amount the test channel pays, and the same value reaches the dispatcher
        // below.
        assertEquals(600, paid.getPayMethod());
        assertEquals(paid.getPartnerId(), result.getArgs()[3]);
        // OrderManager keeps the paid params under their partner id.
        assertEquals(paid, OrderManager.getInstance().findPayParams(paid.getPartnerId()));
        assertEquals(1, spent.size());
        assertEquals(600, (int) spent.get(0));
    }

    @Test
    public void orderWithoutAmountOrChannelFailsBackToTheGame() {
        startWith(PaidTestChannel.class.getName());

        // A zero amount fails the order with error code 1, even on a registered channel.
        PayManager.getInstance().orderPay("gem", 0, PaidTestChannel.TYPE, "");
        assertEquals(1, PayManager.getInstance().getPayParams().getErrorCode());

        // Clearing the captured events lets the next first(11) see only the second order's result.
        freshApp.events.messages.clear();
        // No channel has pay type 55, so the order fails back to the game with error 1.
        PayManager.getInstance().orderPay("gem", 600, 55, "");
        assertNotNull(freshApp.events.first(11));
        assertEquals(1, PayManager.getInstance().getPayParams().getErrorCode());
    }

    @Test
    public void choosePaymentChannelWithoutPayWaysFailsTheOrder() {
        startWith(PayChannelImpl.class.getName());

        // Type 13 with no pay ways: the choose-payment channel has no method to offer, so the
        // order fails but keeps its requested type.
        PayManager.getInstance().orderPay("gem", 600, 13, "");

        assertNotNull(freshApp.events.first(11));
        PayParams result = PayManager.getInstance().getPayParams();
        assertEquals(1, result.getErrorCode());
        assertEquals(13, result.getPayType());
    }
}
