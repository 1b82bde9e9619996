/*
 * Lists every operation the SDK client takes. VivoUnionSDK forwards its public calls to the proxy
 * client's methods here, and SdkCall.call reaches doCall. The proxy client queues calls until the
 * real client is loaded.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The SDK client behind the public facade (BaseSdkClient and its subclasses). */
public interface ISdkClient {
    /**
     * Takes two separate callbacks, one of each type, together with the app id and a parameter
     * map.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String accountId, String nickName, String openId, String token);

    /**
     * Four pay entry points share the VivoPayInfo and VivoPayCallback pair; payNowV2 adds an int
     * pay way, and payWithhold matches VivoPayInfo's withhold flag.
     */
    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payWay);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback);

    /**
     * Reached from VivoUnionSDK.registerMissOrderEventHandler.
     */
    void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler);

    /**
     * Reached from VivoUnionSDK.queryMissOrderResult with the caller's trade number.
     */
    void queryOrderResult(String transNo);

    /**
     * Receives the trade numbers and the success flag exactly as VivoUnionSDK.reportOrderComplete
     * was given them.
     */
    void reportOrderComplete(List<String> transNos, boolean isSuccess);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    /**
     * Reached from VivoUnionSDK.reportRoleInfo, which does not start the SDK first.
     */
    void reportRoleInfo(VivoRoleInfo roleInfo);

    void fillRealNameInfo(Activity activity, FillRealNameCallback listener);

    /**
     * The callback reports either the verified flag with an age, or failure.
     */
    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void sendCommand(Context context, String command, String params, VivoCallback callback);

    void gameVibrate(int type);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void showCoolLight(int frequency);

    void requestCommunityInfo(VivoCommunityCallback communityCallback);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    /**
     * The player's choice comes back through onExitConfirm or onExitCancel.
     */
    void exit(Activity activity, VivoExitCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String qrUrl);

    void getChannelInfo(ChannelInfoCallback channelCallback);

    PluginInfo getUserInfo(String packageName);

    String getVersion();

    void reset();

    void onCrash(Throwable e);

    /**
     * Receives each SdkCall whose call() method ran, together with its name, context and callback.
     */
    void doCall(SdkCall sdkCall);
}
