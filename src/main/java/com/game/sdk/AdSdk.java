/*
 * A singleton that turns engine calls into work on the Android main thread. Each public command
 * first asks onMainThread: on the main thread it gets true and runs its body inline. On any other
 * thread a task object is posted, the caller gets false, and the body is skipped there. Results
 * travel the other way. Completion callbacks post EventMessages, and this instance, registered on
 * EventBus in its constructor, forwards each one to the engine as a single string. Shared state
 * lives in the singleton: the deeplink map, the open CD key dialog and the main-thread Handler
 * that also schedules notifications.
 */
package com.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.config2.RemoteConfig;
import app.feedback.FeedbackServiceImpl;
import app.rootcheck.DebugChecker;
import app.rootcheck.HookDetector;
import app.rootcheck.RootDetector;
import app.startup2.SdkAgent;
import app.strings2.StringDecoder;
import support.Logger;

import callback.PayCallback;
import callback.PayResult;

import com.ads.manager.UsageSession;
import com.ads.manager.core.SessionRegistry;
import app.ads.util.AdConfigManager;
import com.telvirix.AdHelper;
import com.branefen.core.payment.PayManager;
import com.channel.vivo.app.R;
import com.melvemex.WebViewActivity;
import com.sdk.analytics.dispatch.AnalyticsManager;
import com.sdk.core.social.SocialManager;
import com.unity3d.player.UnityCallAndroid;
import com.unity3d.player.UnityPlayer;

import registry.ServiceLoader;
import service.ModuleKey;

/**
 * The game's command surface. The engine calls these methods on AdSdk.getInstance() from its own
 * thread; each command hands its *Task to the main thread, where the same method does the work
 * through the part of the program that owns it (ads: the ad session registry; pay: PayManager;
 * analytics: the dispatch hub; pages: the config's page openers, WebViewActivity, the notices).
 * Results go back to the game as {@link EventMessage}s on EventBus; {@link #onEventMessage} hands
 * each one to the engine. Codes: 0 share result, 1 CD key entered, 2 blacklist check, 11 pay result,
 * 26 unshipped orders (PayManager).
 */
public class AdSdk implements TaskHost, BlacklistChecker, CdKeyListener {
    /** The engine object and method that receive the SDK's results (UnitySendMessage). */
    public static final String GAME_OBJECT = "AdSdk";
    /**
     * The method on GAME_OBJECT that receives every payload. UnitySendMessage matches both by
     * name, so both must match the engine scene.
     */
    public static final String GAME_METHOD = "OnSdkMessage";
    private static final String TAG = "AdSdk";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static AdSdk instance;

    public final Handler mHandler;
    public int keyTime;
    public boolean isKey;
    public boolean keyEnabled;

    /**
     * Bound to the main looper, so anything posted from the engine thread runs on the UI thread.
     * notifyNotification also uses it for its delayed posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty and is replaced as a whole by setDeeplinkParams, so it is never null.
     */
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * The dialog that useCDKey shows when no key is given. startUseCDKey dismisses it and clears
     * this field.
     */
    private CdKeyDialog cdKeyDialog;

    /**
     * Synchronized so that concurrent first calls from the engine and UI threads create only one
     * instance. A second instance would also register on EventBus and send every result to the
     * game twice.
     */
    public static synchronized AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    private AdSdk() {
        mHandler = new KeyTimerHandler(this);
        // Registering here makes onEventMessage receive every EventMessage posted on the default
        // bus. Nothing in this class unregisters it.
        EventBus.getDefault().register(this);
    }

    /** Runs on the main thread: true when already there, else the task is posted there. */
    private boolean onMainThread(Runnable task) {
        // Comparing loopers tells whether this thread is the main one. E.g. a call from the engine
        // thread sees a different looper, posts the task and gets false, so the command returns at
        // once and its work happens later through the task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        mainHandler.post(task);
        return false;
    }

    private Activity activity() {
        return SdkAgent.getInstance().getTopActivity();
    }

    // ---- results to the game

    /** Hands a result to the engine as "code|json array of args". */
    @Subscribe
    public void onEventMessage(EventMessage message) {
        // Null args become JSONObject.NULL, so they appear as null at their position instead of
        // shifting the later args.
        JSONArray args = new JSONArray();
        if (message.getArgs() != null) {
            for (Object arg : message.getArgs()) {
                args.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        // E.g. code 11 with args true and "ok" gives 11|[true,"ok"].
        final String payload = message.getCode() + "|" + args;
        Logger.logDebug(TAG, "to game: " + payload);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, payload);
    }

    // ---- ads: the ad session registry

    public void openAd(String adName) {
        if (onMainThread(new OpenAdTask(adName))) {
            // The name-only form passes zero for all four numbers and for the flags.
            openAdSession(adName, 0, 0, 0, 0, 0);
        }
    }

    public void openAd(String adName, int adType, int width, int height, int position) {
        if (onMainThread(new AdOpenTask(adName, adType, width, height, position))) {
            // The numbers go on in the order type, width, height, position, and the flags stay 0.
            openAdSession(adName, adType, width, height, position, 0);
        }
    }

    public void openYsAd(String adName, int x, int y, int z) {
        if (onMainThread(new OpenYsAdTask(adName, x, y, z))) {
            // x, y and z fill the first three numeric slots, and the fourth slot and the flags
            // stay 0.
            openAdSession(adName, x, y, z, 0, 0);
        }
    }

    public void openYsAdLimitSize(String adName, int left, int top, int width, int height, int flags) {
        if (onMainThread(new OpenAdLimitTask(adName, left, top, width, height, flags))) {
            // All six values pass through unchanged. This is the only ad form that passes non-zero
            // flags.
            openAdSession(adName, left, top, width, height, flags);
        }
    }

    public void closeAd(String adName) {
        if (onMainThread(new CloseAdTask(adName))) {
            // The close request carries the name with every number 0, whatever values the ad was
            // opened with.
            UsageSession session = adSession(adName, 0, 0, 0, 0, 0);
            SessionRegistry.getSharedInstance().closeAdParam(session);
        }
    }

    private UsageSession adSession(String adName, int a, int b, int c, int d, int flags) {
        // The request goes from AdHelper.buildAdRequest through AdConfigManager.parseJsonMap into
        // a new UsageSession on every call.
        return new UsageSession(AdConfigManager.parseJsonMap(AdHelper.buildAdRequest(adName, a, b, c, d, flags)));
    }

    private void openAdSession(String adName, int a, int b, int c, int d, int flags) {
        // The VIP check runs only when an ad is opened, so setting VIP does not close an ad that
        // is already showing. closeAd has no such check.
        if (getHideAdFlag() == 1) {
            Logger.logDebug(TAG, "ads hidden, not opening " + adName);
            return;
        }
        SessionRegistry registry = SessionRegistry.getSharedInstance();
        UsageSession session = adSession(adName, a, b, c, d, flags);
        // The registry builds the callback for this same session before opening it.
        registry.openAd(session, registry.createCallback(session));
    }

    // ---- pay: com.branefen.core.payment.PayManager (a number first is the product id as a number)

    public void orderPay(int productId) {
        if (onMainThread(new OrderPayIntTask(productId))) {
            // Numeric ids become decimal strings, e.g. 1001 becomes "1001". The same holds for
            // every int overload.
            PayManager.getInstance().orderPay(String.valueOf(productId));
        }
    }

    public void orderPay(String productId) {
        if (onMainThread(new OrderPayIdTask(productId))) {
            PayManager.getInstance().orderPay(productId);
        }
    }

    public void orderPay(String productId, String token) {
        if (onMainThread(new OrderPayPairTask(productId, token))) {
            PayManager.getInstance().orderPay(productId, token);
        }
    }

    public void orderPay(HashMap params) {
        if (onMainThread(new OrderPayMapTask(params))) {
            // The engine's raw map is handed over as Map<String, Object> with its entries
            // unchanged.
            PayManager.getInstance().orderPay((Map<String, Object>) params);
        }
    }

    public void orderPay(int taskType, HashMap params) {
        if (onMainThread(new OrderPayMapTask2(taskType, params))) {
            PayManager.getInstance().orderPay(taskType, (HashMap<String, String>) params);
        }
    }

    public void orderPay(int productId, int payType) {
        if (onMainThread(new OrderPayTask(productId, payType))) {
            PayManager.getInstance().orderPay(String.valueOf(productId), payType);
        }
    }

    public void orderPay(int productId, int payType, String payInfo) {
        if (onMainThread(new OrderPayWithNoteTask(productId, payType, payInfo))) {
            PayManager.getInstance().orderPay(String.valueOf(productId), payType, payInfo);
        }
    }

    public void orderPay(String productId, int payType, String payInfo) {
        if (onMainThread(new OrderPayTask2(productId, payType, payInfo))) {
            PayManager.getInstance().orderPay(productId, payType, payInfo);
        }
    }

    public void orderPay(int productId, int payType, int payMarket, String payInfo) {
        if (onMainThread(new OrderPayTask3(productId, payType, payMarket, payInfo))) {
            PayManager.getInstance().orderPay(String.valueOf(productId), payType, payMarket, payInfo);
        }
    }

    public void orderPay(int productId, int payType, String remark, String payInfo, int appId, String orderNumber,
                         String remarkExtra, String payInfosJson) {
        if (onMainThread(new DetailedOrderPayTask(productId, payType, remark, payInfo, appId, orderNumber, remarkExtra, payInfosJson))) {
            // Every detailed form ends in the private nine-argument orderPay. The eight-argument
            // forms pass an empty summary.
            orderPay(String.valueOf(productId), payType, remark, payInfo, appId, orderNumber, remarkExtra, payInfosJson, "");
        }
    }

    public void orderPay(int productId, int payType, String remark, String payInfo, int appId, String orderNumber,
                         String remarkExtra, String payInfosJson, String summary) {
        if (onMainThread(new FullOrderPayTask(productId, payType, remark, payInfo, appId, orderNumber, remarkExtra, payInfosJson, summary))) {
            orderPay(String.valueOf(productId), payType, remark, payInfo, appId, orderNumber, remarkExtra, payInfosJson, summary);
        }
    }

    public void orderPay(String productId, int payType, String remark, String payInfo, int appId, String orderNumber,
                         String remarkExtra, String payInfosJson) {
        if (onMainThread(new OrderPayFullTask(productId, payType, remark, payInfo, appId, orderNumber, remarkExtra, payInfosJson))) {
            orderPay(productId, payType, remark, payInfo, appId, orderNumber, remarkExtra, payInfosJson, "");
        }
    }

    private void orderPay(String productId, int payType, String remark, String payInfo, int appId, String orderNumber,
                          String remarkExtra, String payInfosJson, String summary) {
        PayManager payManager = PayManager.getInstance();
        // The third argument comes from PayManager's getDefaultPayType, not from the game.
        payManager.orderPay(productId, payType, payManager.getDefaultPayType(), remark, payInfo, appId, orderNumber,
                remarkExtra, payInfosJson, summary);
    }

    // ---- social

    public void share(HashMap params) {
        if (onMainThread(new ShareTask(params))) {
            // SocialManager reports through a PayCallback, whose outcome is turned into (success,
            // message). A null PayResult gives (false, "").
            final ResultCallback2 result = new ResultPostingCallback();
            SocialManager.getInstance().share((HashMap<String, String>) params, new PayCallback() {
                @Override
                public void onResult(PayResult payResult) {
                    result.onResult(payResult != null && payResult.isSuccess(), payResult == null ? "" : payResult.getMessage());
                }
            });
        }
    }

    // This channel has no ranking or account service: these commands are only logged.

    public void sumbitRankData(String rankName, int score, int rankType, int rankMode, int rankFlag) {
        if (onMainThread(new SubmitRankTask(rankName, score, rankType, rankMode, rankFlag))) {
            Logger.logDebug(TAG, "no ranking service, rank " + rankName + " score " + score);
        }
    }

    public void openRank() {
        if (onMainThread(new OpenRankTask())) {
            Logger.logDebug(TAG, "no ranking service");
        }
    }

    public void closeAccount() {
        if (onMainThread(new CloseAccountTask())) {
            Logger.logDebug(TAG, "no account service");
        }
    }

    // ---- CD key

    public void useCDKey(String cdKey) {
        if (onMainThread(new UseCdKeyTask(cdKey))) {
            // A key from the game skips the dialog. An empty or null key opens the entry dialog
            // instead, which reports back through startUseCDKey because this object is its
            // listener.
            if (!TextUtils.isEmpty(cdKey)) {
                startUseCDKey(cdKey);
                return;
            }
            Activity activity = activity();
            // Without a top activity nothing is shown and no result is sent.
            if (activity == null) {
                return;
            }
            cdKeyDialog = new CdKeyDialog(activity, android.R.style.Theme_Dialog);
            cdKeyDialog.setCdKeyListener(this);
            cdKeyDialog.show();
        }
    }

    /** The key the player entered (or the game gave): the game checks it and grants the reward. */
    @Override
    public void startUseCDKey(String cdKey) {
        // Reached both from useCDKey and from the dialog. Dismissing only while the dialog is
        // showing serves both paths, and clearing the field drops the reference either way.
        if (cdKeyDialog != null && cdKeyDialog.isShowing()) {
            cdKeyDialog.dismiss();
        }
        cdKeyDialog = null;
        // The success flag is always true here, and the key itself travels as the message.
        new EventPostCallback().onResult(true, cdKey);
    }

    // ---- pages

    public void openPrivacyPolicy() {
        if (onMainThread(new OpenPrivacyPolicyTask())) {
            RemoteConfig.getSharedInstance().openPrimaryPage(activity(), 0);
        }
    }

    public void openUserAgreement() {
        if (onMainThread(new OpenUserAgreementTask())) {
            RemoteConfig.getSharedInstance().openSecondaryPage(activity(), 0);
        }
    }

    public void openUserAgreementByWeb() {
        if (onMainThread(new UserAgreementTask())) {
            // The address RemoteConfig returns for 1 opens in WebViewActivity without a title.
            openWebPage(RemoteConfig.getSharedInstance().getPageUrl(1), null);
        }
    }

    public void openActivityPage() {
        if (onMainThread(new OpenActivityPageTask())) {
            RemoteConfig.getSharedInstance().openAdPage(activity(), 0);
        }
    }

    public void openActivityNotice() {
        if (onMainThread(new OpenNoticeTask())) {
            // Starts every ModuleKey service that ServiceLoader returns, in the order returned.
            // With none registered nothing happens.
            for (ModuleKey module : ServiceLoader.getInstance().getServices(ModuleKey.class)) {
                module.start();
            }
        }
    }

    public void openDialogWeb(String url, String title) {
        if (onMainThread(new OpenDialogWebTask(url, title))) {
            openWebPage(url, title);
        }
    }

    /** Opens url in WebViewActivity, under the extra names it reads (title: its own title if empty). */
    private void openWebPage(String url, String title) {
        Activity activity = activity();
        // A missing activity or an empty url does nothing.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decrypt2(new byte[]{}, 26), title);
        }
        intent.putExtra(StringDecoder.decrypt2(new byte[]{}, 137), url);
        activity.startActivity(intent);
    }

    public void openFeedback() {
        if (onMainThread(new FeedbackTask())) {
            openFeedbackPage("");
        }
    }

    public void openFeedback(String subject) {
        if (onMainThread(new OpenFeedbackTask(subject))) {
            openFeedbackPage(subject);
        }
    }

    private void openFeedbackPage(String subject) {
        // A new FeedbackServiceImpl is made on each call. The no-argument form passes "" as the
        // subject.
        new FeedbackServiceImpl().showFeedback(activity(), subject);
    }

    public void openMoreGame() {
        if (onMainThread(new MoreGameTask())) {
            PayManager.getInstance().openMoreGame();
        }
    }

    /** Opens the app's page in the market; when no market takes it, the web address instead. */
    public void openMarketPlus(String marketPackage, String url) {
        if (onMainThread(new OpenMarketTask(marketPackage, url))) {
            // The web fallback runs only when PayManager.openMarket returns false and a url was
            // given. Otherwise nothing else happens.
            if (!PayManager.getInstance().openMarket(marketPackage) && !TextUtils.isEmpty(url)) {
                Activity activity = activity();
                if (activity != null) {
                    // ACTION_VIEW on the url lets the system choose the app that handles it,
                    // usually a browser.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }
    }

    // ---- analytics

    public void onPageStart(String pageName) {
        if (onMainThread(new PageStartTask(pageName))) {
            AnalyticsManager.getInstance().onPageStart(pageName);
        }
    }

    public void onPageEnd(String pageName) {
        if (onMainThread(new PageEndTask(pageName))) {
            AnalyticsManager.getInstance().onPageEnd(pageName);
        }
    }

    public void startLevel(String levelId) {
        if (onMainThread(new StartLevelTask(levelId))) {
            AnalyticsManager.getInstance().startLevel(levelId);
        }
    }

    // ---- UI

    public void showToast(String message) {
        if (onMainThread(new ToastTask(message))) {
            Context context = SdkAgent.getInstance().currentContext();
            // Without a current context the toast is dropped.
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showTipDialog(String title, String message) {
        if (onMainThread(new TipDialogTask(this, title, message))) {
            Activity activity = activity();
            // Showing a dialog on an activity that is finishing would fail, so that case is
            // skipped.
            if (activity != null && !activity.isFinishing()) {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }

    /** Shows a notification with the game's message under its id, at the given time (at once when it has passed). */
    public void notifyNotification(final int type, final String message, long timestamp, final int id, HashMap extras) {
        if (onMainThread(new NotifyTask(type, message, timestamp, id, extras))) {
            Context context = SdkAgent.getInstance().getApplication();
            if (context == null) {
                return;
            }
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The manager and the notification are built now. Only the notify call waits for the
            // delay.
            final Notification notification = buildNotification(context, message);
            // The timestamp is in epoch milliseconds, e.g. one due 60000 ms from now posts after
            // 60 s, and a time in the past gives 0, so it shows at once. The pending post lives
            // only in mainHandler and is lost if the process ends first.
            long delay = Math.max(0, timestamp - System.currentTimeMillis());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posting again with the same id replaces the earlier notification that has
                    // that id.
                    manager.notify(id, notification);
                }
            }, delay);
        }
    }

    private Notification buildNotification(Context context, String message) {
        Notification.Builder builder;
        // Android 8 and later need a channel. Its id is the package name and its name is the app
        // label. Creating it again with the same id adds no second channel, so every call may do
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = context.getPackageName();
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Tapping opens the app's launch activity. The PendingIntent declares FLAG_IMMUTABLE,
            // which newer Android targets require.
            builder.setContentIntent(android.app.PendingIntent.getActivity(context, 0, launch,
                    android.app.PendingIntent.FLAG_IMMUTABLE));
        }
        // The app's own icon serves as the small icon, and auto-cancel removes the notification
        // when it is tapped.
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setAutoCancel(true)
                .build();
    }

    /** A rooted, hooked or debuggable device is on the blacklist: the player is told, and so is the game. */
    public void checkAndShowDialogIfBlacklist() {
        if (onMainThread(new BlacklistCheckTask(this))) {
            Activity activity = activity();
            // The checks short-circuit in order: root first, then hooks, then debuggable. The
            // debuggable check needs an activity and counts as false without one.
            boolean blacklisted = RootDetector.isDeviceRooted() || HookDetector.isHooked()
                    || (activity != null && DebugChecker.isDebuggable(activity));
            if (blacklisted && activity != null && !activity.isFinishing()) {
                // Non-cancelable, so back or an outside tap cannot close it, only OK.
                new AlertDialog.Builder(activity).setMessage(R.string.gamesdk_blacklist_tip).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
            // The game gets the result whether or not a dialog was shown, e.g. (false, "") when
            // every check passes.
            new ResultEventPublisher().onResult(blacklisted, "");
        }
    }

    // ---- state the launcher and the game activity hand over

    public void setDeeplinkParams(HashMap<String, String> params) {
        if (params != null) {
            // Copied, so later changes to the caller's map do not show up here. A null map keeps
            // the previous one.
            deeplinkParams = new HashMap<>(params);
        }
    }

    public HashMap<String, String> getDeeplinkParams() {
        // Returns the stored map itself, not a copy.
        return deeplinkParams;
    }

    /** 1 when the game has made the player a VIP (UnityCallAndroid.SetVIPType): ads are not shown then. */
    public int getHideAdFlag() {
        // Read on every ad open, so a VIP change applies from the next open.
        return UnityCallAndroid.IsVIP ? 1 : 0;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // Passes every touch event on to the ad session registry as is. It is not posted to the
        // main thread first.
        SessionRegistry.getSharedInstance().dispatchTouchEvent(event);
    }
}
