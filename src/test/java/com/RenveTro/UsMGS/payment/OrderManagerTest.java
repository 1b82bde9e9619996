/*
 * Drives the payment flow against a loopback order server that lists one paid, unshipped order,
 * S100. Each test starts on a fresh app through the FreshApp rule, which also collects the
 * EventMessages posted to the game, and await polls those messages by code while advancing the
 * main looper. The tests cover delivery of a missed order (code 11), the unshipped list (code 26),
 * skipping an order already handled, the parameter signature and the exit dialog's buttons.
 */
package com.RenveTro.UsMGS.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.RenveTro.UsMGS.payment.PayTestSupport.PaidTestChannel;
import com.branefen.core.payment.PayManager;
import com.device.info.DeviceInfo;
import com.game.sdk.EventMessage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;

import app.support.HashUtils;
import res.LegacyPlugin;

/** Missed and unshipped orders from the order server, the order signature, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {
    /**
     * The order server's only record; its productId, orderId and amount are expected to come back
     * in the game event and in the pay params.
     */
    private static final String ORDER = "{\"orderId\":\"S100\",\"productId\":\"gem\",\"amount\":\"600\",\"payType\":\"7\","
            + "\"productName\":\"Gems\"}";
    @Rule
    public final PayTestSupport.FreshApp freshApp = new PayTestSupport.FreshApp();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The order server on this machine: one paid order not yet shipped. */
    private void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to /order/unshipped, whatever its method or query, gets the same one-item
        // list with code 200.
        server.createContext("/order/unshipped", exchange -> {
            byte[] body = ("{\"code\":200,\"list\":[" + ORDER + "]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the order manager at this server's port. A test that skips startServer leaves
        // serverUrl as the fresh instance set it.
        OrderManager.getInstance().serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void startPayment() {
        Application app = RuntimeEnvironment.getApplication();
        PaymentManager.instance().loadConfigOnce(app);
        // Added after the config load and before PayManager.init, so the paying test channel is
        // listed when init runs.
        PaymentManager.channelClassNames.add(PaidTestChannel.class.getName());
        PayManager.getInstance().init(app);
    }

    private EventMessage await(int code) throws InterruptedException {
        // Tries up to 100 rounds of 50 ms looper time plus a 20 ms real sleep, about 2 s of wall
        // time, so events posted from background threads have time to arrive. It returns null if
        // none with that code came.
        for (int i = 0; i < 100 && freshApp.events.first(code) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return freshApp.events.first(code);
    }

    @Test
    public void missedPaidOrderFromTheServerReachesTheGame() throws Exception {
        startServer();
        // the app start asks the order server for paid orders it has not shipped
        startPayment();

        EventMessage result = await(11);
        assertNotNull(result);
        assertEquals("gem", result.getArgs()[1]);
        assertEquals("S100", result.getArgs()[3]);
        // PaidTestChannel.pay sets error code 0, and the order's amount of 600 is what
        // getPayMethod reports.
        assertEquals(0, PayManager.getInstance().getPayParams().getErrorCode());
        assertEquals(600, PayManager.getInstance().getPayParams().getPayMethod());
    }

    @Test
    public void unshippedOrderListGoesToTheGame() throws Exception {
        startServer();
        startPayment();

        PayManager.getInstance().getUnshippedOrderListInThread();

        EventMessage list = await(26);
        assertNotNull(list);
        // The first argument is the list size as text: "1" here for S100, and "0" when no server
        // is running.
        assertEquals("1", list.getArgs()[0]);
        // the game can also wait for the list
        JSONObject blocking = new JSONObject(PayManager.getInstance().getUnshippedOrderList());
        assertEquals("S100", blocking.getJSONArray("list").getJSONObject(0).getString("orderId"));
    }

    @Test
    public void withoutTheOrderServerThereAreNoUnshippedOrders() throws Exception {
        startPayment();

        PayManager.getInstance().getUnshippedOrderListInThread();

        EventMessage list = await(26);
        assertNotNull(list);
        assertEquals("0", list.getArgs()[0]);
        // When no order server is reachable, fetchOrders gives an empty list instead of failing.
        assertEquals(0, OrderManager.getInstance().fetchOrders().size());
    }

    @Test
    public void handledOrderIsNotDeliveredTwice() throws Exception {
        startServer();
        // the order was already handled in this run (its list key is a hidden string)
        OrderManager.getInstance().appendValue("", "S100");

        startPayment();
        // Polls every 20 ms, up to 100 times, while S100 is still in the handled list, giving the
        // startup query time to process it.
        for (int i = 0; i < 100 && OrderManager.getInstance().containsValue("", "S100"); i++) {
            Thread.sleep(20);
        }
        // Advances five seconds of looper time, so any delivery posted for S100 would have run
        // before the check that no code 11 event arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(OrderManager.getInstance().containsValue("", "S100"));
        assertEquals(null, freshApp.events.first(11));
    }

    @Test
    public void orderParametersAreSignedSortedWithoutEmptyValues() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        String expected = HashUtils.md5("a1b2" + DeviceInfo.getInstallSource()).toUpperCase();
        // Keys are sorted to a, b, and c is dropped for its empty value. So "a1b2" plus the
        // install source is hashed with MD5 and upper-cased, giving 32 hex characters.
        assertEquals(expected, DeviceUtils2.signParams(params));
        assertEquals(32, expected.length());
    }

    @Test
    public void exitDialogShowsAndItsButtonsWork() {
        startPayment();
        final int[] finished = {0};
        // Counts exit confirmations; pressing OK once should raise the count to 1.
        PaymentManager.instance().setFinishCallback(() -> finished[0]++);

        PayManager.getInstance().openExitGame();
        // Runs the pending main-looper tasks so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(LegacyPlugin.dialogExitOk).performClick();
        assertEquals(1, finished[0]);
        // Pressing Cancel must leave the dialog no longer showing.
        dialog.findViewById(LegacyPlugin.dialogExitCancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
