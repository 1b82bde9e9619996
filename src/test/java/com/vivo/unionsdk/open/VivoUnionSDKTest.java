package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.plugin.aidl.ServiceAppStandIn;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The game's calls through VivoUnionSDK reach the service app (stand-in) and come back. */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    /** The stand-in; only this test turns on a lost (paid, undelivered) order. */
    static class TestServiceApp extends ServiceAppStandIn {
        JSONArray lost = new JSONArray();
        boolean cancelLogin;

        @Override
        protected void onLogin() throws android.os.RemoteException {
            if (cancelLogin) {
                answer(com.vivo.unionsdk.cmd.LoginCancelCallback.CODE, new String[0]);
            } else {
                super.onLogin();
            }
        }

        @Override
        protected JSONArray missedOrders() {
            return lost;
        }
    }

    /**
     * Sixty 200 ms steps give 12 s of looper time, and the 10 ms real sleeps let work on other
     * threads post back before the next step.
     */
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    @Test
    public void gameCallsReachServiceAppAndReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone of the SDK's maker with the game-service app installed (its package name is hidden: "")
        ShadowBuild.setManufacturer(com.vivo.unionsdk.utils.Helpers.class.getName().split("\\.")[1]);
        PackageInfo serviceApp = new PackageInfo();
        serviceApp.packageName = "";
        serviceApp.versionCode = 6000;
        // Installs a service-app package record with version code 6000.
        shadowOf(app.getPackageManager()).installPackage(serviceApp);
        TestServiceApp service = new TestServiceApp();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final List<String> logins = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                logins.add(openId + "/" + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                logins.add("cancel");
            }
        });
        // Privacy consent comes first and is drained before the login call.
        VivoUnionSDK.onPrivacyAgreed(activity);
        drain();
        VivoUnionSDK.login(activity);
        drain();
        assertEquals(Collections.singletonList(ServiceAppStandIn.LOCAL_OPEN_ID + "/" + ServiceAppStandIn.LOCAL_AUTH_TOKEN), logins);

        // the player leaves the service app's login: the game hears a cancelled login
        service.cancelLogin = true;
        VivoUnionSDK.login(activity);
        drain();
        // Only the last entry is checked, because the earlier login stays in the list.
        assertEquals("cancel", logins.get(logins.size() - 1));

        // pay: billing answers unpaid
        final int[] payCode = {Integer.MIN_VALUE};
        final OrderResultInfo[] payInfo = new OrderResultInfo[1];
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600")
                .setProductName("gems").setAppId("app").setExtUid("uid-1").build();
        VivoUnionSDK.payV2(activity, order, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                payCode[0] = code;
                payInfo[0] = info;
            }
        });
        drain();
        assertEquals(-1, payCode[0]);
        assertEquals("cp-1", payInfo[0].getCpOrderNumber());

        // lost orders: the handler gets them, and the game's delivery report reaches the service app
        service.lost.put(new JSONObject().put("", "trans-9"));
        final List<OrderResultInfo> lost = new ArrayList<>();
        VivoUnionSDK.registerMissOrderEventHandler(activity, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                lost.addAll(orders);
                List<String> transNos = new ArrayList<>();
                for (OrderResultInfo o : orders) {
                    transNos.add(o.getTransNo());
                }
                // The handler reports every trans number it received as delivered, with true.
                VivoUnionSDK.reportOrderComplete(transNos, true);
            }
        });
        drain();
        // One drain runs after registering the handler and another after the query, both before
        // the counts are checked.
        VivoUnionSDK.queryMissOrderResult("trans-9");
        drain();
        assertEquals(1, lost.size());
        assertEquals("trans-9", lost.get(0).getTransNo());
        assertTrue(service.getCommands().contains(SendCompleteOrderCommand.KEY));

        // real name and exit
        final String[] realName = new String[1];
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                realName[0] = verified + "/" + age;
            }

            @Override
            public void onGetRealNameInfoFailed() {
                realName[0] = "failed";
            }
        });
        final boolean[] exit = new boolean[1];
        // The real-name query and exit are both queued before a single drain.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                exit[0] = true;
            }

            @Override
            public void onExitCancel() {
            }
        });
        drain();
        assertEquals("false/0", realName[0]);
        assertTrue(exit[0]);
        assertNotNull(service.getCommands());
    }
}
