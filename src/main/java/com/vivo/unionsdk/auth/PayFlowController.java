/*
 * Decides, from an installed client app's version code and server config, whether a login or pay
 * request proceeds in the caller, jumps to a client page, or fails at once. Each entry point
 * resets per-request state, stores the step (0 login, 1 pay, 2 typed pay) with the activity, pay
 * info and callback, then compares the version against fixed thresholds. Results come back through
 * handleResult or onPayStateChanged. These either replay the stored request through dispatchOrder,
 * possibly deferred to onResume, or send the failure to the matching callback via reportFailure.
 * startPending and payInProgress block a second start while one is open, and clearPending releases
 * both.
 */
package com.vivo.unionsdk.auth;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.AccountDataManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayFlowController {
    private final Context appContext;
    /**
     * While true, startPay returns true at once without any checks; cleared by clearPending or by
     * a step-1 failure in reportFailure.
     */
    private boolean payInProgress;
    /**
     * The startPayFlow counterpart of payInProgress; cleared by clearPending or by a step-0
     * failure.
     */
    private boolean startPending;
    private VivoPayCallback payCallback;
    /**
     * Set by a deferred onPayStateChanged so that the next onResume runs dispatchOrder once.
     */
    private boolean resumePending;
    /**
     * -1 means nothing to replay; 0, 1 and 2 pick the branch in dispatchOrder and reportFailure.
     */
    private int payStep;
    private int payType;
    private VivoPayInfo payInfo;
    private Activity hostActivity;

    public PayFlowController(Context context) {
        payStep = -1;
        payInProgress = false;
        payType = -1;
        startPending = false;
        resumePending = false;
        // Version lookups, config reads, toasts and the package name all go through the
        // application context rather than the passed-in context.
        appContext = context.getApplicationContext();
    }

    /**
     * 重置当前流程状态
     */
    private void resetState() {
        // Drops everything tied to one request; the pending flags survive unless the version
        // lookup below returns 0 or less, in which case clearPending drops them too.
        this.payStep = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.payType = -1;
        this.hostActivity = null;
        int sdkVersion = Helpers.getAppVersionCode(this.appContext, StringDecoderB.decode(new byte[]{}, 181));
        if (sdkVersion <= 0) {
            clearPending();
        }
    }

    /**
     * 是否为 600 以下版本的 vivo 客户端
     */
    private boolean isOldVivoVersion() {
        // A negative code means the package was not found, giving false; otherwise true only on a
        // vivo device below 600, e.g. 599 makes startPayFlow return true before any check.
        int vendorVersion = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 201));
        if (vendorVersion < 0) {
            return false;
        }
        return (vendorVersion < 600) && Helpers.isVivoMobile();
    }

    /**
     * 清除待处理状态
     */
    public void clearPending() {
        this.startPending = false;
        this.payInProgress = false;
    }

    /**
     * 检查客户端版本并开始流程
     */
    public boolean startPayFlow(Activity hostActivity, int mode) {
        String startLog = StringDecoder.decode(new byte[]{}, 17) + mode + StringDecoderB.decode(new byte[]{}, 250) + hostActivity;
        LOG.i(StringDecoder.decode(new byte[]{}, 245), startLog);
        // Entry points reset first, so any request stored by an earlier call is discarded before
        // this one is recorded.
        resetState();
        this.resumePending = false;
        // Returning true here leaves the flow to the caller without changing the pending flag.
        if (this.startPending || isOldVivoVersion()) {
            return true;
        }
        // Marked before the checks so a repeated call during the flow returns at the guard above.
        this.startPending = true;
        this.payStep = 0;
        this.hostActivity = hostActivity;
        String msg = null;
        int unifyVersion = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 211));
        String unifyAbility = UpdateManager.getInstance().getConfig(StringDecoderB.decode(new byte[]{}, 254), "");
        String fixedVerAbility = UpdateManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 25), "");
        boolean fixedVer = Boolean.parseBoolean(fixedVerAbility);
        // Stays -1 when the config is empty or not a number, so the last condition below only
        // fires when the config gives a number above the installed version and fixedVer is true.
        int unifyVersionAbility = -1;
        if (!TextUtils.isEmpty(unifyAbility)) {
            try {
                unifyVersionAbility = Integer.parseInt(unifyAbility);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 140), e);
            }
        }
        // Any single condition fails the flow, e.g. mode 2 with version 450, or a non-vivo device
        // at 700 with config 800 and fixedVer true; handleResult then jumps to the client or
        // reports the failure.
        if ((unifyVersion < 0) || ((mode == 0) && (unifyVersion < 9)) || ((mode == 2) && (unifyVersion < 600)) || (!Helpers.isVivoMobile() && (unifyVersion < 600)) || (!Helpers.isVivoMobile() && (unifyVersion < unifyVersionAbility) && fixedVer)) {
            handleResult(0, true);
            msg = StringDecoderB.decode(new byte[]{}, 136);
            LOG.i(StringDecoder.decode(new byte[]{}, 152), msg);
            return false;
        }
        // Versions from 9 to 599 reaching here are on a vivo device, and true lets the caller
        // proceed; 600 and above send the jump command and return false.
        if (unifyVersion < 600) {
            msg = StringDecoderB.decode(new byte[]{}, 133);
            LOG.i(StringDecoderB.decode(new byte[]{}, 240), msg);
            return true;
        } else {
            msg = StringDecoder.decode(new byte[]{}, 180);
            LOG.i(StringDecoder.decode(new byte[]{}, 161), msg);
            sendJumpCommand(hostActivity);
        }
        return false;
    }

    /**
     * 检查支付版本信息
     */
    public boolean checkPayVersion(Activity activity) {
        this.hostActivity = activity;
        // Uses the given activity for the lookup; below 3370 the failure is handled under whatever
        // payStep is currently stored.
        int unifyVersion = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 105));
        if (unifyVersion < 3370) {
            handleResult(0, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 查询客户端能力
     */
    public boolean supportsJumpPay() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 131));
    }

    /**
     * 页面恢复时分发待处理的流程
     */
    public void onResume() {
        String msg = StringDecoderB.decode(new byte[]{}, 186) + this.payStep + StringDecoder.decode(new byte[]{}, 255) + this.resumePending;
        LOG.i(StringDecoderB.decode(new byte[]{}, 11), msg);
        // The flag is cleared either way, so one deferred result is replayed at most once.
        if (this.resumePending) {
            dispatchOrder();
        }
        this.resumePending = false;
    }

    /**
     * 发送跳转命令
     */
    private void sendJumpCommand(Activity hostActivity) {
        // Command code 25 is built with the host activity and sent under the host's package name.
        JumpCommand jumpCommand = new JumpCommand(hostActivity, 25, null);
        CommandClient.getInstance().sendCommandToServer(hostActivity.getPackageName(), jumpCommand);
    }

    /**
     * 分发支付订单指令
     */
    private void dispatchOrder() {
        String msg = StringDecoder.decode(new byte[]{}, 95) + this.payStep;
        LOG.i(StringDecoderB.decode(new byte[]{}, 19), msg);
        // Without an activity nothing is replayed and the stored state is kept, since the reset
        // below is not reached.
        if (this.hostActivity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 113), StringDecoderB.decode(new byte[]{}, 233));
            return;
        }
        switch (this.payStep) {
            case 0:
                UnionSdkManager.getInstance().login(this.hostActivity);
                break;
            case 1:
                UnionSdkManager.getInstance().payAfterInit(this.hostActivity, this.payInfo, this.payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().payWithType(this.hostActivity, this.payInfo, this.payCallback, this.payType);
                break;
            default:
                break;
        }
        // Resetting prevents a later resume or result from replaying the same request.
        resetState();
    }

    /**
     * 检查客户端版本并开始支付
     */
    public boolean startPay(Activity hostActivity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        resetState();
        this.resumePending = false;
        // Besides the in-progress guard, legacy mode lets old vivo clients handle payment without
        // the version checks below.
        if (this.payInProgress || isLegacyPayMode(payType)) {
            return true;
        }
        this.payInProgress = true;
        this.payStep = 1;
        this.hostActivity = hostActivity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;
        String msg = null;
        int unifyVersion = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 96));
        String unifyAbility = UpdateManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 197), "");
        String fixedVerAbility = UpdateManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 14), "");
        boolean fixedVer = Boolean.parseBoolean(fixedVerAbility);
        int unifyVersionAbility = -1;
        if (!TextUtils.isEmpty(unifyAbility)) {
            try {
                unifyVersionAbility = Integer.parseInt(unifyAbility);
            } catch (Exception e) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 221), StringDecoderB.decode(new byte[]{}, 173), e);
            }
        }
        // Skipped when payInfo is null; an order number needs version 1800 and withhold pay 2110,
        // e.g. an order number with version 1750 fails here and returns false.
        if ((payInfo != null)
                && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && unifyVersion < 1800)
                || (payInfo.isWithHoldPay() && unifyVersion < 2110)
        )) {
            handleResult(0, true);
        } else if ((unifyVersion < 0) || ((payType == 0) && (unifyVersion < 9)) || ((payType == 2) && (unifyVersion < 600)) || (!Helpers.isVivoMobile() && (unifyVersion < 600)) || (!Helpers.isVivoMobile() && (unifyVersion < unifyVersionAbility) && fixedVer)) {
            handleResult(0, true);
            msg = StringDecoder.decode(new byte[]{}, 236);
            LOG.i(StringDecoder.decode(new byte[]{}, 107), msg);
        } else if (unifyVersion < 600) {
            msg = StringDecoder.decode(new byte[]{}, 72);
            LOG.i(StringDecoder.decode(new byte[]{}, 238), msg);
            return true;
        } else {
            msg = StringDecoderB.decode(new byte[]{}, 227);
            LOG.i(StringDecoderB.decode(new byte[]{}, 17), msg);
            sendJumpCommand(hostActivity);
        }
        return false;
    }

    /**
     * 检查代扣版本信息
     */
    public boolean checkWithholdVersion(Activity activity) {
        this.hostActivity = activity;
        // Withhold requires version 4200 or higher; below that the failure goes through
        // handleResult.
        if (Helpers.getAppVersionCode(activity, StringDecoderB.decode(new byte[]{}, 33)) < 4200) {
            handleResult(0, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查当前版本是否支持
     */
    public boolean isSupportedVersion(Context context) {
        // Only a lookup; no state is changed.
        return Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[]{}, 119)) >= 5320;
    }

    /**
     * 开始支付，版本不足时跳转客户端
     */
    public boolean startPayViaClient(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int type, int option, boolean requireClient) {
        // Unlike startPay, no in-progress flag is set, so reportFailure has nothing to release for
        // step 2.
        resetState();
        this.resumePending = false;
        int unifyVersion = Helpers.getAppVersionCode(this.appContext, StringDecoderB.decode(new byte[]{}, 50));
        String log = StringDecoder.decode(new byte[]{}, 51) + unifyVersion;
        LOG.i(StringDecoder.decode(new byte[]{}, 201), log);
        boolean isTargetPlugin = false;
        // Each check below can set the flag independently; e.g. a missing package (-1) trips the
        // below-21 check, and version 1200 with requireClient trips the 1500 check.
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && unifyVersion < 1800) {
            isTargetPlugin = true;
        }
        if (unifyVersion < 21)
            isTargetPlugin = true;
        if (unifyVersion < 600 && !Helpers.isVivoMobile()) {
            isTargetPlugin = true;
        }
        if (requireClient && unifyVersion < 1500) {
            isTargetPlugin = true;
        }
        Activity frontActivity = UnionSdkManager.getInstance().getCurrentActivity();
        // A jump needs a foreground activity; the request is stored as step 2 so dispatchOrder can
        // later call payWithType with the same type.
        if (isTargetPlugin && (frontActivity != null)) {
            this.payStep = 2;
            this.hostActivity = activity;
            this.payInfo = vivoPayInfo;
            this.payCallback = vivoPayCallback;
            this.payType = type;
            HashMap<String, String> params = new HashMap<>();
            String cmd = String.valueOf(26);
            params.put(StringDecoderB.decode(new byte[]{}, 196), cmd);
            String fullSdkFlag = String.valueOf(true);
            params.put(StringDecoder.decode(new byte[]{}, 198), fullSdkFlag);
            String packageName = this.appContext.getPackageName();
            String jumpUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 141), params);
            JumpUtils.jumpToClientActivity(frontActivity, jumpUrl, packageName, null);
            return false;
        }
        // With no need for the client or no foreground activity, the caller is told to pay
        // directly.
        String errorMsg = StringDecoder.decode(new byte[]{}, 115) + isTargetPlugin + StringDecoderB.decode(new byte[]{}, 102) + frontActivity;
        LOG.w(StringDecoder.decode(new byte[]{}, 94), errorMsg);
        return true;
    }

    /**
     * 处理结果
     */
    public void handleResult(int code, boolean failed) {
        // With no activity there is nothing to jump from or report against, so the call does
        // nothing.
        if (this.hostActivity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 175));
            return;
        }
        boolean finishing = this.hostActivity.isFinishing();
        String msg = StringDecoder.decode(new byte[]{}, 235) + code + StringDecoder.decode(new byte[]{}, 251) + failed;
        msg += (StringDecoderB.decode(new byte[]{}, 208) + this.payStep);
        msg += (StringDecoder.decode(new byte[]{}, 36) + finishing);
        LOG.i(StringDecoder.decode(new byte[]{}, 249), msg);
        // A finishing activity or a code other than 0 and 101 settles locally; otherwise the
        // client page is opened with command 26 and the failed flag, and stored state waits for
        // onPayStateChanged. E.g. handleResult(0, true) on a live activity jumps instead of
        // failing at once.
        if (finishing || (code != 0 && code != 101)) {
            if (failed) {
                reportFailure();
            } else {
                dispatchOrder();
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            String cmd = String.valueOf(26);
            params.put(StringDecoder.decode(new byte[]{}, 126), cmd);
            String fail = String.valueOf(failed);
            params.put(StringDecoderB.decode(new byte[]{}, 77), fail);
            String jumpUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 86), params);
            JumpUtils.jumpToClientActivity(this.hostActivity, jumpUrl, this.appContext.getPackageName(), null);
        }
    }

    /**
     * 处理支付状态变更
     */
    public void onPayStateChanged(boolean deferred, boolean failed, int code) {
        String msg = StringDecoderB.decode(new byte[]{}, 122) + deferred + StringDecoder.decode(new byte[]{}, 2) + failed + StringDecoderB.decode(new byte[]{}, 147) + code;
        LOG.i(StringDecoder.decode(new byte[]{}, 233), msg);
        // Immediate result: failure goes to reportFailure, while success replays the request and
        // saves the current time through AccountDataManager.
        if (!deferred) {
            if (failed) {
                reportFailure();
            } else {
                dispatchOrder();
            }
            if (!failed) {
                AccountDataManager accountDataManager = AccountDataManager.getInstance(this.appContext);
                accountDataManager.saveTimestamp(System.currentTimeMillis());
            }
        } else {
            // If dispatched here with an activity set, payStep becomes -1, so the replay on the
            // next resume hits the default branch and only resets.
            if (UnionSdkManager.getInstance().getPayState() instanceof PluginServiceClient) {
                dispatchOrder();
            }
            this.resumePending = true;
        }
    }

    /**
     * 按当前步骤回调失败并提示
     */
    private void reportFailure() {
        Toast toast;
        // Step 0 cancels login and releases startPending, step 1 sends -1 to the pay callback and
        // releases payInProgress, and step 2 sends -1 only; each shows a short toast before the
        // reset.
        switch (this.payStep) {
            case 0:
                UnionSdkManager.getInstance().onLoginCanceled(StringDecoderB.decode(new byte[]{}, 181));
                this.startPending = false;
                toast = Toast.makeText(this.appContext, StringDecoderB.decode(new byte[]{}, 57), Toast.LENGTH_SHORT);
                toast.show();
                break;
            case 1:
                UnionSdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                this.payInProgress = false;
                toast = Toast.makeText(this.appContext, StringDecoderB.decode(new byte[]{}, 9), Toast.LENGTH_SHORT);
                toast.show();
                break;
            case 2:
                UnionSdkManager.getInstance().dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                toast = Toast.makeText(this.appContext, StringDecoderB.decode(new byte[]{}, 136), Toast.LENGTH_SHORT);
                toast.show();
                break;
            default:
                break;
        }
        resetState();
    }

    /**
     * 是否走旧版本支付方式
     */
    private boolean isLegacyPayMode(int mode) {
        // True only for mode 0 on a vivo device with a version from 9 to 599; e.g. 300 makes
        // startPay return true immediately.
        int pluginVersion = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 255));
        if (pluginVersion < 0) {
            return false;
        }
        return (mode == 0) && (pluginVersion < 600) && (pluginVersion >= 9) && Helpers.isVivoMobile();
    }

    /**
     * 查询客户端能力
     */
    public boolean supportsPayCheck() {
        // Asks CommandClient whether the installed client reports the ability named by the decoded
        // string.
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 107));
    }

    /**
     * 查询客户端能力
     */
    public boolean supportsWithhold() {
        // Same kind of ability query as supportsPayCheck, with a different ability key.
        return CommandClient.getInstance().checkApkAbility(StringDecoderB.decode(new byte[]{}, 137));
    }
}
