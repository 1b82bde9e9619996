/*
 * A payment channel built on PaySdk that drives VivoUnionSDK for login, payment, missed-order
 * queries, exit and role reporting. On the first init with a PayContext it does several setup
 * steps: it registers an order listener and account callbacks, fetches channel info, installs exit
 * and settings hooks, and starts a polling task whose completion runs checkLoginState. pay stores
 * the request in currentOrder and builds a PayOrder. When no saved id exists in MMKV, PayOrder
 * starts a login, and onLogin saves the id and resumes the payment. Otherwise PayOrder signs the
 * parameters and calls payV2. Results from payCallback, onActivityResult or the onResume timeout
 * set an error code on currentOrder and reach onPayFinish, which clears payInProgress.
 */
package com.sdk.pay.vivo;

import app.support.Prefs;
import support.Logger;
import app.support.MainHandler;
import app.support.ProcessUtils;
import app.support.SharedPrefs;

import strings2.StringDecoder;

import app.strings2.StringDecoderB;

import notice.NoticeDialog;

import callback.AppInfo;

import app.model.NamedCount;
import app.model.ProfileInfo;
import app.model.RequestConfig;
import app.model.SessionInfo;

import app.hook.PollingTask;
import app.hook.ActionDialog;
import app.hook.SignUtil;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.RenveTro.UsMGS.payment.PayParams;
import com.RenveTro.UsMGS.payment.OrderManager;
import com.RenveTro.UsMGS.payment.PaymentManager;
import com.RenveTro.UsMGS.payment.PayStatusDispatcher;
import com.RenveTro.UsMGS.UsMGS.util.AppHelper;
import com.pay.PayContext;
import com.o.sdk.pay.PaySdk;
import com.device.info.DeviceInfo;
import com.sdk.analytics.dispatch.AnalyticsManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.model2.VivoLoginHelper;

import app.startup2.SdkAgent;

import config2.PromoConfig;

import listener.ActionListener;

import app.callbacks.AccountCallback;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its public fields (currentOrder, payInProgress, orderPending, loggedIn) are shared by the inner
 * callbacks and PayOrder, so their values depend on the order in which init, pay and the SDK
 * callbacks run.
 */
public class VivoPayChannel extends PaySdk {

    /**
     * Set to true by both onLogin and onCancel of the account callback; the delayed retry in
     * checkLoginState calls login again only while this is still false.
     */
    public boolean loggedIn;
    /**
     * Created in the constructor and scheduled by startPolling; loginCallback marks it finished,
     * and the onFinished callback attached in startPolling is where checkLoginState runs.
     */
    public PollingTask pollTask;
    public final String keyPrefix = StringDecoderB.decode(new byte[]{}, 100);
    public final String keySuffix = StringDecoderB.decode(new byte[]{}, 99);

    public final int payTypeCode = 107;
    public final int payAttribute = 3;
    public final String feeInfoFile = StringDecoderB.decode(new byte[]{}, 191);
    /**
     * Set to true at the start of every pay call and cleared only in onPayFinish; onResume reads
     * it to report a payment that never returned a result.
     */
    public Boolean payInProgress = false;

    /**
     * Null until the first pay; payCallback, onActivityResult, PayOrder and generateOrderNumber
     * dereference it, so they rely on pay having run first, while onResume checks it for null.
     */
    public PayParams currentOrder = null;
    /**
     * Counts every onResume; only the call that brings it to exactly 1 schedules the delayed
     * missed-order query.
     */
    public int resumeCount = 0;
    /**
     * True when a payment was requested before any id was saved; onLogin clears it and starts a
     * fresh PayOrder, and init resets it to false.
     */
    public boolean orderPending;
    /**
     * Created lazily on the first account onCancel and reused afterwards, with accountListener
     * attached each time before it is shown.
     */
    public ActionDialog payDialog;


    /**
     * Only creates the polling task here; scheduling waits until init calls startPolling.
     */
    public VivoPayChannel() {
        pollTask = new PollingTask();
    }

    @Override
    public int getPayAttribute() {
        return payAttribute;
    }

    @Override
    public int getPayType() {
        return payTypeCode;
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecoderB.decode(new byte[]{}, 158);
    }

    /**
     * Both branches return true only when initFeeInfo succeeds, and onInitFinish runs only in that
     * case. The SDK setup runs only for a PayContext and only on the first such call, so a later
     * PayContext call returns true straight away without reloading fee info.
     */
    @Override
    public boolean init(Context context) {
        if (context instanceof PayContext) {
            if (isInited()) {
                return true;
            }

            // Set before any setup call, so a second init with a PayContext returns at the check
            // above instead of adding the order listener and scheduling polling again.
            mIsInited = true;
            orderPending = false;

            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 114), StringDecoder.decrypt2(new byte[]{}, 68));
            // orderCallback reports a completed order to VivoUnionSDK when a secure response
            // matches an entry stored by payCallback.
            OrderManager.getInstance().addListener(orderCallback);

            Application application = SdkAgent.getInstance().getApplication();

            // Privacy agreement is given here only for a valid login; in debug mode,
            // checkLoginState gives it before logging in.
            if (VivoLoginHelper.getInstance().isLoginValid()) {
                VivoLoginHelper.getInstance().agreePrivacy(application);
            }

            // Account callbacks are registered before startPolling, so they are in place before
            // checkLoginState can call VivoUnionSDK.login.
            initSdk();
            fetchChannelInfo();

            registerSdkCallbacks(application);

            startPolling();
            // Only installs the finish callback; nothing exits at this point.
            exitProcess();
        } else {
            // For any other context, the SDK setup is skipped and only fee info is loaded.
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            }
            return false;
        }

        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        }

        return false;
    }

    /**
     * Installs two Runnables on PaymentManager: the pending callback opens the app's settings
     * page, and the exit callback shows the VivoUnionSDK exit dialog. SharedPrefs is initialised
     * with the top activity first.
     */
    public final void registerSdkCallbacks(Context context) {
        SharedPrefs.init(SdkAgent.getInstance().getTopActivity());

        PaymentManager.instance().setVivoPendingCallback(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });

        PaymentManager.instance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 79), StringDecoderB.decode(new byte[]{}, 231));
                // runOnUiThread runs the block at once when already on the UI thread and otherwise
                // posts it there, since VivoUnionSDK.exit shows UI.
                SdkAgent.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(SdkAgent.getInstance().getTopActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitConfirm() {
                                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 76),
                                        StringDecoder.decrypt2(new byte[]{}, 86));
                                // With a valid login or debug enabled, confirming runs
                                // PaymentManager's finish callback and then kills tasks and
                                // processes; otherwise PaymentManager's own exit dialog is shown
                                // instead.
                                if (VivoLoginHelper.getInstance().isLoginValid() || AppHelper.isDebugEnabled()) {
                                    PaymentManager.instance().runFinishCallback();
                                    AppHelper.killAllTasksAndProcesses(SdkAgent.getInstance().getTopActivity());
                                } else {
                                    PaymentManager.instance().showExitDialog();
                                }

                            }

                            @Override
                            public void onExitCancel() {
                                // Cancelling only logs, so the app keeps running.
                                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 4), StringDecoderB.decode(new byte[]{}, 35));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds an Intent whose action and data URI come from fixed decoded text, with the package
     * name inserted twice into the URI, and starts it from the top activity, which must be
     * non-null. It runs as PaymentManager's pending callback.
     */
    public final void openAppSettings() {
        Activity activity = SdkAgent.getInstance().getTopActivity();

        Intent intent = new Intent(StringDecoderB.decode(new byte[]{}, 146));
        intent.setData(Uri.parse(StringDecoder.decrypt2(new byte[]{}, 23) + activity.getPackageName() + StringDecoder.decrypt2(new byte[]{}, 45) + activity.getPackageName()));
        intent.putExtra(StringDecoder.decrypt2(new byte[]{}, 211), StringDecoder.decrypt2(new byte[]{}, 95));
        activity.startActivity(intent);
    }

    /**
     * Reached from the polling task once it finishes. It returns early outside the main process,
     * or when isSubProcess is true. In debug mode it agrees to privacy, logs in and schedules a
     * retry. Otherwise it may show a notice and then posts stat value 2.
     */
    public final void checkLoginState() {
        String funcName = null;
        String formatStr = null;

        if (!ProcessUtils.isMainProcess(SdkAgent.getInstance().currentContext())) {
            funcName = StringDecoder.decrypt2(new byte[]{}, 220);
            formatStr = StringDecoderB.decode(new byte[]{}, 131);
            Logger.logDebug(funcName, formatStr);
            return;
        }

        // isSubProcess returns true when the current context class matches neither the configured
        // name nor the first resolved activity, so the check continues only inside one of those
        // two activities.
        if (isSubProcess(SdkAgent.getInstance().currentContext())) {
            funcName = StringDecoder.decrypt2(new byte[]{}, 98);
            formatStr = StringDecoder.decrypt2(new byte[]{}, 113);
            Logger.logDebug(funcName, formatStr);
            return;
        }

        boolean isDebug = AppHelper.isDebugEnabled();
        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 208), StringDecoderB.decode(new byte[]{}, 64) + isDebug);

        if (isDebug) {
            Application application = SdkAgent.getInstance().getApplication();
            VivoLoginHelper.getInstance().agreePrivacy(application);
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 102), StringDecoder.decrypt2(new byte[]{}, 210));
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 31));
            VivoUnionSDK.login(SdkAgent.getInstance().getTopActivity());
            // retry the login once if no login callback arrived in time
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (!loggedIn) {
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 242), StringDecoder.decrypt2(new byte[]{}, 249));
                        VivoUnionSDK.login(SdkAgent.getInstance().getTopActivity());
                    }
                }
            }, 15000L);
            // The debug path returns here, so postStatEvent below runs only in the non-debug path.
            return;
        }

        // The notice appears only when the login helper reports no valid login and this preference
        // flag is false; the Runnable then writes a flag through Prefs.putBoolean.
        boolean isFirstRun = Prefs.getBoolean(StringDecoder.decrypt2(new byte[]{}, 144), false);
        if (!VivoLoginHelper.getInstance().isLoginValid() && !isFirstRun) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    NoticeDialog.show(SdkAgent.getInstance().getTopActivity(),
                            StringDecoder.decrypt2(new byte[]{}, 230));
                    Prefs.putBoolean(StringDecoderB.decode(new byte[]{}, 137), true);
                }
            });
        }
        postStatEvent(StringDecoderB.decode(new byte[]{}, 157), 2);
    }

    /**
     * payInProgress is set before the init check, so both branches end in onPayFinish, which
     * clears it. If the channel is not inited, the request finishes at once with error code -2.
     */
    @Override
    public void pay(Activity context, PayParams params) {
        payInProgress = true;
        if (isInited()) {
            this.currentOrder = params;
            // The PayOrder constructor reads currentOrder, so the assignment above must come
            // first.
            PayOrder order = new PayOrder();
            order.startPayment();
        } else {
            params.setErrorCode(-2);
            onPayFinish(params);
        }
    }

    /**
     * Only request code 10086 is handled, and data plus its bundle extra are assumed non-null. A
     * success flag gives error code 0. A failure whose respCode equals the fixed value gives 2,
     * and any other failure gives 1. Each of the three cases ends in onPayFinish.
     */
    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 230), StringDecoder.decrypt2(new byte[]{}, 17));
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(StringDecoder.decrypt2(new byte[]{}, 46));
            String orderNo = bundle.getString(StringDecoderB.decode(new byte[]{}, 21));
            boolean success = bundle.getBoolean(StringDecoderB.decode(new byte[]{}, 248));
            String respCode = bundle.getString(StringDecoderB.decode(new byte[]{}, 211));
            bundle.getString(StringDecoderB.decode(new byte[]{}, 176));

            if (success) {
                currentOrder.setErrorCode(0);
                currentOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 204));
                onPayFinish(currentOrder);
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 6), StringDecoder.decrypt2(new byte[]{}, 171) + orderNo);
            } else {
                // Calling equals on the constant keeps a null respCode from throwing; null simply
                // falls to error code 1.
                if (StringDecoderB.decode(new byte[]{}, 101).equals(respCode)) {
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 186), StringDecoder.decrypt2(new byte[]{}, 208) + orderNo);
                    currentOrder.setErrorCode(2);
                    currentOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 182));
                } else {
                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 81), StringDecoder.decrypt2(new byte[]{}, 38) + orderNo);
                    currentOrder.setErrorCode(1);
                    currentOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 192));
                }
                onPayFinish(currentOrder);
            }
        }
    }

    /**
     * A null intent is ignored. PaymentManager's vivo callback runs only when the string extra
     * equals the fixed value, and a missing extra compares as not equal.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String type = intent.getStringExtra(StringDecoder.decrypt2(new byte[]{}, 64));
            if (StringDecoderB.decode(new byte[]{}, 230).equals(type)) {
                PaymentManager.instance().runVivoCallback();
            }
        }
    }

    /**
     * Maps the VivoUnionSDK result code. 0 becomes success and stores the transaction number in
     * OrderManager for orderCallback; -1 becomes error code 2; any other code except -100 becomes
     * error code 1. Those three cases end in onPayFinish.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int respCode, OrderResultInfo orderResultInfo) {
            String message = StringDecoder.decrypt2(new byte[]{}, 60) +
                    orderResultInfo.getCpOrderNumber() + StringDecoderB.decode(new byte[]{}, 83) + respCode;
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 141), message);

            if (respCode == 0) {
                currentOrder.setErrorCode(0);
                currentOrder.setOrderNo(StringDecoder.decrypt2(new byte[]{}, 191));
                message = StringDecoderB.decode(new byte[]{}, 101) + currentOrder.getPartnerId();
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 70), message);
                String orderId = orderResultInfo.getTransNo();

                // The transaction number is saved both as a list entry and as a subscriber named
                // by the partner id, and orderCallback removes both entries once the order is
                // reported complete.
                OrderManager.getInstance().saveToList(StringDecoderB.decode(new byte[]{}, 116), orderId);
                OrderManager.getInstance().addSubscriber(StringDecoderB.decode(new byte[]{}, 139), new ProfileInfo.Builder()
                        .withUserName(currentOrder.getPartnerId()).withUserId(orderId).build());
            } else if (respCode == -1) {
                message = StringDecoderB.decode(new byte[]{}, 156) +
                        (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoderB.decode(new byte[]{}, 207));
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 238), message);

                currentOrder.setErrorCode(2);
                currentOrder.setOrderNo(StringDecoderB.decode(new byte[]{}, 198));
            } else if (respCode == -100) {
                // Code -100 triggers a missed-order query and returns without onPayFinish, so
                // payInProgress stays true and onResume may later report error code -2.
                queryMissedOrders();
                return;
            } else {
                message = StringDecoder.decrypt2(new byte[]{}, 66) +
                        (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoderB.decode(new byte[]{}, 188));
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 105), message);
                currentOrder.setErrorCode(1);
                currentOrder.setOrderNo(StringDecoder.decrypt2(new byte[]{}, 95));
            }

            onPayFinish(currentOrder);
        }
    };

    /**
     * One instance per payment attempt. The constructor captures metadata values and a fresh order
     * number; startPayment either defers to login or signs the request and calls payV2.
     */
    public class PayOrder {
        public String amountText;
        public double amount;
        public String cpOrderNo;
        public String appId;
        public ProgressDialog progressDialog;
        public String productName;
        public String productDesc;
        public String extraData;
        public String signature;
        public String keySuffix;
        public String signKey;

        public PayOrder() {
            // The app id, a suffix and the signing key are read from metadata through
            // PaymentManager; only appId and signKey are used by startPayment.
            appId = PaymentManager.instance().readMetaValue(StringDecoderB.decode(new byte[]{}, 84));
            keySuffix = PaymentManager.instance().readMetaValue(StringDecoderB.decode(new byte[]{}, 104));
            signKey = PaymentManager.instance().readMetaValue(StringDecoder.decrypt2(new byte[]{}, 189));

            // The generated number can grow long because device ids and the subject are appended.
            // A value of 64 or more characters is cut to its first 60, so a 70-character number
            // becomes 60 characters while a 63-character one is kept whole.
            cpOrderNo = generateOrderNumber();
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }

            // getPayMethod is taken as an amount in cents, for example 1234 giving "12", a
            // separator, then "34" before parsing. Non-numeric decoded text would make parseDouble
            // throw.
            amount = Double.parseDouble(formatAmount(currentOrder.getPayMethod()));

            amountText = currentOrder.getPayMethod() + "";
            productName = currentOrder.getAppId();
            productDesc = currentOrder.getAppId();
            extraData = null;
            signature = null;
        }

        // converts an amount in cents into a decimal text
        public final String formatAmount(int i) {
            String yuanText = "";
            if (i > 0 && i < 10) {
                yuanText = StringDecoderB.decode(new byte[]{}, 195) + i;
            } else if (i >= 10 && i < 100) {
                yuanText = StringDecoder.decrypt2(new byte[]{}, 97) + i;
            } else if (i >= 100) {
                int amount = i / 100;
                int amounts = i % 100 / 10;
                int amount_da = i % 10;
                yuanText = amount + StringDecoderB.decode(new byte[]{}, 34) + amounts + "" + amount_da;
            } else {
                yuanText = StringDecoderB.decode(new byte[]{}, 162);
            }
            return yuanText;
        }

        /**
         * The saved id comes from saveOrderId in onLogin. Without it, the payment is parked and
         * login is started; with it, a progress dialog is shown and the actual pay call is delayed
         * by 500 ms.
         */
        public void startPayment() {
            String orderId = readSavedOrderId();
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 146), StringDecoderB.decode(new byte[]{}, 195) + orderId);
            // TextUtils.isEmpty is true for null and "", and readSavedOrderId defaults to "", so a
            // first run with no login always goes through this branch.
            if (TextUtils.isEmpty(orderId)) {
                Logger.logNotice(StringDecoderB.decode(new byte[]{}, 146), StringDecoderB.decode(new byte[]{}, 110));
                // Set before login so that onLogin knows to build a new PayOrder and retry the
                // payment.
                orderPending = true;
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 185), StringDecoder.decrypt2(new byte[]{}, 0));
                AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoder.decrypt2(new byte[]{}, 1));
                VivoUnionSDK.login(SdkAgent.getInstance().getTopActivity());
                return;
            }

            progressDialog = ProgressDialog.show(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 46),
                    StringDecoder.decrypt2(new byte[]{}, 150));

            String payUrl = DeviceInfo.getNotifyUrl(StringDecoder.decrypt2(new byte[]{}, 13), StringDecoderB.decode(new byte[]{}, 46));

            // new Handler() binds to the calling thread's Looper, so startPayment must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Read again when the Runnable runs and passed as the ext uid; it is not part
                    // of the signed map.
                    String userId = readSavedOrderId();
                    // The signed map and the VivoPayInfo builder take the app id, order number,
                    // amount, product name and description, notify URL and ext info from the same
                    // sources, so the signature covers the values sent.
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoderB.decode(new byte[]{}, 4), appId);
                    params.put(StringDecoder.decrypt2(new byte[]{}, 111), cpOrderNo);
                    params.put(StringDecoderB.decode(new byte[]{}, 250), currentOrder.getPayMethod() + "");
                    params.put(StringDecoderB.decode(new byte[]{}, 148), currentOrder.getAppId());
                    params.put(StringDecoderB.decode(new byte[]{}, 214), currentOrder.getAppId());
                    params.put(StringDecoderB.decode(new byte[]{}, 94), payUrl);

                    JSONObject extObj = new JSONObject();
                    String extInfo = null;
                    // If a put throws, only the fields added before it are kept, and that partial
                    // JSON is still signed and sent.
                    try {
                        extObj.put(StringDecoderB.decode(new byte[]{}, 88), DeviceInfo.getDeviceBrandTag());
                        extObj.put(StringDecoderB.decode(new byte[]{}, 72), DeviceInfo.getPackageName());
                        extObj.put(StringDecoder.decrypt2(new byte[]{}, 246), currentOrder.getPartnerId());
                        extObj.put(StringDecoder.decrypt2(new byte[]{}, 185), currentOrder.getSubject());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    extInfo = extObj.toString();
                    params.put(StringDecoderB.decode(new byte[]{}, 92), extInfo);
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 139), StringDecoderB.decode(new byte[]{}, 11) + extObj.toString());

                    // SignUtil.sign receives the whole HashMap and the metadata key; HashMap
                    // iteration order is unspecified, so any ordering has to come from SignUtil.
                    signature = SignUtil.sign(params, signKey);
                    VivoPayInfo.Builder paramsBuilder = new VivoPayInfo.Builder();
                    paramsBuilder.setProductName(currentOrder.getAppId()).setProductDesc(currentOrder.getAppId())
                            .setCpOrderNo(cpOrderNo).setNotifyUrl(payUrl)
                            .setOrderAmount(currentOrder.getPayMethod() + "").setVivoSignature(signature)
                            .setAppId(appId).setExtInfo(extObj.toString()).setExtUid(userId);

                    VivoPayInfo vivoPayParams = paramsBuilder.build();
                    Logger.logInfo(StringDecoderB.decode(new byte[]{}, 1), StringDecoderB.decode(new byte[]{}, 12) + vivoPayParams.toMapParams().toString());
                    // The result arrives in payCallback.
                    VivoUnionSDK.payV2(SdkAgent.getInstance().getTopActivity(), vivoPayParams, payCallback);
                }
            }, 500L);
        }
    }

    // true when the given context is neither the configured nor the launcher activity
    public final boolean isSubProcess(Context context) {
        // getFooterText must return non-null, because equals is called on it directly. For
        // example, a context of class a.Main, with a.Main as the first resolved activity, gives
        // subProcess true, and the method returns false.
        String launcherActName = PromoConfig.getInstance().getFooterText();
        String thisName = findLauncherActivity(context);
        String inProcess = StringDecoderB.decode(new byte[]{}, 229) + launcherActName + StringDecoderB.decode(new byte[]{}, 110) +
                (context != null ? context.getClass().getName() : "") + StringDecoderB.decode(new byte[]{}, 102) + thisName;

        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 215), inProcess);
        boolean subProcess = launcherActName.equals(context != null ? context.getClass().getName() : "") ||
                (thisName != null && thisName.equals(context != null ? context.getClass().getName() : ""));

        inProcess = StringDecoderB.decode(new byte[]{}, 81) + subProcess;
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 2), inProcess);
        return !subProcess;
    }

    /**
     * Called 5 s after the first resume and on result code -100. The query runs even when no id is
     * saved, and in that case the empty value is only logged.
     */
    public final void queryMissedOrders() {
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 237), StringDecoderB.decode(new byte[]{}, 178));
        String lastOrderId = readSavedOrderId();
        if (TextUtils.isEmpty(lastOrderId)) {
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 143), StringDecoderB.decode(new byte[]{}, 85));
        }
        VivoUnionSDK.queryMissOrderResult(lastOrderId);
    }

    /**
     * Backed by MMKV through Prefs; an absent key reads as "", never null.
     */
    public final String readSavedOrderId() {
        return Prefs.getMMKV().getString(StringDecoderB.decode(new byte[]{}, 168), "");
    }

    public final void saveOrderId(String orderId) {
        Prefs.getMMKV().putString(StringDecoderB.decode(new byte[]{}, 130), orderId);
    }

    /**
     * loginCallback is registered first, then pollTask runs on the single-thread scheduler
     * immediately and again 200 ms after each run ends. The future is handed to the task, and the
     * onFinished callback runs checkLoginState.
     */
    public final void startPolling() {
        SdkAgent.getInstance().addResultListener(loginCallback);
        ScheduledFuture scheduledFuture = scheduler.scheduleWithFixedDelay(pollTask, 0L, 200L, TimeUnit.MILLISECONDS);
        pollTask.setFuture(scheduledFuture);
        pollTask.setCallback(new PollingTask.Callback2() {
            @Override
            public void onFinished() {
                checkLoginState();
            }
        });
    }

    /**
     * Field initialisers run at construction, so this pool exists before init calls startPolling
     * even though it is declared below that method.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * The result code is ignored; any result marks pollTask finished.
     */
    public SdkAgent.ResultCallback loginCallback = new SdkAgent.ResultCallback() {
        @Override
        public void onResult(int code) {
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 166), StringDecoder.decrypt2(new byte[]{}, 113));
            pollTask.setFinished(true);
        }
    };


    /**
     * Registers the account callbacks on the top activity. onCancel posts stat value 1 and shows a
     * dialog whose confirm logs in again and whose cancel kills tasks. onLogin posts 0, queries
     * real-name info, saves the id and resumes a parked payment. onLogout posts 1.
     */
    public final void initSdk() {
        Activity activity = SdkAgent.getInstance().getTopActivity();
        VivoLoginHelper.getInstance().registerAccountCallback(activity, new AccountCallback() {
            @Override
            public void onCancel() {
                postStatEvent(StringDecoderB.decode(new byte[]{}, 87), 1);
                // Also set on cancel, which stops the 15 s login retry in checkLoginState from
                // firing.
                loggedIn = true;

                if (payDialog == null) {
                    payDialog = new ActionDialog(SdkAgent.getInstance().currentContext());
                }
                payDialog.setListener(accountListener);
                payDialog.show();
            }

            @Override
            public void onLogin(String logInfo, String orderNumber, String signature) {
                loggedIn = true;
                // The analytics event is sent only when both the order number and the signature
                // are non-empty; the stat event below is posted either way.
                if (!(TextUtils.isEmpty(orderNumber) || TextUtils.isEmpty(signature))) {
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 185), StringDecoderB.decode(new byte[]{}, 29));
                    AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 60));
                }

                postStatEvent(StringDecoderB.decode(new byte[]{}, 67), 0);

                queryRealName();
                // Saved even when empty, before the pending check; an empty value makes the
                // resumed startPayment park the order and call login again.
                saveOrderId(orderNumber);

                if (orderPending) {
                    orderPending = false;
                    // A new PayOrder builds a fresh order number and rereads metadata, and it
                    // still uses the currentOrder stored by the earlier pay call.
                    new PayOrder().startPayment();
                }
            }

            @Override
            public void onLogout(int respCode) {
                postStatEvent(StringDecoderB.decode(new byte[]{}, 48), 1);
            }
        });
    }

    /**
     * Confirm retries the VivoUnionSDK login; cancel kills all tasks and processes.
     */
    public ActionListener accountListener = new ActionListener() {
        @Override
        public void onConfirm() {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 205), StringDecoder.decrypt2(new byte[]{}, 78));
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 56), StringDecoderB.decode(new byte[]{}, 153));
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 137));
            VivoUnionSDK.login(SdkAgent.getInstance().getTopActivity());
        }

        @Override
        public void onCancel() {
            AppHelper.killAllTasksAndProcesses(SdkAgent.getInstance().getTopActivity());
        }
    };

    /**
     * Builds the report from defaults that are changed by the flags. verified replaces nameStatus,
     * and so does an unverified result with debug enabled. An age of 18 or more replaces ageState,
     * and so does 1 to 17 with debug, which also sends an extra event. For example, verified with
     * age 20 changes both and adds "20"; unverified, age 0, no debug keeps both defaults and adds
     * no age.
     */
    public final void reportAgeStatus(boolean verified, int age) {
        String nameStatus = StringDecoder.decrypt2(new byte[]{}, 52);
        boolean isDebug = AppHelper.isDebugEnabled();
        if (verified) {
            nameStatus = StringDecoder.decrypt2(new byte[]{}, 123);
        } else if (isDebug) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 130), StringDecoderB.decode(new byte[]{}, 51));
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 213));
            nameStatus = StringDecoderB.decode(new byte[]{}, 84);
        }

        String ageState = StringDecoderB.decode(new byte[]{}, 251);
        if (age >= 18) {
            ageState = StringDecoder.decrypt2(new byte[]{}, 119);
        } else if (age < 18 && age > 0) {
            if (isDebug) {
                HashMap<String, String> testParams = new HashMap<String, String>();
                testParams.put(StringDecoderB.decode(new byte[]{}, 133), StringDecoder.decrypt2(new byte[]{}, 217));
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 90),
                        StringDecoderB.decode(new byte[]{}, 175));
                AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoder.decrypt2(new byte[]{}, 27), testParams);
                ageState = StringDecoder.decrypt2(new byte[]{}, 201);
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderB.decode(new byte[]{}, 18), nameStatus);
        params.put(StringDecoder.decrypt2(new byte[]{}, 1), ageState);
        params.put(StringDecoderB.decode(new byte[]{}, 223), StringDecoder.decrypt2(new byte[]{}, 43));
        // The age key is added only for a positive age, so an unknown age of 0 leaves it out.
        if (age > 0) {
            params.put(StringDecoderB.decode(new byte[]{}, 219), String.valueOf(age));
        }

        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 84), StringDecoderB.decode(new byte[]{}, 221));
        AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoder.decrypt2(new byte[]{}, 61), params);
    }

    /**
     * Only a successful lookup reaches reportAgeStatus; onGetRealNameInfoFailed does nothing, so
     * no age event is sent then.
     */
    public final void queryRealName() {
        VivoUnionSDK.getRealNameInfo(SdkAgent.getInstance().getTopActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                String message = StringDecoderB.decode(new byte[]{}, 30) + verified + StringDecoder.decrypt2(new byte[]{}, 18) + age;
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 175), message);
                reportAgeStatus(verified, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    /**
     * Skipped when the preference flag is already true. Otherwise it asks VivoUnionSDK for channel
     * info, and a non-empty result is handed to VivoLoginHelper and followed by an event.
     */
    public final void fetchChannelInfo() {
        boolean fetchedAlready = Prefs.getBoolean(StringDecoderB.decode(new byte[]{}, 107), false);

        String message = StringDecoder.decrypt2(new byte[]{}, 105) + String.valueOf(fetchedAlready);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 206), message);

        if (fetchedAlready) {
            return;
        }

        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 203),
                StringDecoderB.decode(new byte[]{}, 120));
        AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 44));

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String info) {
                // The flag and the info are written before the empty check, so an empty result is
                // still stored.
                Prefs.putBoolean(StringDecoderB.decode(new byte[]{}, 34), true);
                Prefs.putString(StringDecoder.decrypt2(new byte[]{}, 179), info);
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 179), StringDecoder.decrypt2(new byte[]{}, 69) + info);
                if (TextUtils.isEmpty(info)) {
                    return;
                }

                VivoLoginHelper.getInstance().setResultMessage(info);
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 179), StringDecoderB.decode(new byte[]{}, 170));
                AnalyticsManager.getInstance().event(SdkAgent.getInstance().currentContext(), StringDecoderB.decode(new byte[]{}, 113));
            }
        });
    }

    @Override
    public void onPause(Activity context) {
        super.onPause(context);
    }

    /**
     * The first resume schedules a missed-order query after 5 s. Whenever payInProgress is set, a
     * thread waits 1 s and then reports the payment as cancelled on the UI thread.
     */
    @Override
    public void onResume(Activity context) {
        super.onResume(context);
        ++resumeCount;
        if (resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 114), StringDecoder.decrypt2(new byte[]{}, 164));
                    queryMissedOrders();
                }
            }, 5000L);
        }

        // a payment still marked as running after returning is reported as cancelled
        if (payInProgress) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        SdkAgent.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again after the wait, because a real result arriving
                                // within that second goes through onPayFinish and clears
                                // payInProgress, which skips this report.
                                if (payInProgress && (currentOrder != null)) {
                                    currentOrder.setErrorCode(-2);
                                    onPayFinish(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Clearing the flag here covers every result path, including the -2 timeout from onResume.
     */
    @Override
    public void onPayFinish(PayParams param) {
        payInProgress = false;
        super.onPayFinish(param);
    }

    /**
     * Only the role id, level as text and name are forwarded; the two remaining VivoRoleInfo
     * fields are empty and the other arguments are ignored.
     */
    @Override
    public void reportUserGameInfo(String rId, String rName, int rLevel, String server, String serverId, String rTime, int rMoney, int rBandMoney, String remark) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(rId, rLevel + "", rName, "", ""));
    }

    /**
     * Returns null for a null context or a failed package lookup. Otherwise it resolves an Intent
     * built from fixed action and category text, limited to this package, logs each match and
     * returns the class name of the first match, or null when there is none.
     */
    public final String findLauncherActivity(Context context) {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }

        Intent mainIntent = new Intent(StringDecoder.decrypt2(new byte[]{}, 24), null);
        mainIntent.addCategory(StringDecoderB.decode(new byte[]{}, 17));
        mainIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfoList = ctx.getPackageManager()
                .queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : resolveInfoList) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 208), StringDecoderB.decode(new byte[]{}, 91) + ri);
        }
        ResolveInfo resolveinfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (resolveinfo != null) {
            return resolveinfo.activityInfo.name;
        }
        return null;
    }

    /**
     * Ignores any response whose header is not secure, and req_header must be non-null. The
     * subscriber is looked up by the response's app name, or "" for a null response. A match is
     * reported complete to VivoUnionSDK by its user id and then removed from both OrderManager
     * stores.
     */
    public AppInfo orderCallback = new AppInfo() {
        @Override
        public void onResponse(RequestConfig req_header, SessionInfo response) {
            String message = StringDecoderB.decode(new byte[]{}, 95) + req_header.isSecure();
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 46), message);
            if (!req_header.isSecure()) {
                return;
            }

            String subject = response != null ? response.getAppName() :
                    "";
            ProfileInfo info = OrderManager.getInstance().findSubscriber(StringDecoder.decrypt2(new byte[]{}, 64), subject);
            if (info != null) {
                String profileId = info.getUserId();
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 221),
                        StringDecoder.decrypt2(new byte[]{}, 118));
                VivoUnionSDK.reportOrderComplete(Arrays.asList(profileId), true);
                OrderManager.getInstance().removeFromList(StringDecoder.decrypt2(new byte[]{}, 65), profileId);
                OrderManager.getInstance().removeSubscriber(StringDecoderB.decode(new byte[]{}, 236), profileId);
            } else {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 235), StringDecoderB.decode(new byte[]{}, 44));
            }
        }
    };

    /**
     * The Runnable runs only when PaymentManager's finish callback is invoked, as on exit confirm;
     * it kills this process's pid and then calls System.exit(0).
     */
    public final void exitProcess() {
        PaymentManager.instance().setFinishCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * The pair is stored as the dispatcher's result and then dispatched. This class posts 0 on
     * login, 1 on account cancel or logout, and 2 after the non-debug login check.
     */
    public void postStatEvent(String some_key, int value) {
        NamedCount param = new NamedCount(some_key, value);
        PayStatusDispatcher.getInstance().setResult(param);
        PayStatusDispatcher.getInstance().dispatchResult(param);
    }

    /**
     * Concatenates, in order: the formatted time, the last three digits of the millisecond count,
     * the first four characters of a formatted random number, fixed separators, the app identity,
     * a cached device id, and optionally the subject. A count ending in 123 contributes "123".
     */
    public final String generateOrderNumber() {
        String orderN;
        DateFormat formatter = new SimpleDateFormat(StringDecoder.decrypt2(new byte[]{}, 139));
        long timeMillis = System.currentTimeMillis();
        Long tms = timeMillis;

        orderN = "" + formatter.format(new Date(timeMillis));
        orderN = orderN + tms.toString().substring(tms.toString().length() - 3, tms.toString().length());
        int number = new Random().nextInt();
        // Masking reads the int as unsigned, so nextInt -1 becomes 4294967295 and the formatted
        // value is never negative.
        long without = (long) number & 0xffffffffL;
        orderN = orderN + String.format(StringDecoderB.decode(new byte[]{}, 94), without).substring(0, 4);
        orderN = orderN + StringDecoder.decrypt2(new byte[]{}, 121);
        orderN = orderN + DeviceInfo.getAppIdentity();
        orderN = orderN + StringDecoder.decrypt2(new byte[]{}, 26);
        orderN = orderN + DeviceInfo.getCachedDeviceId2();
        // currentOrder must already be set; the subject is appended only when it is non-null and
        // non-empty.
        if (currentOrder.getSubject() != null && !currentOrder.getSubject().isEmpty()) {
            orderN = orderN + StringDecoderB.decode(new byte[]{}, 127);
            orderN = orderN + currentOrder.getSubject();
        }
        return orderN;
    }
}
