/*
 * Checks the union SDK's pages and checks under Robolectric, with each test driving one piece
 * directly. Pages are opened through UnionPageActivity, which receives a page class name and a
 * parameter map as extras and shows that page or dialog. Results are read back from Robolectric
 * shadows of the WebView, the dialogs and the started activities. Login and verification callbacks
 * land in a Calls recorder, so a test can compare the whole sequence of events. Setup gives each
 * test the application and a resumed plain activity that stands in for the game.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvemex.WebViewActivityTest;
import com.vivo.sdkplugin.dialog.ErrorTipDialog;
import com.vivo.sdkplugin.dialog.PayDialog;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.action.handler.HandlerFactory;
import com.vivo.unionsdk.action.handler.LoggingSdkHandler;
import com.vivo.unionsdk.action.handler.RealNameSdkHandler;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.cookie.WebPage;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.ui.UnionPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The union SDK's pages and checks (web fallback, verification, anti-addiction tip, lost orders, named calls). */
@RunWith(RobolectricTestRunner.class)
public class UnionPagesTest {
    /**
     * The Robolectric application, fetched again before each test.
     */
    private Application app;
    private Activity game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it can act as the game
        // whose started activities the shadow records.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds and resumes UnionPageActivity for the given page class. The map is copied into a
     * HashMap because Map itself is not Serializable, and putExtra needs a Serializable to store
     * it.
     */
    private static ActivityController<UnionPageActivity> page(Class<?> page, Map<String, String> params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionPageActivity.class);
        intent.putExtra(UnionPageActivity.EXTRA_PAGE, page.getName());
        intent.putExtra(UnionPageActivity.EXTRA_PARAMS, new HashMap<>(params));
        return Robolectric.buildActivity(UnionPageActivity.class, intent).setup();
    }

    /** Records results of the account and verification callbacks. */
    static class Calls implements VivoAccountCallback, AuthenticCallback {
        /**
         * Events are appended in call order, so a test can assert the exact sequence, such as a
         * single "cancel" and no "login".
         */
        final List<String> got = new ArrayList<>();

        @Override public void onVivoAccountLogin(String a, String b, String c) { got.add("login"); }
        @Override public void onVivoAccountLogout(int code) { got.add("logout"); }
        @Override public void onVivoAccountLoginCancel() { got.add("cancel"); }
        @Override public void verifyOk() { got.add("ok"); }
        /**
         * The reason code is kept in the string, so failures with different reasons stay distinct.
         */
        @Override public void verifyFailed(int reason) { got.add("failed " + reason); }
    }

    @Test
    public void webLoginPageClosedWithoutLoginCancels() {
        // Starts from a known state: default config, no signed-in account, and the recorder
        // registered against the game activity.
        LoginManager.getInstance().init(app, new VivoConfigInfo());
        LoginManager.getInstance().setAccountInfo(null);
        Calls calls = new Calls();
        LoginManager.getInstance().registerCallback(game, calls);
        // login mode 0 (the page's parameter keys are hidden: "")
        ActivityController<UnionPageActivity> web = page(WebPage.class, Collections.singletonMap("", "0"));
        WebPage webPage = (WebPage) web.get().getPage();
        // the page is not on a trusted host: the JS bridge's login is refused
        webPage.new JsBridge().onVivoAccountLogin("{}");
        // A still-null account shows that the refused bridge login stored nothing.
        assertNull(LoginManager.getInstance().getAccountInfo());
        // nor does the page go on to an untrusted network address: the page keeps it from loading
        WebView webView = findWebView(web.get().getWindow().getDecorView());
        // A true result from shouldOverrideUrlLoading means the client took over the request, so
        // the WebView does not load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:9/other.html"));
        // an image of the page that fails to load leaves the page up, with no error view over it
        shadowOf(webView).getWebViewClient().onReceivedError(webView,
                WebViewActivityTest.request("http://localhost:9/favicon.ico", false), WebViewActivityTest.unreachable());
        // The error view is taken as the second child of the WebView's parent; GONE there means
        // the failed image did not raise it.
        View errorView = ((ViewGroup) webView.getParent()).getChildAt(1);
        assertEquals(View.GONE, errorView.getVisibility());
        // Pausing, stopping and destroying the page without a login produces exactly one "cancel".
        // The refused bridge login added no "login" entry.
        web.pause().stop().destroy();
        assertEquals(Collections.singletonList("cancel"), calls.got);
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void verificationWithoutRealNameAbilityOpensRealNamePage() {
        Calls calls = new Calls();
        // The recorder serves as the AuthenticCallback, and the game activity is where the next
        // page is expected to be started.
        AuthManager.getInstance().authenticate(calls, game, "app-key");
        // the parameter check passes (its messages are hidden: ""); the service app lacks the real-name
        // ability, so the real-name page opens and the verification waits
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(UnionPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebPage.class.getName(), next.getStringExtra(UnionPageActivity.EXTRA_PAGE));
        // An empty record means neither verifyOk nor verifyFailed has run, so the result is still
        // pending while the page is open.
        assertTrue(calls.got.isEmpty());
    }

    @Test
    public void payNoticeDialogShowsAndItsLeftButtonClosesIt() {
        // mode "" selects the notice dialog (hidden keys and values: "")
        page(PayDialog.class, Collections.singletonMap("", ""));
        // getLatestDialog returns the dialog created most recently, which is the one the page
        // activity showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog.PayNoticeDialog);
        assertTrue(dialog.isShowing());
        ((PayDialog.PayNoticeDialog) dialog).contentLayout.getLeftButton().performClick();
        // The left button dismisses the dialog rather than leaving it up.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void antiAddictionServerUnreachableRetriesInTenMinutes() throws Exception {
        com.vivo.unionsdk.auth.StartupManager.getInstance().configure(true, 1);
        com.vivo.sdkplugin.PluginController.getInstance().start(app, "app", true);
        // Advances the main looper 200 ms at a time, 30 times (6 s of looper time). The 10 ms real
        // sleeps between steps let work on other threads post back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        long now = android.os.SystemClock.uptimeMillis();
        // getNextScheduledTaskTime gives the uptime at which the earliest pending main-looper task
        // runs, so the gap to now is what remains of the retry delay.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // The window is (9, 10] minutes. For example, a retry posted with a 600,000 ms delay
        // partway through the 6 s of idling leaves a gap just under 10 minutes.
        assertTrue("next status request in " + (next - now) + " ms", next - now > 9 * 60_000L && next - now <= 10 * 60_000L);
    }

    @Test
    public void errorTipCannotBeBackedOut() {
        ActivityController<UnionPageActivity> tip = page(ErrorTipDialog.class, Collections.<String, String>emptyMap());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back on the dialog leaves it showing, and back on its host activity does not finish the
        // activity either.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        tip.get().onBackPressed();
        assertTrue(!tip.get().isFinishing());
    }

    @Test
    public void lostOrdersReachTheHandlerOnlyWhenThereAreSome() {
        final List<OrderResultInfo> got = new ArrayList<>();
        MissOrderManager manager = new MissOrderManager(app, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                got.addAll(orders);
            }
        });
        // An empty array and text that is not JSON both end without calling the handler.
        manager.handleMissOrders("[]");
        manager.handleMissOrders("not json");
        assertTrue(got.isEmpty());
        // A one-element array whose single field holds the trans number reaches the handler as one
        // OrderResultInfo.
        manager.handleMissOrders("[{\"\":\"t-1\"}]");
        assertEquals(1, got.size());
        assertEquals("t-1", got.get(0).getTransNo());
        // The manager also keeps the trans numbers it has passed on, so containsTransNo finds
        // "t-1".
        assertTrue(manager.containsTransNo(Collections.singletonList("t-1")));
    }

    @Test
    public void selfCheckAcceptsTheHostsOwnInterfacesOnly() {
        // the client runs from the host's own classes: nothing to verify at start-up
        com.vivo.unionsdk.check.SdkBootstrap.bootstrap();
        // a loaded plugin's interfaces must carry the expected names, which are hidden (""): no match
        try {
            // verifyInterfaces signals a name mismatch by throwing a RuntimeException.
            com.vivo.unionsdk.check.SdkBootstrap.verifyInterfaces();
            org.junit.Assert.fail("interfaces at unexpected names were accepted");
        } catch (RuntimeException expected) {
            // the self-check refuses
        }
    }

    @Test
    public void pluginGivesItsRegisteredDescription() {
        // This local shadows the field and holds the same application.
        Application app = RuntimeEnvironment.getApplication();
        PluginRegistry.getInstance().init(app);
        PluginInfo plugin = new PluginInfo();
        plugin.setAccountId("plugin-1");
        plugin.setMinVersion("3.1");
        plugin.setDescription("A card game");
        // Before registration, the description comes straight from the one set on the plugin.
        assertEquals("A card game", plugin.resolveDescription());
        plugin.setPluginId("plugin-1");
        // Registering under the host's own package, with null as the last argument, leaves the
        // resolved description unchanged.
        PluginRegistry.getInstance().register(app.getPackageName(), plugin, null);
        assertEquals("A card game", plugin.resolveDescription());
    }

    @Test
    public void namedCallsFindTheirHandler() {
        // the real-name call's name is hidden (""); any other name is only logged
        assertTrue(HandlerFactory.create(SdkCall.newCall("")) instanceof RealNameSdkHandler);
        assertTrue(HandlerFactory.create(SdkCall.newCall("other")) instanceof LoggingSdkHandler);
    }
}
