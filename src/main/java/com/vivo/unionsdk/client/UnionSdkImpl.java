/*
 * Implements the client operations of BaseSdkClient by handing login to LoginManager, payments to
 * PayManager and missed-order tracking to MissOrderManager. initSdk has to run first, in the main
 * process: it stores the context and app id, starts LoginManager and PluginRegistry, records
 * initTime and sends a startup report. Login runs LoginTask on a worker thread and, on success,
 * posts LoginSuccessTask to the UI thread. The order calls need registerOrderResultEventHandler to
 * have set missOrderHandler, and exit reports the time elapsed since init. Several features answer
 * their callbacks at once with fixed values rather than doing any work.
 */
package com.vivo.unionsdk.client;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.SdkGlobals;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    /**
     * Set only by initSdk in the main process. The order calls, reports and the toast read it, so
     * it stays null if init was skipped or ran in another process.
     */
    private String appId;
    private Context appContext;
    /**
     * Created by registerOrderResultEventHandler and null until then. While it is null,
     * reportOrderComplete does nothing and queryOrderResult throws.
     */
    private MissOrderManager missOrderHandler;

    /**
     * Milliseconds recorded by initSdk. The exit dialog subtracts it from the current time to
     * report the session length: init at 1000 and confirm at 61000 gives 60000. It stays 0 if init
     * never reached this point.
     */
    private long initTime;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo,SdkInitCallback sdkinitCallback,InitCallback initCallback) {
        // The base setup runs before the inherited notMainProcess flag and configInfo are read
        // below.
        super.initSdk(context, appId, configInfo,sdkinitCallback,initCallback);

        // Outside the main process only a debug log is written. Nothing else is set up, so
        // appContext, appId and initTime keep their defaults.
        if (notMainProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 89), StringDecoderB.decode(new byte[]{}, 168));
            return;
        }
        LoginManager.getInstance().init(context, this.configInfo);
        this.appContext = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(appContext);

        initTime = System.currentTimeMillis();
        // The startup report holds the init timestamp plus two fixed key/value pairs, and is sent
        // through reportCommon with the argument 1 and the host package name.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderB.decode(new byte[]{}, 42), String.valueOf(initTime));
        params.put(StringDecoderB.decode(new byte[]{}, 209), StringDecoderB.decode(new byte[]{}, 211));
        params.put(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 10));
        ReportUtils.reportCommon(params, appContext, 1, appContext.getPackageName(), null);

    }

    @Override
    public void login(final Activity activity) {
        // Returns at once; LoginManager.login runs on a worker thread inside LoginTask.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    /**
     * Carries the activity into the worker thread; the UnionSdkImpl argument is not stored.
     */
    static class LoginTask extends SafetyTask {
        LoginWorker worker;
        Activity activity;

        LoginTask(UnionSdkImpl impl, Activity activity) {
            this.activity = activity;
            // The worker keeps a back-reference to this task so that LoginSuccessTask can reach
            // the activity through worker.loginTask.
            worker = new LoginWorker(this);
        }

        @Override
        public void doTask() {
            // The task continues only when the result equals Commons.SUCCESS; any other code from
            // LoginManager.login ends it with nothing posted.
            if (Commons.SUCCESS == worker.enterLogin()) {
                // A null activity skips the success step, because LoginSuccessTask opens its page
                // in that activity.
                if (worker.loginTask.activity != null) {
                    ThreadUtils.runOnUiThread(new LoginSuccessTask(worker));
                }
            }
        }

        static class LoginWorker {
            LoginTask loginTask;


            LoginWorker(LoginTask loginTask) {
                this.loginTask = loginTask;
            }

            int enterLogin() {
                return LoginManager.getInstance().login(loginTask.activity);
            }
        }
    }

    @Override
    public PluginInfo getUserInfo(String appId) {
        // The appId argument is ignored; the account info comes from LoginManager.
        return LoginManager.getInstance().getAccountInfo();
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, final boolean succeeded) {
        // Without a registered order handler nothing is uploaded or reported.
        if (missOrderHandler == null) {
            return;
        }

        // The upload runs on the UI thread through ThreadUtils, while the report below is built on
        // the calling thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.uploadOrderReport(transNos, appId);
            }
        });

        // Joins the trans numbers with a separator between items and none after the last, so a, b,
        // c gives a, sep, b, sep, c. An empty list leaves the string empty, and then no report is
        // sent.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < transNos.size(); i++) {
            result.append(transNos.get(i));
            if (i < transNos.size() - 1) {
                result.append(StringDecoder.decode(new byte[]{}, 161));
            }
        }
        // Which of the two report values is sent depends on what containsTransNo returns for these
        // numbers.
        boolean containsTrans = missOrderHandler.containsTransNo(transNos);
        if (!TextUtils.isEmpty(result.toString())) {
            ReportUtils.reportWithParams(
                    appContext,
                    StringDecoderB.decode(new byte[]{}, 218),
                    containsTrans ? StringDecoder.decode(new byte[]{}, 198) : StringDecoderB.decode(new byte[]{}, 115),
                    result.toString());
        }
    }

    @Override
    public void recharge(Activity activity,final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        // Recharge is not carried out: the callback receives -11 and null immediately, on the
        // calling thread.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        LoginManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo,final VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int backPolicy) {
        // Same as payV2, except that backPolicy is passed on to the PayManager overload that takes
        // it.
        PayManager.getInstance().pay(activity, payInfo, callback, backPolicy);
    }
    
    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
    	// Answers at once with the fixed status 3.
    	callback.onReceivedVibrateStatus(3);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillCheckWithIdCallback) {
        // not implement
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback descriptionCallback) {
        Map<String, String> params = new HashMap<String, String>();

        // Takes the open id and package name from the stored login cookie as request parameters,
        // then adds the general account parameters.
        PluginInfo pluginInfo = CookieHelper.parsePayResult(SdkGlobals.loginCookie);
        String openId = pluginInfo.getDisplayId();
        params.put(StringDecoderB.decode(new byte[]{}, 64), openId);

        String pkgName = pluginInfo.resolvePackageName();
        params.put(StringDecoder.decode(new byte[]{}, 100), pkgName);

        UrlHelpers.appendAccountGeneralParams(activity, params);

        // Both outcomes reach the callback. Success is reported with the age only when isSuccess
        // holds; a failed check and a load error both call onGetRealNameInfoFailed.
        DataLoadListener loadRealNameListener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // The cast depends on the parser below, which returns a RealNameResult.
                RealNameResult rs = (RealNameResult) data;
                int ageInfo = rs.getAge();
                boolean success = rs.isSuccess();
                if (success) {
                    descriptionCallback.onGetRealNameInfoSucc(true, ageInfo);
                } else {
                    descriptionCallback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                descriptionCallback.onGetRealNameInfoFailed();
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public ResponseData parseData(JSONObject data) {
                RealNameResult rs = new RealNameResult();
                // Reads the result code and the age as ints from the JSON response;
                // RealNameResult.isSuccess later judges both.
                rs.setResultCode(JsonParser.getInt(data, StringDecoder.decode(new byte[]{}, 79)));
                rs.setAge(JsonParser.getInt(data, StringDecoder.decode(new byte[]{}, 62)));
                return rs;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                // Returns true; the result code is then judged by RealNameResult.isSuccess in the
                // listener.
                return true;
            }
        };

        DataRequest.load(StringDecoderB.decode(new byte[]{}, 190), params, loadRealNameListener, parser);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws a RuntimeException; any other handler is told at once that the
        // feature is off, with the fixed value 4.
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 75));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // initSdk must have run in the main process first, since only there is appContext set;
        // otherwise a RuntimeException is thrown.
        if (appContext == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 110));
        }
        if (notMainProcess) {
            return;
        }
        // Each call replaces the previous handler, and each call also switches PayManager to
        // sandbox mode.
        missOrderHandler = new MissOrderManager(appContext, handler);
        PayManager.getInstance().setSandbox(true);
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // registerOrderResultEventHandler must come first; otherwise this throws before anything
        // is posted or reported.
        if (missOrderHandler == null) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 110));
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.requestMissOrders(transNo, appId);
            }
        });

        // After the query is posted, a fixed report is sent from the calling thread.
        ReportUtils.reportWithParams(appContext, StringDecoderB.decode(new byte[]{}, 180),
                StringDecoderB.decode(new byte[]{}, 152));
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        //not implement
        Toast.makeText(appContext,StringDecoderB.decode(new byte[]{}, 167), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback exitCallback) {
        // A missing activity or callback returns silently, with no dialog shown.
        if (activity == null || exitCallback == null) {
            return;
        }

        // Back presses and touches outside the dialog cannot dismiss it, so the user has to
        // choose: the negative button cancels the exit and the positive button confirms it.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(StringDecoderB.decode(new byte[]{}, 136))
                .setNegativeButton(StringDecoder.decode(new byte[]{}, 99), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        exitCallback.onExitCancel();
                    }
                }).setPositiveButton(StringDecoderB.decode(new byte[]{}, 23), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        exitCallback.onExitConfirm();
                        // After the exit is confirmed, PayManager is released, and an exit report
                        // carries the current timestamp, a fixed value and the time elapsed since
                        // initTime.
                        PayManager.getInstance().release();

                        long duration = System.currentTimeMillis() - initTime;

                        HashMap<String, String> params = new HashMap<String, String>();
                        String curTimeStamp = String.valueOf(System.currentTimeMillis());
                        params.put(StringDecoder.decode(new byte[]{}, 103), curTimeStamp);
                        params.put(StringDecoderB.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 86));
                        String durationVal = String.valueOf(duration);
                        params.put(StringDecoderB.decode(new byte[]{}, 56), durationVal);
                        ReportUtils.reportCommon(params, appContext, 1, appContext.getPackageName(), null);
                    }
                }).setCancelable(false).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void requestCommunityInfo(final VivoCommunityCallback communityCallback) {
        // Always answers at once with false and two empty strings.
        communityCallback.onCommunityResult(false, "", "");
    } 

    /**
     * Holds the parsed real-name response. The private constructor limits creation to code inside
     * UnionSdkImpl, here the parser in getRealNameInfo.
     */
    public static class RealNameResult extends ResponseData {
        int resultCode;
        int age;

        private RealNameResult() {
        }

        public int getAge() {
            return age;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * Both conditions must hold: code 200 with age -1 fails, code 200 with age 18 succeeds,
         * and code 500 with age 18 fails.
         */
        public boolean isSuccess() {
            return (this.resultCode == 200) && (this.age != -1);
        }
    }
}
