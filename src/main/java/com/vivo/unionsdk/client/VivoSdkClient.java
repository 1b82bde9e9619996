/*
 * Runs the base setup and then, on the SDK process only, initialises the UnionSdkManager singleton
 * with the token and the configInfo filled by the base class. Nearly every other public method
 * forwards its arguments straight to that manager, replacing the empty base defaults, while
 * getUserInfo looks up PluginRegistry instead. The notMainProcess flag set during init guards only
 * initSdk and registerOrderResultEventHandler here; the other forwarders run on any process.
 */
package com.vivo.unionsdk.client;

import strings.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class VivoSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, String token, final Map<String, String> params,
                        final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base call fills configInfo and sets notMainProcess, so it has to come before the
        // flag check below.
        super.initSdk(context, token, params, sdkInitCallback, initCallback);
        // On a non-SDK process the manager is not initialised and only a debug line is logged.
        if (notMainProcess) {
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 202),
                    StringDecoder.decrypt2(new byte[]{}, 50));
            return;
        }
        // Runs after the base services and the hook install, using configInfo whose app type was
        // defaulted during the process check.
        UnionSdkManager.getInstance().init(context, token, false, configInfo);
    }

    /**
     * Overrides the empty base method, sending payment through the manager's after-init path.
     */
    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        UnionSdkManager.getInstance().payAfterInit(activity, payInfo, payCallback);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().login(activity);
    }

    /**
     * Replaces the base login-state stepping entirely; with no super call, LoginStateManager is
     * not advanced here.
     */
    @Override
    public void registerLoginInfo(Activity activity, String accountId, String nickName, String openId, String token) {
        UnionSdkManager.getInstance().registerAccount(activity, accountId, nickName, openId, token);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        UnionSdkManager.getInstance().payWithPushCheck(activity, payInfo, payCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payWay) {
        UnionSdkManager.getInstance().payWithSdkType(activity, payInfo, payCallback, payWay);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // Missed-order checking starts only on the SDK process; elsewhere the handler is never
        // passed to the manager.
        if (notMainProcess) {
            return;
        }
        UnionSdkManager.getInstance().startMissOrderCheck(context, eventHandler);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSdkManager.getInstance().setSecretaryHandler(context, handler);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    /**
     * Kept empty, so the listener is never called.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback listener) { }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
        UnionSdkManager.getInstance().rechargeDirect(activity, rechargeInfo, payCallback);
    }

    @Override
    public void sendCommand(Context context, String cp, String param, VivoCallback callback) {
        UnionSdkManager.getInstance().requestVivoUnion(context, cp, param, callback);
    }

    @Override
    public void gameVibrate(int gameCpVibrateType) {
        UnionSdkManager.getInstance().showGameVibrate(gameCpVibrateType);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void showCoolLight(int frequency) {
        UnionSdkManager.getInstance().showCoolLight(frequency);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        UnionSdkManager.getInstance().payWithHoldCheck(activity, payInfo, payCallback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
        UnionSdkManager.getInstance().requestCommunity(communityCallback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionSdkManager.getInstance().jumpTo(type);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager.getInstance().requestExit(activity, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().requestRealName(activity, callback);
    }

    /**
     * Hands the config string to the manager's onSessionReady entry point.
     */
    @Override
    public void queryOrderResult(String queryMethodConfig) {
        UnionSdkManager.getInstance().onSessionReady(queryMethodConfig);
    }

    /**
     * Reads from PluginRegistry rather than UnionSdkManager and returns whatever the registry
     * finds for the package name.
     */
    @Override
    public PluginInfo getUserInfo(String packageName) {
        return PluginRegistry.getInstance().findPluginByPackage(packageName);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().signPayWithCheck(activity, payInfo, callback);
    }

    /**
     * Forwards the order number list to the manager as missed orders that have been reported.
     */
    @Override
    public void reportOrderComplete(List<String> orderNumberList, boolean isSuccess) {
        UnionSdkManager.getInstance().reportMissOrders(orderNumberList);
    }

    /**
     * Clears the manager's context instead of using the base no-op; configInfo and notMainProcess
     * stay as they are.
     */
    @Override
    public void reset() {
        UnionSdkManager.getInstance().clearContext();
    }
}
