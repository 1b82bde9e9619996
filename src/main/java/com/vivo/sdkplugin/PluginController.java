/*
 * Polls a server for an order record, counts down to the record's deadline and then opens an
 * in-app update page through a deep-link intent. start stores the context, app id and mode, then
 * calls loadConfig. Both loadConfig and the periodic requestStatus send the common parameters and
 * pass each parsed reply to handleResponse; a failed request only reschedules the next poll.
 * handleResponse runs on the main looper and keeps only type 1 replies in config. It then either
 * launches the page at once or restarts the RefreshCountdown and the poll timer. All state lives
 * in the one instance from getInstance, and start must run first because the other methods read
 * context.
 */
package com.vivo.sdkplugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.model.OrderQueryResult;
import com.vivo.sdkplugin.parser.ResponseParser;
import com.vivo.unionsdk.Urls;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.update.LocalCache;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PluginController {

    /**
     * Starts as an empty result, so reads before any reply see its defaults; handleResponse
     * replaces it with each accepted type 1 reply.
     */
    private OrderQueryResult config = new OrderQueryResult();

    //状态查询间隔时间，单位分钟，默认10分钟
    private long intervalMinutes = 10;

    /**
     * While true, launchUpdatePage returns before reporting or launching anything.
     */
    private boolean disabled = false;

    //是否为离线模式
    private boolean offlineMode = true;

    private Context context;
    /**
     * Bound to the main looper, so polls, reply handling and the countdown are created and run on
     * the UI thread, where Toast also needs to be shown.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept so restartRefreshTimer can remove the queued poll before posting a new one, leaving at
     * most one poll queued through that method.
     */
    private Runnable refreshRunnable;
    /**
     * The running countdown; handleResponse cancels it before creating a replacement so two timers
     * never both fire onFinish.
     */
    private RefreshCountdown countdown;
    private String appId;

    @SuppressLint("LongLOGTag")
    public void launchUpdatePage() {

        LOG.i(StringDecoderB.decode(new byte[]{}, 65), StringDecoderB.decode(new byte[]{}, 30) + LoginManager.getInstance().isAnyActivityResumed());

        if (disabled) {
            return;
        }

        // Shared by both paths below; each path adds its own entry before calling reportCommon.
        HashMap<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(StringDecoderB.decode(new byte[]{}, 181), StringDecoderB.decode(new byte[]{}, 0));

        if (!LoginManager.getInstance().isAnyActivityResumed()) {
            //没有前台页面，上报后延迟2秒杀进程
            reportMap.put(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 94));
            ReportUtils.reportCommon(reportMap, context);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Helpers.killCurrentProcess();
                }
            }, 2000);

            // Returning here means no page is launched when nothing is in the foreground.
            return;
        }

        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 241));
            HashMap<String, String> params = new HashMap<String, String>();

            // The online parameters are used only when offline mode is off and a network is
            // connected. For example, with offlineMode true the offline branch with code 1004 runs
            // even when a network is available.
            if (!offlineMode && NetworkUnit.isNetConnected(context)) {
                reportMap.put(StringDecoderB.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 208));
                params.put(StringDecoderB.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 143));
                params.put(StringDecoderB.decode(new byte[]{}, 146), StringDecoderB.decode(new byte[]{}, 112));
                params.put(StringDecoder.decode(new byte[]{}, 48), String.valueOf(1001));
            } else {
                reportMap.put(StringDecoderB.decode(new byte[]{}, 227), StringDecoderB.decode(new byte[]{}, 43));
                params.put(StringDecoder.decode(new byte[]{}, 179), String.valueOf(1004));
                if (config != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 12), config.getToken());
                }
                params.put(StringDecoderB.decode(new byte[]{}, 47), context.getPackageName());
            }

            ReportUtils.reportCommon(reportMap, context);

            // Added after the branch, so the package name is in the URL in both modes.
            params.put(StringDecoder.decode(new byte[]{}, 21), context.getPackageName());

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 253), params);
            intent.setData(Uri.parse(url));
            // Limits the intent to this app's own package, so the deep link resolves only to an
            // activity inside it.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 1) + e);
        }

    }

    /**
     * The holder class is initialised on first access, so class loading creates exactly one
     * instance without locking.
     */
    public static PluginController getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final PluginController instance = new PluginController();
    }

    private void restartRefreshTimer() {
        try {
            handler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 75) + e);
        }

        // A fresh runnable each time, so the handle removed on the next restart is always the one
        // that is queued.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                requestStatus();
            }
        };
        // Minutes are converted to milliseconds in long arithmetic; for example, the default 10
        // gives 10*60*1000 = 600000 ms.
        handler.postDelayed(refreshRunnable, intervalMinutes * 60 * 1000);
    }

    public void loadConfig() {
        LOG.i(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 26));

        HashMap<String, String> params = new HashMap<String, String>();

        addCommonParams(params);

        // A failure still starts the poll timer so status checks continue. A success is passed to
        // handleResponse, which restarts the timer only when it accepts a positive countdown.
        DataRequest.request(Urls.configUrl, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError errorCode) {
                LOG.i(StringDecoderB.decode(new byte[]{}, 112), StringDecoderB.decode(new byte[]{}, 228) + errorCode.toString());
                restartRefreshTimer();
            }

            @Override
            public void onDataLoadSucceeded(ResponseData result) {
                LOG.i(StringDecoderB.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 148));
                handleResponse(result);
            }

        }, new ResponseParser());
    }

    @SuppressLint("LongLOGTag")
    public void start(Context context, String appId, boolean offlineMode) {
        LOG.i(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 126));

        this.context = context;
        this.appId = appId;
        this.offlineMode = offlineMode;
        loadConfig();
    }

    /**
     * Fills the parameters sent with every config and status request: app id, package name, a
     * fixed flag, one more flag only when Helpers.isVivoMobile() is false, and the device
     * parameters from UrlHelpers.
     */
    private void addCommonParams(HashMap<String, String> params) {
        params.put(StringDecoder.decode(new byte[]{}, 203), appId);

        if (!Helpers.isVivoMobile()) {
            params.put(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 168));
        }

        String pkgname = context.getPackageName();

        params.put(StringDecoder.decode(new byte[]{}, 6), pkgname);
        params.put(StringDecoderB.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 125));
        UrlHelpers.appendDeviceParams(context, params);
    }

    private void requestStatus() {
        HashMap<String, String> params = new HashMap<String, String>();

        addCommonParams(params);

        // The order id and type are sent only after config holds a non-empty order id. Before the
        // first accepted reply, a poll carries only the common parameters.
        if (config != null && !TextUtils.isEmpty(config.getOrderId())) {
            String orderId = config.getOrderId();
            params.put(StringDecoder.decode(new byte[]{}, 76), orderId);

            String orderType = String.valueOf(config.getType());
            params.put(StringDecoder.decode(new byte[]{}, 134), orderType);
        }

        DataRequest.request(Urls.statusUrl, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError errorCode) {
                restartRefreshTimer();
            }

            @Override
            public void onDataLoadSucceeded(ResponseData result) {
                handleResponse(result);

            }
        }, new ResponseParser());
    }

    private void handleResponse(final ResponseData response) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 69), StringDecoderB.decode(new byte[]{}, 77));

        handler.post(new Runnable() {
            @Override
            public void run() {


                // The parser may return other ResponseData types; those are ignored and schedule
                // no further poll.
                if (!(response instanceof OrderQueryResult)) {

                    return;
                }

                OrderQueryResult orderQueryResult = (OrderQueryResult) response;

                //只处理Type为1的情况
                if(orderQueryResult.getType()!=1 ){
                    return;
                }
                config = orderQueryResult;


                //剩余时间，单位分钟，不大于0时立即启动更新页面
                int countdown = orderQueryResult.getCountdownMinutes();

                // A countdown of 0 or less opens the page at once and starts no timer.
                if (countdown <= 0) {
                    launchUpdatePage();
                    return;
                }
                int interval = orderQueryResult.getIntervalMinutes();
                // A zero or negative interval keeps the previous poll interval.
                if (interval > 0) {
                    PluginController.this.intervalMinutes = interval;
                }

                if (PluginController.this.countdown != null) {
                    PluginController.this.countdown.cancel();
                }

                // For example, 25 minutes gives 1500000 ms, with a tick every 30000 ms.
                PluginController.this.countdown = new RefreshCountdown(countdown * 60000L, 30000L);
                PluginController.this.countdown.start();

                restartRefreshTimer();
            }
        });
    }

    /**
     * Shows a toast only while some activity is resumed, so nothing appears while the app is in
     * the background.
     */
    private void showToast(String msg) {
        if(!LoginManager.getInstance().isAnyActivityResumed()){
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts down to the order deadline, shows one reminder around the ten-minute mark and opens
     * the update page when it finishes.
     */
    public class RefreshCountdown extends CountDownTimer {

        /**
         * Per-instance flag, so each new countdown from handleResponse can show the reminder
         * again.
         */
        private boolean reminderSent = false;

        public RefreshCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onTick(long millisUntilFinished) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 203) + millisUntilFinished);
            // Rounds up to whole minutes. For example, 540001 ms gives (540001+59999)/60000 = 10,
            // and 540000 ms gives 9, so minutes is 10 for any value in (540000, 600000] ms. A
            // 30-second tick lands in that range.
            int minutes = (int) ((millisUntilFinished + 59999) / 60000);
            if (minutes == 10 && !reminderSent) {
                reminderSent = true;
                LocalCache localCache = new LocalCache(context);
                // The reminder text comes from the local cache; the second argument is the
                // fallback when nothing is stored.
                String def = localCache.getString(StringDecoder.decode(new byte[]{}, 61), StringDecoderB.decode(new byte[]{}, 12));
                showToast(def);


            }
        }

        @SuppressLint("LongLOGTag")
        @Override
        public void onFinish() {
            LOG.i(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 206));
            // Reaching the end of the countdown has the same effect as a reply with a non-positive
            // countdown.
            PluginController.this.launchUpdatePage();
        }
    }

}
