/*
 * Sets up the SDK's shared services on the process named in the config and gives default behaviour
 * for the client interface. initSdk first reads the params into configInfo and configures startup.
 * It then uses isSdkProcess to compare the configured process with the current one, and on a
 * mismatch sets notMainProcess and stops before any service starts. On the matching process it
 * starts the channel, update, auth and login-state services, then installs the hook, whose task
 * loads plugins, moves the login state to 2 and reports that init has finished. Many interface
 * methods here are empty and are overridden by VivoSdkClient, while doCall hands a generic call to
 * a handler chosen from it.
 */
package com.vivo.unionsdk.client;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.check.SdkBootstrap;
import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.action.handler.HandlerFactory;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.StartupManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.InternalClient;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base that holds the parsed config and the process flag shared with subclasses, which
 * read both after calling super.initSdk.
 */
public abstract class BaseSdkClient implements ISdkClient {
    /**
     * unionsdk config info
     */
    protected VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * 是否运行在非主进程标识
     */
    protected boolean notMainProcess = false;

    /**
     * Returns true when the current process name equals the configured one, and false after
     * setting notMainProcess when it does not; a match leaves the flag unchanged.
     */
    private boolean isSdkProcess(Context context, String token, VivoConfigInfo configInfo) {
        // Init must run on the thread of the context's main looper, and any other thread throws
        // IllegalArgumentException before the process check.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decrypt2(new byte[]{}, 47));
        }
        // An empty or null token is rejected the same way.
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException(StringDecoder.decrypt2(new byte[]{}, 172));
        }
        String configProcessName = configInfo.getProcessName();
        // With no process name configured, the package name counts as the SDK process; for
        // example, package a.b matches process a.b but not a.b:push.
        if (TextUtils.isEmpty(configProcessName)) {
            configProcessName = context.getPackageName();
        }
        // -1 marks an unset app type and is replaced with 1, which changes the config object
        // passed in.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        String currProcessName = Helpers.getCurrentProcessNameNew(context);
        String msg = StringDecoderB.decrypt(new byte[]{}, 217) + configProcessName + StringDecoderB.decrypt(new byte[]{}, 24) + currProcessName;
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 16), msg);
        // This is an exact string comparison, so any secondary process of the same app is treated
        // as a non-SDK process.
        if (!configProcessName.equals(currProcessName)) {
            notMainProcess = true;
            return false;
        }
        return true;
    }

    /**
     * Chooses a config key based on Helpers.isVivoMobile, then, once the update check reports
     * onUpdated, sets the feature switch of that same key from the key's config value.
     */
    private void initDeviceFlags(Context context) {
        final String key = Helpers.isVivoMobile() ? StringDecoder.decrypt2(new byte[]{}, 138) : StringDecoderB.decrypt(new byte[]{}, 147);
        UpdateManager.getInstance().checkUpdate(context.getPackageName(), new UpdateManager.UpdateListener() {
            @Override
            public void onUpdated() {
                String s = UpdateManager.getInstance().getConfig(key, "");
                // An empty or missing value gives false; otherwise the switch is on when the value
                // contains the fixed token or this device's product name as a substring.
                boolean matched = !TextUtils.isEmpty(s)
                        && (s.contains(StringDecoderB.decrypt(new byte[]{}, 227))
                            || s.contains(Device.getProductName()));
                FeatureSwitch.getInstance(context).setSwitch(key, matched);
            }
        });
    }

    @Override
    public void initSdk(Context context, String token, final Map<String, String> params,
                        final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The params are parsed before the process check, so configInfo is filled even on a
        // non-SDK process.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        // Startup is configured before the process check, so this step runs on every process.
        StartupManager.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        // The result is read through notMainProcess, and subclasses check that same flag after
        // calling super.
        isSdkProcess(context, token, configInfo);
        if (notMainProcess) {
            return;
        }

        // Everything from here on runs only on the SDK process.
        Wave.initialize();
        SdkBootstrap.runConfigCheck(context);
        ChannelInfoManager.getInstance().init(context);
        UpdateManager.getInstance().init(context);
        initDeviceFlags(context);
        AuthManager.getInstance().setToken(token);
        // The login state moves to 1 here, to 2 once the hook task has loaded plugins, and
        // registerLoginInfo can move it to 3 and then 4.
        LoginStateManager.getInstance().setState(1);

        // When the task runs, it loads plugins with the internal client's context before calling
        // onInitFinished, so the caller learns of completion only after plugins are loaded.
        HookInstaller.install(context, params.get(StringDecoder.decrypt2(new byte[]{}, 9)),
                new SafetyTask() {
                    @Override
                    public void doTask() {
                        LOG.d(StringDecoderB.decrypt(new byte[]{}, 100),
                                StringDecoderB.decrypt(new byte[]{}, 115));
                        PluginLoader.loadPlugins(InternalClient.getContext(), params);
                        LoginStateManager.getInstance().setState(2);
                        sdkInitCallback.onInitFinished();
                    }
                });
    }

    /**
     * Puts the calling app's package name into two param entries along with fixed values, and
     * passes it again as the base package to JumpUtils.
     */
    @Override
    public void jumpGameCenter(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decrypt2(new byte[]{}, 204), StringDecoderB.decrypt(new byte[]{}, 56));
        String appPkg = activity.getPackageName();
        params.put(StringDecoderB.decrypt(new byte[]{}, 22), appPkg);
        String sourcePkg = activity.getPackageName();
        params.put(StringDecoder.decrypt2(new byte[]{}, 123), sourcePkg);
        params.put(StringDecoderB.decrypt(new byte[]{}, 118), StringDecoder.decrypt2(new byte[]{}, 74));
        params.put(StringDecoderB.decrypt(new byte[]{}, 112), StringDecoderB.decrypt(new byte[]{}, 30));
        String basePkg = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, StringDecoderB.decrypt(new byte[]{}, 168), basePkg, params);
    }

    /**
     * Once the state is above 2, a repeat call changes nothing; VivoSdkClient overrides this
     * method to register the account instead.
     */
    @Override
    public void registerLoginInfo(Activity activity, String accountId, String nickName, String openId,
                                  String token) {
        int status = LoginStateManager.getInstance().getState();
        // while the state is at most 2, step it to 3 and then 4
        if (status <= 2) {
            LoginStateManager.getInstance().setState(3);
            LoginStateManager.getInstance().setState(4);
        }
    }

    /**
     * Empty default; VivoSdkClient overrides it to forward the call to UnionSdkManager.
     */
    @Override
    public void showCoolLight(int speed) { }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) { }

    @Override
    public void reset() { }

    @Override
    public void gameVibrate(int durations) { }

    @Override
    public void cancelVibrate() { }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) { }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String qrUrl) {
        AuthManager.getInstance().authenticate(callback, activity, qrUrl);
    }

    /**
     * Returns no data directly; the callback is registered with ChannelInfoManager, which initSdk
     * initialised on the SDK process.
     */
    @Override
    public void getChannelInfo(ChannelInfoCallback channelCallback) {
        ChannelInfoManager.getInstance().addCallback(channelCallback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) { }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) { }

    /**
     * Returns a fixed built-in string that does not depend on init.
     */
    @Override
    public String getVersion() {
        return StringDecoder.decrypt2(new byte[]{}, 78);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) { }

    /**
     * Passes the throwable to CrashReporter with the flag set to true.
     */
    @Override
    public void onCrash(Throwable e) {
        CrashReporter.getInstance().report(e, true);
    }

    /**
     * Starts StartupManager, which initSdk configured with the privacy flag and the app type.
     */
    @Override
    public void onPrivacyAgreed(Context context) {
        StartupManager.getInstance().start(context);
    }

    /**
     * The handler is chosen from the call and then run against this client, so it can reach any
     * method here or in a subclass.
     */
    @Override
    public void doCall(SdkCall sdkCall) {
        HandlerFactory.create(sdkCall).handle(this, sdkCall);
    }
}
