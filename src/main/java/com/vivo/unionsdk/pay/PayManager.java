/*
 * Singleton that runs a web-based payment: each pay call resets per-payment state, builds a
 * parameter map from the pay info, the stored order parameters and the sandbox flag, appends it to
 * a base URL, keeps that URL and opens it through LoginManager. setPayResult records the outcome
 * reported by the page, and notifyPayResult later hands it to the callback and resets. resumePay
 * reopens the saved URL and makes notifyPayResult skip one delivery per reopen. Set order
 * parameters (setOrderParams or parseOrderParams) before pay, or the plugin, package and account
 * values are left out of the URL.
 */
package com.vivo.unionsdk.pay;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    /**
     * Full URL of the current payment, reused by resumePay; null after reset, which makes
     * resumePay do nothing.
     */
    private String payUrl;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    private OrderResultInfo orderResult;
    /**
     * How many coming notifyPayResult calls to skip, one per resumePay; zeroed by reset.
     */
    private int pendingResumeCount;
    /**
     * Kept across reset and release; picks one of two fixed values for a single URL parameter.
     */
    private boolean sandbox;
    /**
     * Survives reset; only release or a new set/parse replaces it. When null, addOrderParams adds
     * nothing.
     */
    private OrderParams orderParams;
    /**
     * True from the moment a payment page is opened until reset runs.
     */
    private boolean paying;
    private static PayManager instance = null;

    public boolean isPaying() {
        return this.paying;
    }

    /**
     * Only the lazy creation is synchronized; the instance's fields are read and written without
     * locking.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears per-payment state but keeps payCallback, orderParams and sandbox.
     */
    private void reset() {
        this.paying = false;
        this.orderResult = null;
        this.payUrl = null;
        this.payInfo = null;
        this.pendingResumeCount = 0;
    }

    /**
     * Also drops orderParams, so later payments send no plugin or account values until they are
     * set again.
     */
    public void release() {
        reset();
        orderParams = null;
    }

    private void reportPayEvent(Context appContext) {
        String[] params = {};
        ReportUtils.reportWithParams(appContext, StringDecoderB.decrypt(new byte[]{}, 79), params);
    }

    /**
     * Replaces orderParams with whatever CookieHelper parses from the login info string.
     */
    public void parseOrderParams(String login_info) {
        orderParams = CookieHelper.parseLoginInfo(login_info);
    }

    /**
     * A null plugin leaves the current orderParams as they are; otherwise the same account is also
     * passed to LoginManager.
     */
    public void setOrderParams(PluginInfo p) {
        if (p == null) {
            return;
        }
        orderParams = new OrderParams(p.getDisplayId(), p.getAccountId(), p.resolvePackageName());
        LoginManager.getInstance().setAccountInfo(p);
    }

    /**
     * reset runs first, so a result or skip count left over from an earlier payment is never
     * delivered to this callback.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        ReportUtils.reportPayOrder(activity, payInfo);

        // Map.put overwrites, so any key already in toMapParams that is put again below ends with
        // the later value.
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decrypt2(
                new byte[]{}, 112), StringDecoder.decrypt2(
                        new byte[]{},
                        151));
        // 支付金额
        String amount = payInfo.getOrderAmount();
        params.put(StringDecoder.decrypt2(
                new byte[]{}, 53), amount);

        // 商品描述
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoderB.decrypt(new byte[]{},
                2), productDesc);

        params.put(StringDecoderB.decrypt(
                new byte[]{}, 166), StringDecoderB.decrypt(
                        new byte[]{},
                        88));

        // 支付渠道交易流水号
        String transNo = payInfo.getTransNo();
        // TextUtils.isEmpty treats null and "" alike; this choice only selects which fixed pair is
        // added, and the transaction number itself is not put here.
        if (TextUtils.isEmpty(transNo)) {
            params.put(StringDecoder.decrypt2(
                    new byte[]{}, 74), StringDecoderB.decrypt(
                            new byte[]{},
                            53));
        } else {
            params.put(StringDecoder.decrypt2(
                    new byte[]{}, 146), StringDecoder.decrypt2(
                            new byte[]{},
                            31));
        }
        // Runs after the base fields, so its three values win over equal keys from the pay info.
        addOrderParams(params);
        //客户端版本号码
        String formatVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoderB.decrypt(
                new byte[]{}, 220), formatVersion);

        params.put(StringDecoderB.decrypt(
                new byte[]{}, 181), StringDecoderB.decrypt(
                        new byte[]{},
                        183));

        // Same key either way; the sandbox flag only picks the value.
        params.put(StringDecoder.decrypt2(
                new byte[]{}, 26), sandbox ? StringDecoder.decrypt2(
                        new byte[]{81, 103, 61, 61, 10},
                        115) : StringDecoder.decrypt2(
                                new byte[]{122, 65, 61, 61, 10},
                                252));

        Map<String, String> extraMap = payInfo.getExtraMap();
        // Extras are optional; a value is copied only when the looked-up key is present, and a
        // present key mapped to null copies null.
        if (extraMap != null) {
            if (extraMap.containsKey(StringDecoder.decrypt2(
                    new byte[]{}, 184))) {
                String minor = extraMap.get(StringDecoder.decrypt2(
                        new byte[]{}, 199));
                params.put(StringDecoder.decrypt2(
                        new byte[]{}, 81), minor);
            }
        }

        String url = UrlHelpers.appendParams(StringDecoder.decrypt2(
                new byte[]{}, 43), params);
        // payUrl and paying are set before the page opens, so resumePay and isPaying already see
        // this payment.
        payUrl = url;
        paying = true;
        LoginManager.getInstance().openWebPage(activity, url, 1);
        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Does nothing for a null map or when no order parameters were set; null fields are put as
     * null values.
     */
    private void addOrderParams(Map<String, String> params) {
        if (params == null || orderParams == null) {
            return;
        }

        String pluginId = orderParams.getPluginId();
        params.put(StringDecoderB.decrypt(new byte[]{}, 152), pluginId);

        String pkg = orderParams.getPackageName();
        params.put(StringDecoder.decrypt2(new byte[]{}, 65), pkg);

        String uid = orderParams.getAccountId();
        params.put(StringDecoderB.decrypt(
                new byte[]{}, 187), uid);
    }

    /**
     * Same flow as the other pay, plus the pay type as a decimal string (3 becomes "3"); this path
     * reads no extra map.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        reset();
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        ReportUtils.reportPayOrder(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoderB.decrypt(
                new byte[]{}, 139), StringDecoderB.decrypt(
                        new byte[]{},
                        242));

        // 支付方式
        String payTypeString = String.valueOf(payType);
        params.put(StringDecoder.decrypt2(
                new byte[]{}, 104), payTypeString);

        // 支付金额
        String amount = payInfo.getOrderAmount();
        params.put(StringDecoderB.decrypt(
                new byte[]{}, 61), amount);

        // 商品描述
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecoder.decrypt2(
                new byte[]{}, 131), productDesc);

        params.put(StringDecoderB.decrypt(
                new byte[]{}, 114), StringDecoder.decrypt2(
                        new byte[]{},
                        135));

        // 支付渠道交易流水号
        String transNo = payInfo.getTransNo();
        if (TextUtils.isEmpty(transNo)) {
            params.put(StringDecoder.decrypt2(
                    new byte[]{}, 162), StringDecoderB.decrypt(
                            new byte[]{},
                            204));
        } else {
            params.put(StringDecoderB.decrypt(
                    new byte[]{}, 51), StringDecoder.decrypt2(
                            new byte[]{},
                            170));
        }
        addOrderParams(params);
        //客户端版本号码
        String formatVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decrypt2(
                new byte[]{}, 225), formatVersion);

        params.put(StringDecoder.decrypt2(
                new byte[]{}, 123), StringDecoder.decrypt2(
                        new byte[]{},
                        243));

        params.put(StringDecoderB.decrypt(
                new byte[]{}, 98), sandbox ? StringDecoder.decrypt2(
                        new byte[]{},
                        227) : StringDecoderB.decrypt(
                                new byte[]{}, 235));

        String url = UrlHelpers.appendParams(StringDecoder.decrypt2(
                new byte[]{}, 80), params);

        payUrl = url;
        paying = true;
        LoginManager.getInstance().openWebPage(activity, url, 1);
        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * 重新打开支付页面，并记录一次需要跳过的支付结果回调。
     */
    public void resumePay(Activity activity) {
        // Both checks fail after reset, so a resume after the result was delivered, or before any
        // pay, is ignored.
        if (TextUtils.isEmpty(payUrl)) {
            return;
        }
        if (payInfo == null) {
            return;
        }
        //记录需要跳过的支付结果回调次数
        ++pendingResumeCount;

        LoginManager.getInstance().openWebPage(activity, payUrl, 1);
    }

    /**
     * Only records the result, without calling back; a later call overwrites an earlier one. The
     * price comes from payInfo, not from the caller.
     */
    public void setPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null || payCallback == null) {
            return;
        }

        String desc = StringDecoder.decrypt2(
                new byte[]{}, 4)
                + resultCode + StringDecoder.decrypt2(
                        new byte[]{},
                        199)
                + cpOrderNo + StringDecoderB.decrypt(
                        new byte[]{},
                        246)
                + transNo;
        LOG.d(StringDecoder.decrypt2(
                new byte[]{}, 213), desc);

        // Delivered later by notifyPayResult, unless a pending resume skip consumes that call
        // first.
        orderResult = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount()).resultCode(resultCode).build();
    }

    /**
     * Must follow a pay call, because it reads payInfo and payCallback directly.
     */
    public void notifyPayResult(Context appContext) {
        if (pendingResumeCount > 0) {
            --pendingResumeCount;
            return;
        }

        if (orderResult == null) {
            // 未收到支付结果时，以 -1 作为结果码
            orderResult = new OrderResultInfo.Builder().transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount())
                    .resultCode(-1).build();
        }

        // The callback receives the result code both as an argument and inside the result object.
        payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        // The reported transaction number comes from the pay info, not from the recorded result.
        reportPayResult(appContext, orderResult.getResultCode(), payInfo.getTransNo());

        String desc = StringDecoder.decrypt2(new byte[]{}, 226) + orderResult.getResultCode() +StringDecoderB.decrypt(
                new byte[]{}, 158) + orderResult.getTransNo();
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 238), desc);

        // After delivery, payUrl and payInfo are null, so a further resumePay is ignored until the
        // next pay.
        reset();
    }

    private void reportPayResult(Context appContext, int resultCode, String transNo) {
        // The event carries three values: a fixed first entry, the result code as a string (for
        // example -1 becomes "-1") and the transaction number.
        String[] params = {StringDecoderB.decrypt(new byte[]{}, 157), String.valueOf(resultCode), transNo};
        ReportUtils.reportWithParams(appContext, StringDecoder.decrypt2(
                new byte[]{}, 39), params);
    }

    /**
     * Only affects URLs built by later pay calls; a payment already open keeps its value.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
