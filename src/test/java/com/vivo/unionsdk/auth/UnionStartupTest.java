/*
 * Tests the union SDK's start-up parts with no reachable server. It covers remote config and
 * plugin update checks, the privacy gate on HTTP requests, channel reading, the device id, plugin
 * install checks, binding the service app, login dialogs and state, IMEI reading and certificate
 * host checks. setUp gives UpdateManager the application before each test. drain advances the main
 * looper while letting background threads run, so asynchronous results land before assertions.
 * StartupManager and the other singletons keep state between calls, which is why several tests
 * call configure first.
 */
package com.vivo.unionsdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.HttpRequestTask;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.params.ParamsBuilder;
import com.vivo.unionsdk.plugin.install.PluginApkInstaller;
import com.vivo.unionsdk.plugin.loader.PluginLoader;
import com.vivo.unionsdk.plugin.update.check.download.PluginDownloadInfo;
import com.vivo.unionsdk.plugin2.BasePluginClient;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.update2.PluginInfo;
import com.vivo.unionsdk.utils.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The union SDK's start-up parts and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UnionStartupTest {
    private Application app;

    /**
     * Runs before every test so that UpdateManager always holds the current application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UpdateManager.getInstance().init(app);
    }

    /**
     * Runs 30 rounds, each advancing the main looper clock by 200 ms and sleeping 10 ms. That
     * covers about 6 s of posted delays in about 300 ms of real time.
     */
    private static void drain() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    /** Records the result of one request. */
    static class Result implements DataLoadListener {
        /**
         * Holds either a ResponseData or a LoadError per request, in arrival order.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onDataLoadSucceeded(ResponseData data) {
            got.add(data);
        }

        @Override
        public void onDataLoadFailed(LoadError error) {
            got.add(error);
        }
    }

    @Test
    public void remoteConfigServerUnreachableKeepsDefaults() throws Exception {
        StartupManager.getInstance().configure(true, 1);
        final boolean[] updated = new boolean[1];
        UpdateManager.getInstance().checkUpdate(app.getPackageName(), new UpdateManager.UpdateListener() {
            @Override
            public void onUpdated() {
                updated[0] = true;
            }
        });
        drain();
        // The update listener is still called when no config could be fetched.
        assertTrue(updated[0]);
        // Nothing was stored, so an unknown key returns the given default "def".
        assertEquals("def", UpdateManager.getInstance().getConfig("switch", "def"));
        // The cache time stays 0, showing no config was cached.
        assertEquals(0L, FeatureSwitch.getInstance(app).getCacheTime());
    }

    @Test
    public void privacyGateHoldsRequestsUntilAgreed() {
        // With configure(false, 1) the gate stays closed.
        StartupManager.getInstance().configure(false, 1);
        Result before = new Result();
        // run is called on the test thread, so any result is in place when it returns. Here
        // neither callback fires.
        new HttpRequestTask(new HashMap<String, String>(), 1, "", before, null).run();
        assertTrue(before.got.isEmpty());

        // start opens the gate, after which isEnabled reports true.
        StartupManager.getInstance().start(app);
        assertTrue(StartupManager.getInstance().isEnabled());
        Result after = new Result();
        new HttpRequestTask(new HashMap<String, String>(), 1, "", after, null).run();
        // The same request now reaches the listener exactly once, as a LoadError with code 0.
        assertEquals(1, after.got.size());
        assertEquals(0, ((LoadError) after.got.get(0)).getErrorCode());
    }

    @Test
    public void apkWithoutChannelReportsEmptyChannel() throws Exception {
        StartupManager.getInstance().configure(true, 1);
        // init reads the channel in the background, and drain lets that read finish before the
        // callback is added.
        ChannelInfoManager.getInstance().init(app);
        drain();
        final List<String> channels = new ArrayList<>();
        ChannelInfoManager.getInstance().addCallback(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                channels.add(channelInfo);
            }
        });
        drain();
        // A callback added after the read still receives one result. Because the test APK carries
        // no channel, that result is the empty string.
        assertEquals(1, channels.size());
        assertEquals("", channels.get(0));
    }

    @Test
    public void reportsKeepOneDeviceUuid() {
        // The id built for report parameters must equal the one FeatureSwitch reads back, so both
        // share one stored id.
        String first = ParamsBuilder.getInstance(app).getUniqueId();
        assertNotNull(first);
        assertEquals(first, FeatureSwitch.getInstance(app).readUniqueId());
    }

    @Test
    public void pluginIsRejectedUnlessApkAndDigestCheckOut() throws Exception {
        // The file holds plain text, so it is not a valid APK.
        File apk = new File(app.getFilesDir(), "plugin.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("not an apk".getBytes("UTF-8"));
        out.close();

        PluginDownloadInfo download = new PluginDownloadInfo();
        download.pluginKey = "p";
        download.version = 5000;
        // install rejects this file with result 3.
        assertEquals(3, PluginApkInstaller.install(app, apk.getPath(), download));

        PluginInfo tampered = new PluginInfo();
        tampered.pluginKey = "p";
        tampered.loadType = 1;
        tampered.version = 5000;
        tampered.filePath = apk.getPath();
        // The checksum does not match the file's digest, so installPlugin returns false.
        tampered.checksum = "0123";
        assertFalse(PluginLoader.installPlugin(app, tampered));
    }

    @Test
    public void pluginUpdateServerUnreachableOffersNoUpdate() throws Exception {
        StartupManager.getInstance().configure(true, 1);
        final List<PluginDownloadInfo> offered = new ArrayList<>();
        com.vivo.unionsdk.plugin.install.UpdateRequester.requestUpdate(app,
                new com.vivo.unionsdk.plugin.install.UpdateRequester.UpdateCallback() {
                    @Override
                    public void onUpdateResult(PluginDownloadInfo info) {
                        offered.add(info);
                    }
                });
        drain();
        // No update is offered, and PluginInfoCache keeps no info.
        assertTrue(offered.isEmpty());
        assertEquals(null, com.vivo.unionsdk.update2.PluginInfoCache.getInstance(app).getInfo());
    }

    @Test
    public void serviceAppNotBoundEndsInFailedState() throws Exception {
        // The service component is declared unbindable, so binding to the service app fails.
        shadowOf(app).declareComponentUnbindable(new ComponentName("", ""));
        final List<Integer> states = new ArrayList<>();
        new PluginServiceClient(app, "app", 1, 6000, new BasePluginClient.StateListener() {
            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        }).start();
        drain();
        // The listener sees a single state change, to 3.
        assertEquals(java.util.Collections.singletonList(3), states);
    }

    @Test
    public void oldServiceAppsLoginKeepsTheToken() throws Exception {
        final List<IAccountCallBack> accounts = new ArrayList<>();
        // On bind, the service returns this stub binder. registerCallBack keeps the account
        // callback so the test can answer a login itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new ExecuteServiceAIDL.Stub() {
            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                         int orientation, ISinglePayCallBack singlePayCallBack) {
                accounts.add(accountCallBack);
            }

            @Override
            public void registerClient(IClient client, String packageName, String appKey, int clientMode, int sdkVersion) {
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) {
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) {
            }

            @Override
            public boolean checkApkAbility(String abilityKey, String arg1, String arg2) {
                return false;
            }
        });
        // PluginRegistry is initialised before the client starts, so the login result has a plugin
        // entry to store its token on.
        com.vivo.sdkplugin.plugin.PluginRegistry.getInstance().init(app);
        new PluginServiceClient(app, "app", 1, 500, new BasePluginClient.StateListener() {
            @Override
            public void onStateChanged(int state) {
            }
        }).start();
        drain();
        // The login result arrives through the callback the client registered. The token is then
        // stored on the plugin for this app's package.
        accounts.get(0).loginResult("1.0", "acc-1", "token-1");
        drain();
        assertEquals("token-1", com.vivo.sdkplugin.plugin.PluginRegistry.getInstance().findPluginByPackage(app.getPackageName()).getToken());
    }

    @Test
    public void loginsBeforeTheServiceConnectsLeaveNoWaitDialogOpen() throws Exception {
        // The service never connects, so both logins stay waiting for it.
        shadowOf(app).declareComponentUnbindable(new ComponentName("", ""));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSdkManager.getInstance().init(app, "app", false, new com.vivo.unionsdk.open.VivoConfigInfo());
        UnionSdkManager.getInstance().login(game);
        // Each login before connection shows its own wait dialog.
        UnionSdkManager.getInstance().login(game);
        drain();
        // Two dialogs were shown, and after drain none of them is still showing.
        assertEquals(2, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void serviceResultAfterTheGameResetsIsLetGo() {
        UnionSdkManager.getInstance().init(app, "app", false, new com.vivo.unionsdk.open.VivoConfigInfo());
        // The client is reset before an init result of 3 arrives. The test expects the later init
        // to finish without throwing.
        new com.vivo.unionsdk.client.VivoSdkClient().reset();
        UnionSdkManager.getInstance().onInitResult(3);
        UnionSdkManager.getInstance().init(app, "app", false, new com.vivo.unionsdk.open.VivoConfigInfo());
    }

    @Test
    public void loginStateFollowsTheGameActivity() {
        LoginStateManager.getInstance().init(app, new SparseArray<ActivityInfo>());
        // Once state 2 is set, the activity's resume, pause and stop move the state to 4, 5 and 7.
        LoginStateManager.getInstance().setState(2);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(4, LoginStateManager.getInstance().getState());
        game.pause();
        assertEquals(5, LoginStateManager.getInstance().getState());
        game.stop();
        assertEquals(7, LoginStateManager.getInstance().getState());
    }

    @Test
    public void imeiIsNotReadFromAndroid10On() {
        // Even with READ_PHONE_STATE granted, getImei returns the empty string.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        assertEquals("", Device.getImei(app));
    }

    @Test
    public void hostnameVerifierRejectsHostNotInCertificate() throws Exception {
        byte[] der = Base64.decode("MIIBnjCCAUSgAwIBAgIUJX15YHhngxjWcQgxHGQ4dMpAehkwCgYIKoZIzj0EAwIwFzEVMBMGA1UEAwwMZ29vZC5leGFtcGxlMCAXDTI2MTIxNjE1MzEwMFoYDzIxMjYxMTIyMTUzMTAwWjAXMRUwEwYDVQQDDAxnb29kLmV4YW1wbGUwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASCHU/WXWbyuf/CkKjSo16pSqBCoz/WQ8Oln4q0IwV3qiCA6BOIsNrrvvXmDwhkRD4lwvT0wLS6Cq8FUKTI3Dizo2wwajAdBgNVHQ4EFgQUHmtHoQDb57rgWR8cAsADfoh4k4kwHwYDVR0jBBgwFoAUHmtHoQDb57rgWR8cAsADfoh4k4kwDwYDVR0TAQH/BAUwAwEB/zAXBgNVHREEEDAOggxnb29kLmV4YW1wbGUwCgYIKoZIzj0EAwIDSAAwRQIhAMerVwQO3nJk4fC+aomO1R9FOyfopOW2kQAsg7msbnPBAiBTU5RlD+PRDe2GMaGxtcnxpzE0e3HGFXHY5ihp8VnhUg==", Base64.DEFAULT);
        // The certificate is parsed from base64 DER with the platform's X.509 factory.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
        // A host name not in the certificate is rejected, and so is an empty host.
        assertFalse(new CertHostnameVerifier(false).verifyCertificate("other.example", cert));
        assertFalse(new CertHostnameVerifier(false).verifyCertificate("", cert));
    }
}
