/*
 * Acts as the app-side front end of a singleton SDK that sends requests as command objects to a
 * separate client app and routes that app's replies back to game callbacks. init stores the
 * application context, builds the SessionManager, PayFlowController and AppStateMonitor, and
 * starts connecting. Until the session reports state 0, login, pay, sign-pay, recharge, register
 * and miss-order requests are parked in pendingAction plus matching fields behind a progress
 * dialog; onInitResult replays them once the channel is up. When ready, requests go out through
 * CommandClient.sendCommandToServer under the app's package name, and on* methods look up
 * callbacks kept in maps or single fields and fire them. Most public entry points post to
 * mainHandler, so nothing runs before init has created it.
 */
package com.vivo.unionsdk.auth;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.sdkplugin.plugin.StringMasker;
import com.vivo.sdkplugin.listener.PayInfoListener;
import com.vivo.sdkplugin.pay.ResultCallback;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.AccountDataManager;
import com.vivo.unionsdk.AppStateMonitor;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.StringResources;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.plugin2.BasePluginClient;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.plugin2.SessionManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnionSdkManager {
    // Action deferred until the service is connected; -1 when none.
    private int pendingAction;
    /**
     * Application context stored by init. Null means init has not run; init returns early while it
     * is non-null, so a second init has no effect until clearContext runs.
     */
    private Context context;
    /**
     * Starts true in the constructor and is replaced by the config value in init; isSelfCheck only
     * reads it.
     */
    private boolean selfCheck;
    /**
     * Package name captured in init. isCurrentApp compares other contexts against it, and
     * openForum and showSecretaryView send their commands to it.
     */
    private String packageName;
    /**
     * Config app type. Types 0 and 1 drive the AppStateMonitor; 1 and 2 change how buildPayParams
     * fills identity fields; 0 and 2 make setServiceStatus only clear pending flow state.
     */
    private int appType;
    /**
     * Set only by registerSecretary; notifyMessageCount logs and drops counts until it is true.
     */
    private boolean secretaryReady;
    /**
     * Created by initAccountManager in the same call that sets commandReady. onSessionReady and
     * reportMissOrders throw when commandReady is true and this is still null.
     */
    private MissOrderManager accountManager;
    /**
     * Session whose getState drives checkAndPrepare: 0 is ready, 1 and 2 count as still
     * connecting, and any other value triggers connect() again.
     */
    private SessionManager payManager;
    /**
     * Gates the login and pay flows and answers the version capability checks (supportsJumpPay,
     * supportsWithhold and others). Its clearPending is called on exit, failed login results and
     * package-change refreshes.
     */
    private PayFlowController secretaryHelper;
    /**
     * Created on the main looper in init. While it is null, runOnMainThread silently drops work.
     */
    private Handler mainHandler;
    /**
     * Activity of the request parked in pendingAction. onInitResult also uses it to dismiss the
     * progress dialog.
     */
    private Activity activity;
    /**
     * Exit, community, real-name and fill-real-name callbacks each hold one pending request: a new
     * request replaces the stored callback, and a reply fires it once and then clears it.
     */
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameCallback;
    private FillRealNameCallback fillRealNameCallback;
    /**
     * Created lazily on the main thread. Being a set, adding the same callback twice still
     * delivers each account event to it once.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private VivoPayCallback payCallback;
    private VibrateStatusCallback vibrateStatusCallback;
    /**
     * payInfo, payCallback and payChannelId hold the arguments of a parked payAfterInit (action 1)
     * or payWithType (action 2); payCallback is also used by a parked recharge (action 3).
     */
    private VivoPayInfo payInfo;
    private int payChannelId;
    /**
     * Created at most once, but onInitResult calls addShutdownHook on every successful init
     * result. Runtime throws IllegalArgumentException for a hook that is already registered, and
     * the surrounding catch logs it.
     */
    private Thread shutdownHookThread;
    /**
     * Static recharge sequence that starts at 0; nextTransNo hands it out and then increments it.
     */
    private static int transNoSeq;
    /**
     * Set true when the miss-order manager is created and false when startMissOrderCheck finds an
     * unsupported version. onSessionReady and reportMissOrders log and stop while it is false.
     */
    private boolean commandReady;
    private VivoRechargeInfo rechargeInfo;
    private SignPayInfo signPayInfo;
    private SignPayResultCallback signPayCallback;
    /**
     * Set true in both the constructor and init; showAssistIfNeeded refuses to show the view for
     * old clients while it is false.
     */
    private boolean initialized;
    private static UnionSdkManager instance;
    /**
     * Assist view position as {x, y}. It is loaded lazily from AccountDataManager on first show
     * and overwritten by saveScreenSize.
     */
    private int[] screenSize;
    /**
     * The four pendingRegister fields hold the arguments of a parked registerAccount (action 4);
     * the replay only happens when the name is non-null.
     */
    private String pendingRegisterName;
    private String pendingRegisterPhone;
    private String pendingRegisterCode;
    private String pendingRegisterExtra;
    /**
     * Only one dialog is tracked; showProgressDialog dismisses the previous one before creating a
     * new one.
     */
    private ProgressDialog progressDialog;
    private PayInfoListener payResultListener;
    /**
     * Pay callbacks waiting for a result. payAfterInit and payWithType key them by the pay info's
     * callback key and rechargeDirect by the generated trans number. Result handlers look them up
     * by cp order number or trans number, and flushPendingPayments fails and clears all of them.
     */
    private HashMap<String, VivoPayCallback> pendingPayCallbacks;
    /**
     * Sign-pay callbacks keyed by cp agreement number; onSignPayResult removes the entry so each
     * callback fires at most once.
     */
    private HashMap<String, SignPayResultCallback> pendingSignCallbacks;
    /**
     * Keyed by function name, so two outstanding requests for the same function share one slot and
     * only the later callback receives the reply.
     */
    private Map<String, VivoCallback> pendingCallbacks;
    private SecretaryHandler secretaryHandler;
    private ResultCallback messageCountListener;
    private MissOrderEventHandler missOrderHandler;
    private AppStateMonitor sdkHelper;
    private BroadcastReceiver packageReceiver;
    private Runnable refreshTask;
    /**
     * Number of assist re-shows done by flushPendingPayments; it stops at 5, and nothing in this
     * class resets it.
     */
    private int retryCount;

    /**
     * Private constructor used only by getInstance. It sets up the maps and the two anonymous
     * objects; context, handler and session stay null until init.
     */
    private UnionSdkManager() {
        this.initialized = true;
        this.selfCheck = true;
        this.shutdownHookThread = null;
        this.pendingPayCallbacks = new HashMap<>();
        this.pendingSignCallbacks = new HashMap<>();
        this.pendingCallbacks = new HashMap<>();
        this.pendingAction = -1;
        // Reacts to package broadcasts for one specific package only. It removes any queued
        // refreshTask before posting a new one 500 ms later, so a burst of broadcasts causes a
        // single reconnect.
        this.packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Uri data = intent.getData();
                String changedPackage = null;
                if (data != null) {
                    // For package broadcasts the data URI's scheme-specific part is the package
                    // name; a broadcast without data leaves it null, which then matches no
                    // package.
                    changedPackage = data.getSchemeSpecificPart();
                }
                String message = StringDecoder.decode(new byte[]{}, 79) + action
                        + StringDecoderB.decode(new byte[]{}, 103) + changedPackage;
                LOG.i(StringDecoderB.decode(new byte[]{}, 139), message);
                if (StringDecoder.decode(new byte[]{}, 38).equals(changedPackage)) {
                    if (StringDecoderB.decode(new byte[]{}, 48).equals(action)) {
                        // Both matching actions are handled the same way, by rescheduling the
                        // debounced refresh.
                        UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.refreshTask);
                        UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.refreshTask, 500L);
                    } else if (StringDecoderB.decode(new byte[]{}, 134).equals(action)) {
                        UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.refreshTask);
                        UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.refreshTask, 500L);
                    }
                }
            }
        };
        // Runs after a watched package changes: reconnects the session and drops any flow
        // PayFlowController had pending, because the peer it was talking to may have been
        // replaced.
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.payManager.connect();
                if (UnionSdkManager.this.secretaryHelper != null) {
                    UnionSdkManager.this.secretaryHelper.clearPending();
                }
            }
        };
    }

    /**
     * The filter's two actions and data scheme must match what packageReceiver checks. It is
     * registered on the application context in init and unregistered nowhere in this class.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 83));
        filter.addAction(StringDecoder.decode(new byte[]{}, 102));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 168));
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * Tells the server this app handles missed orders, then creates the MissOrderManager with the
     * handler stored by startMissOrderCheck. commandReady is set last, after the manager exists.
     */
    private void initAccountManager() {
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new MissOrderHandlerCommand());
        this.accountManager = new MissOrderManager(this.context, this.missOrderHandler);
        this.commandReady = true;
    }

    /**
     * Sends the registration and marks it done locally without waiting for a reply;
     * setSecretaryHandler calls this only after checking the session and support.
     */
    private void registerSecretary() {
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new RegisterSecretaryCommand());
        this.secretaryReady = true;
    }

    /**
     * Wires the login-state listener that shows or hides the assist view and starts or stops the
     * AppStateMonitor, plus a configuration listener. Both are registered once from init and hold
     * this singleton for the life of the process.
     */
    private void registerListeners() {
        LoginStateManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 4:
                        // For app types 0 and 1, state 4 stops the monitor if it is running, shows
                        // the assist view, and type 0 additionally gets onForeground.
                        if ((UnionSdkManager.this.getAppType() == 0 || UnionSdkManager.this.getAppType() == 1)
                                && UnionSdkManager.this.sdkHelper.isRunning()) {
                            UnionSdkManager.this.sdkHelper.stop();
                        }
                        UnionSdkManager.this.showAssistIfNeeded(StringDecoder.decode(new byte[]{}, 7));
                        if (UnionSdkManager.this.getAppType() == 0) {
                            UnionSdkManager.this.sdkHelper.onForeground();
                            return;
                        }
                        return;
                    case 5:
                        // State 5 hides the assist view with a 200 ms delay, and type 0 gets
                        // onBackground.
                        UnionSdkManager.this.hideAssistIfNeeded(200L, StringDecoder.decode(new byte[]{}, 93));
                        if (UnionSdkManager.this.getAppType() == 0) {
                            UnionSdkManager.this.sdkHelper.onBackground();
                            return;
                        }
                        return;
                    case 6:
                        // State 6 is acted on only if it still holds 200 ms later. A quick change
                        // away from 6 cancels both the status 20001 report and the monitor start.
                        UnionSdkManager.this.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LoginStateManager.getInstance().getState() == 6) {
                                    UnionSdkManager.this.setServiceStatus(20001);
                                    if ((UnionSdkManager.this.getAppType() == 0 || UnionSdkManager.this.getAppType() == 1) && !UnionSdkManager.this.sdkHelper.isRunning()) {
                                        UnionSdkManager.this.sdkHelper.start();
                                    }
                                }
                            }
                        }, 200L);
                        return;
                    case 7:
                        // State 7 hides the assist view with no delay; otherwise it is the same as
                        // state 5.
                        UnionSdkManager.this.hideAssistIfNeeded(0L, StringDecoder.decode(new byte[]{}, 104));
                        if (UnionSdkManager.this.getAppType() == 0) {
                            UnionSdkManager.this.sdkHelper.onBackground();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Forwards configuration changes only when the session is in state 0.
                // checkAndPrepare(false) may also post a reconnect, but shows no toast.
                if (UnionSdkManager.this.checkAndPrepare(false)) {
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Fails every waiting pay callback with code -100 and clears the map. Then, if an activity is
     * current and the plugin client is not below 620, it re-shows the assist view, at most 5 times
     * per process. Any exception is caught and logged, so a partial flush can leave entries
     * behind.
     */
    public void flushPendingPayments() {
        boolean hasActivity = LoginStateManager.getInstance().getCurrentActivity() != null;
        LOG.i(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 79) + hasActivity);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.pendingPayCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback value = entry.getValue();
                // The result carries only the map key as trans number, so callbacks stored under a
                // cp order number receive that order number in the trans-number field.
                dispatchPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
            }
            this.pendingPayCallbacks.clear();
            BasePluginClient handler = this.payManager.getHandler();
            if (handler instanceof PluginServiceClient) {
                PluginServiceClient pluginServiceClient = (PluginServiceClient) handler;
                if (hasActivity && !pluginServiceClient.isBelow620() && this.retryCount < 5) {
                    this.retryCount++;
                    LOG.d(StringDecoder.decode(new byte[]{}, 16), StringDecoderB.decode(new byte[]{}, 140));
                    showAssistIfNeeded(StringDecoderB.decode(new byte[]{}, 61));
                }
            }
        } catch (Exception e) {
            String message = StringDecoderB.decode(new byte[]{}, 167);
            LOG.e(StringDecoderB.decode(new byte[]{}, 67), message + e);
        }
    }

    /**
     * Lazy singleton guarded by the class lock; every other static helper here goes through it.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * Called with the session's init result. When StartupManager is disabled it only records the
     * result as the startup mode. When it is enabled and the result is 0, it boots the command
     * channel, restores login state, sets up the assist view and shutdown hook, and replays the
     * parked request.
     */
    public void onInitResult(int result) {
        String prefix = StringDecoder.decode(new byte[]{}, 124);
        String handlerLabel = StringDecoderB.decode(new byte[]{}, 253);
        String handlerText = String.valueOf(this.payManager.getHandler());
        String appTypeLabel = StringDecoder.decode(new byte[]{}, 217);
        Context context = this.context;
        if (context != null) {
            String message = prefix + result + handlerLabel + handlerText + appTypeLabel + getAppTypeOf(context, context.getPackageName())
                    + StringDecoder.decode(new byte[]{}, 142) + "4771" + StringDecoderB.decode(new byte[]{}, 225)
                    + StringDecoderB.decode(new byte[]{}, 83)
                    + StringDecoderB.decode(new byte[]{}, 56)
                    + this.context.getPackageName();
            LOG.i(StringDecoderB.decode(new byte[]{}, 149), message);
        }
        // With StartupManager disabled, init did not call connect either, so this path only
        // records the result for StartupManager.
        if (!StartupManager.getInstance().isEnabled()) {
            LOG.i(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 187));
            StartupManager.getInstance().setMode(result);
        } else if (result != 0 || this.context == null) {
        } else {
            PluginRegistry.getInstance().init(this.context);
            // CommandClient must be initialised and pointed at the current handler before the
            // first sendCommandToServer below.
            CommandClient.getInstance().init(this.context);
            CommandClient.getInstance().onInvokerChanged(this.payManager.getHandler());
            ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
            clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(this.context));
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
            // A stored PluginInfo for this package means a previous login. It is sent back so the
            // server can restore that state, with the record named by its plugin id added as a
            // parent when that record exists.
            PluginInfo pluginInfo = PluginRegistry.getInstance().findPluginByPackage(this.context.getPackageName());
            if (pluginInfo != null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 163), StringDecoderB.decode(new byte[]{}, 140) + pluginInfo.getOpenId());
                RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                restoreLoginStateCommand.setCommandPrams(pluginInfo);
                if (pluginInfo.hasPluginId()) {
                    PluginInfo pluginById = PluginRegistry.getInstance().getPluginById(pluginInfo.getPluginId());
                    if (pluginById != null) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 66) + pluginById.getOpenId());
                        restoreLoginStateCommand.addParentParam(pluginById);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreLoginStateCommand);
            }
            // Resume runs after the restore command has been queued, so PayFlowController sees a
            // channel that already carries the login state.
            this.secretaryHelper.onResume();
            ReportUtils.reportAppInfo(this.context);
            if (getAppType() == 0 || getAppType() == 1) {
                this.sdkHelper.init();
            }
            // The hook thread hides the assist view at VM shutdown. It is built once and reused on
            // later init results.
            if (this.shutdownHookThread == null) {
                this.shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                    @Override
                    public void run() {
                        LOG.i(StringDecoder.decode(new byte[]{}, 10), StringDecoderB.decode(new byte[]{}, 159));
                        UnionSdkManager unionSdkManager = UnionSdkManager.this;
                        unionSdkManager.hideAssistViewInternal(unionSdkManager.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 183));
                    }
                });
            }
            try {
                Runtime.getRuntime().addShutdownHook(this.shutdownHookThread);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 173), StringDecoderB.decode(new byte[]{}, 146), e);
            }
            showAssistIfNeeded(StringDecoderB.decode(new byte[]{}, 100));
            // Replays the parked request. Actions 1 and 5 clear their parked fields after replay;
            // 2, 3 and 4 keep them and rely on the replayed call resetting pendingAction to -1.
            // Action 6 calls initAccountManager directly with the stored handler.
            int action = this.pendingAction;
            if (action == 0) {
                dismissProgressDialog(this.activity);
                Activity activity = this.activity;
                if (activity != null) {
                    // login posts its work, then resets pendingAction to -1 when the session is
                    // ready; if it is not ready, it parks itself as action 0 again.
                    login(activity);
                }
            } else if (action == 1) {
                dismissProgressDialog(this.activity);
                Activity pendingActivity = this.activity;
                if (pendingActivity != null && this.payInfo != null && this.payCallback != null) {
                    payAfterInit(pendingActivity, this.payInfo, this.payCallback);
                    this.activity = null;
                    this.payInfo = null;
                    this.payCallback = null;
                }
            } else if (action == 2) {
                dismissProgressDialog(this.activity);
                Activity pendingActivity = this.activity;
                if (pendingActivity != null && this.payInfo != null && this.payCallback != null) {
                    payWithType(pendingActivity, this.payInfo, this.payCallback, this.payChannelId);
                }
            } else if (action == 3) {
                dismissProgressDialog(this.activity);
                Activity pendingActivity = this.activity;
                if (pendingActivity != null && this.rechargeInfo != null && this.payCallback != null) {
                    rechargeDirect(pendingActivity, this.rechargeInfo, this.payCallback);
                }
            } else if (action == 4) {
                dismissProgressDialog(this.activity);
                Activity pendingActivity = this.activity;
                if (pendingActivity != null && this.pendingRegisterName != null) {
                    registerAccount(pendingActivity, this.pendingRegisterName, this.pendingRegisterPhone, this.pendingRegisterCode, this.pendingRegisterExtra);
                }
            } else if (action == 5) {
                dismissProgressDialog(this.activity);
                Activity pendingActivity = this.activity;
                if (pendingActivity != null && this.signPayInfo != null && this.signPayCallback != null) {
                    signPayWithCheck(pendingActivity, this.signPayInfo, this.signPayCallback);
                    this.activity = null;
                    this.signPayInfo = null;
                    this.signPayCallback = null;
                }
            } else if (action == 6) {
                initAccountManager();
            }
        }
    }

    /**
     * Triggers a missed-order query on the main thread and reports the event, but only after
     * startMissOrderCheck has made the manager ready. The event argument is not read.
     */
    public void onSessionReady(String event) {
        if (!this.commandReady) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 255), StringDecoderB.decode(new byte[]{}, 238));
        } else if (this.accountManager != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.this.accountManager.queryMissOrders();
                }
            });
            ReportUtils.reportWithParams(this.context, StringDecoderB.decode(new byte[]{}, 159), StringDecoderB.decode(new byte[]{}, 117));
        } else {
            // commandReady is true but no manager exists, which the normal startMissOrderCheck
            // path does not produce; this is treated as a fatal state.
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 84));
        }
    }

    /**
     * Asks the server to change service state with a status code: 20000 on exit confirm, 20001
     * after login state 6, 20002 from showSecretaryHint. Only app types other than 0 and 2 send
     * anything; for 0 and 2 this just clears PayFlowController's pending flow.
     */
    public void setServiceStatus(int status) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.context == null) {
                return;
            }
            boolean loggedIn = PluginRegistry.getInstance().findPluginByPackage(this.context.getPackageName()) != null;
            LOG.i(StringDecoder.decode(new byte[]{}, 63), StringDecoderB.decode(new byte[]{}, 92) + status + StringDecoderB.decode(new byte[]{}, 18) + loggedIn);
            // Sends when the client app's version code is at least 1500 or a login record exists.
            // For example, version 1400 with no record sends nothing and returns quietly.
            if (1500 <= Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 104)) || loggedIn) {
                ClientRequestLogoutCommand clientRequestLogoutCommand = new ClientRequestLogoutCommand();
                clientRequestLogoutCommand.setCommandParams(status);
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientRequestLogoutCommand);
                return;
            }
            return;
        }
        PayFlowController checker = this.secretaryHelper;
        if (checker != null) {
            checker.clearPending();
        }
    }

    /**
     * Returns null before init, so callers must handle the no-session case.
     */
    public BasePluginClient getPayState() {
        SessionManager sessionManager = this.payManager;
        if (sessionManager == null) {
            return null;
        }
        return sessionManager.getHandler();
    }

    public void clearContext() {
        this.context = null;
    }

    public void clearPayResultListener() {
        this.payResultListener = null;
    }

    public Activity getCurrentActivity() {
        return LoginStateManager.getInstance().getCurrentActivity();
    }

    /**
     * Reconnects unless the session is already in state 0; it is safe to call repeatedly because a
     * ready session is only logged.
     */
    public void resumePay() {
        SessionManager sessionManager = this.payManager;
        if (sessionManager == null) {
            return;
        }
        if (sessionManager.getState() == 0) {
            LOG.d(StringDecoder.decode(new byte[]{}, 96), StringDecoderB.decode(new byte[]{}, 111));
        } else {
            this.payManager.connect();
        }
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Posted to the main thread; sends only when the session is ready and PayFlowController
     * reports jump support, and otherwise does nothing without a toast.
     */
    public void showSecretaryView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.checkAndPrepare(false) && UnionSdkManager.this.secretaryHelper.supportsJumpPay()) {
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.getPackageName(), new ShowSecretaryCommand());
                }
            }
        });
    }

    public void showSecretaryHint() {
        // Goes through setServiceStatus, so app types 0 and 2 only clear pending state rather than
        // sending anything.
        setServiceStatus(20002);
    }

    /**
     * Forwards a message count to the handler set in setSecretaryHandler; that handler is non-null
     * whenever secretaryReady is true, because setSecretaryHandler stores it before registering.
     */
    public void notifyMessageCount(int count) {
        if (!this.secretaryReady) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 24), StringDecoderB.decode(new byte[]{}, 6));
        } else {
            this.secretaryHandler.onMessageCountChanged(count);
        }
    }

    public void showAssistView() {
        showAssistIfNeeded(StringDecoder.decode(new byte[]{}, 66));
    }

    public void refreshAssistView() {
        showAssistIfNeeded(StringDecoderB.decode(new byte[]{}, 219));
    }

    /**
     * Uses ensureSession, so a session that is not ready shows a toast and the request is dropped
     * rather than parked. Clients without supportsPayCheck are only logged.
     */
    public void showCoolLight(final int level) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    if (!UnionSdkManager.this.secretaryHelper.supportsPayCheck()) {
                        LOG.w(StringDecoderB.decode(new byte[]{}, 246), StringDecoderB.decode(new byte[]{}, 153));
                        return;
                    }
                    ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
                    showCoolLightCommand.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), showCoolLightCommand);
                }
            }
        });
    }

    /**
     * A null activity is ignored. If the session is ready, it sends a jump of type 2 with a flag,
     * the client info and an optional second flag taken from SdkSettings. If not, the request is
     * parked as action 0 behind the progress dialog and onInitResult retries it.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    ChannelInfoManager.getInstance().requestChannelInfo();
                    UnionSdkManager.this.pendingAction = -1;
                    // PayFlowController can refuse to start a flow; in that case nothing is sent
                    // and no callback fires.
                    if (UnionSdkManager.this.secretaryHelper.startPayFlow(activity, UnionSdkManager.this.appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringDecoderB.decode(new byte[]{}, 99), String.valueOf(false));
                        params.put(StringDecoder.decode(new byte[]{}, 215), AccountDataManager.getInstance(UnionSdkManager.this.context).getClientInfo());
                        // The extra flag is added only when SdkSettings has a true boolean stored
                        // under this app's package name.
                        if (SdkSettings.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(StringDecoderB.decode(new byte[]{}, 155), StringDecoderB.decode(new byte[]{}, 205));
                            params.put(StringDecoder.decode(new byte[]{}, 220), String.valueOf(true));
                        }
                        ReportUtils.reportWithParams(UnionSdkManager.this.context, StringDecoderB.decode(new byte[]{}, 171), new String[0]);
                        JumpCommand jumpCommand = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                } else {
                    UnionSdkManager.this.pendingAction = 0;
                    UnionSdkManager.this.activity = activity;
                    UnionSdkManager.this.showProgressDialog(activity);
                    LOG.i(StringDecoder.decode(new byte[]{}, 202), StringDecoderB.decode(new byte[]{}, 100));
                }
            }
        });
    }

    /**
     * Completes a sign-pay request. A blank agreement number is ignored. The code string is parsed
     * to an int, with -100 for empty or non-numeric text (for example "abc" becomes -100 and "0"
     * becomes 0), and the matching callback is removed before it fires.
     */
    public void onSignPayResult(String code, String message, String agreementNo) {
        LOG.d(StringDecoder.decode(new byte[]{}, 56), StringDecoderB.decode(new byte[]{}, 20) + code
                + StringDecoderB.decode(new byte[]{}, 124) + message
                + StringDecoderB.decode(new byte[]{}, 134) + agreementNo);
        if (TextUtils.isEmpty(agreementNo)) {
            return;
        }
        int resultCode;
        try {
            resultCode = !TextUtils.isEmpty(code) ? Integer.valueOf(code) : -100;
        } catch (NumberFormatException e) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 212), e.toString());
            resultCode = -100;
        }
        SignPayResultCallback callback = this.pendingSignCallbacks.remove(agreementNo);
        if (callback != null) {
            callback.onSignPayResult(resultCode, message);
        }
    }

    /**
     * Sends only when the session is in state 0; otherwise the show request is lost, and a later
     * state change or init result shows the view again.
     */
    private void showAssistViewInternal(String targetPackage, int x, int y, boolean fullScreen, String reason) {
        if (checkAndPrepare(false)) {
            ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
            showAssitViewCommand.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, showAssitViewCommand);
        }
    }

    /**
     * Has the same ready-only gate as the show path. The delay in milliseconds is passed to the
     * server rather than applied here.
     */
    private void hideAssistViewInternal(String targetPackage, long delay, String reason) {
        if (checkAndPrepare(false)) {
            HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
            hideAssitViewCommand.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, hideAssitViewCommand);
        }
    }

    /**
     * Shows the assist view at the saved position, but only in login state 4. It also requires
     * either a login record, or a client at version 1500 or above with initialized true. For
     * example, no record with version 1600 passes, and no record with version 1400 is only logged.
     * It needs the context set by init.
     */
    private void showAssistIfNeeded(String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 240));
        boolean loggedIn = PluginRegistry.getInstance().findPluginByPackage(this.context.getPackageName()) != null;
        boolean oldClient = Helpers.getAppVersionCode(this.context, StringDecoderB.decode(new byte[]{}, 225)) < 1500;
        if (loggedIn || !(oldClient || !this.initialized)) {
            if (LoginStateManager.getInstance().getState() != 4) {
                return;
            }
            if (this.screenSize == null) {
                this.screenSize = AccountDataManager.getInstance(this.context).getAssistPosition();
            }
            Activity currentActivity = getCurrentActivity();
            // With no current activity, full screen is assumed.
            boolean fullScreen = currentActivity != null ? Helpers.isFullScreen(currentActivity) : true;
            String targetPackage = this.context.getPackageName();
            int[] position = this.screenSize;
            showAssistViewInternal(targetPackage, position[0], position[1], fullScreen, reason);
            return;
        }
        String loggedInLabel = StringDecoderB.decode(new byte[]{}, 144);
        String oldClientLabel = StringDecoder.decode(new byte[]{}, 71);
        LOG.i(StringDecoder.decode(new byte[]{}, 73), loggedInLabel + loggedIn + oldClientLabel + oldClient + StringDecoder.decode(new byte[]{}, 129) + this.initialized);
    }

    /**
     * Hides only when the login state is not 4 at call time, so a hide that races with a switch
     * back to state 4 does not remove a view that should stay.
     */
    private void hideAssistIfNeeded(long delay, String reason) {
        String prefix = StringDecoder.decode(new byte[]{}, 113);
        LOG.d(StringDecoder.decode(new byte[]{}, 149), prefix + reason);
        if (LoginStateManager.getInstance().getState() != 4) {
            hideAssistViewInternal(this.context.getPackageName(), delay, reason);
        }
    }

    /**
     * Returns true only for session state 0. It throws when init has not run or the stored
     * context's package is not this app. States other than 0 and 2 are logged, with a toast when
     * requested, and states outside 0, 1 and 2 also post a reconnect. For example: 2 gives false
     * quietly, 1 gives false with a warning, and 3 gives false, a warning and a reconnect.
     */
    private boolean checkAndPrepare(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 22));
        }
        final int state = this.payManager.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.context, StringResources.getString(StringDecoder.decode(new byte[]{}, 40)), Toast.LENGTH_SHORT).show();
            }
            String prefix = StringDecoder.decode(new byte[]{}, 188);
            LOG.w(StringDecoderB.decode(new byte[]{}, 92), prefix + state, new Throwable());
        }
        if (!isCurrentApp(this.context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 106));
        }
        if (state != 0 && state != 2 && state != 1) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecoder.decode(new byte[]{}, 201) + state;
                    LOG.i(StringDecoderB.decode(new byte[]{}, 230), message);
                    UnionSdkManager.this.payManager.connect();
                }
            });
        }
        return state == 0;
    }

    /**
     * The user-facing variant: a session that is not ready shows a toast in addition to the log.
     */
    private boolean ensureSession() {
        return checkAndPrepare(true);
    }

    /**
     * Always posts, even on the main thread, so the work runs after the current call returns.
     * Before init there is no handler and the runnable is dropped.
     */
    private void runOnMainThread(Runnable runnable) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Must be called before any other entry point. Order matters: the handler exists before the
     * receiver and listeners are registered, and PayFlowController exists before the session can
     * report back. The session connects here only when StartupManager is enabled.
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo vivoConfigInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 129), StringDecoderB.decode(new byte[]{}, 74));
            return;
        }
        // The application context is stored so no activity is kept alive by this singleton.
        this.context = context.getApplicationContext();
        this.initialized = true;
        ConfigChecker.getInstance().init(context, appId, vivoConfigInfo);
        this.selfCheck = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.packageName = this.context.getPackageName();
        String prefix = StringDecoder.decode(new byte[]{}, 68);
        LOG.i(StringDecoder.decode(new byte[]{}, 52), prefix + this.packageName);
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.sdkHelper = new AppStateMonitor(this.context, this.appType);
        registerPackageReceiver();
        this.secretaryHelper = new PayFlowController(this.context);
        this.payManager = new SessionManager(this.context, appId, this.appType);
        if (StartupManager.getInstance().isEnabled()) {
            this.payManager.connect();
        }
        registerListeners();
    }

    private int getAppType() {
        return this.appType;
    }

    public void onServerEvent(String event) {
    }

    private String getPackageName() {
        return this.packageName;
    }

    /**
     * Reports a login to both the server and the account callbacks, since this path is not silent.
     */
    public void notifyLogin(PluginInfo pluginInfo) {
        sendLoginCommand(pluginInfo, false, StringDecoder.decode(new byte[]{}, 25));
    }

    /**
     * Shows the assist view and sends the stored login parameters to the server. A silent call
     * stops there. Otherwise the account callbacks get a login event, which needs a non-null
     * pluginInfo whenever any callback is registered, and a report is sent.
     */
    public void sendLoginCommand(PluginInfo pluginInfo, boolean silent, String reason) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 9) + silent);
        if (this.context == null) {
            return;
        }
        showAssistIfNeeded(StringDecoder.decode(new byte[]{}, 221));
        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(AccountDataManager.getInstance(this.context).getLoginParams(), silent);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLoginCommand);
        if (silent) {
            return;
        }
        notifyAccountResult(0, pluginInfo, -1);
        ReportUtils.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 246), new String[0]);
    }

    /**
     * Success path: code 0 goes to the callback found under the cp order number or the trans
     * number, chosen by the flag, and then the entry is removed. With no callback stored,
     * dispatchPayResult does nothing and no report is sent.
     */
    public void onOrderResult(OrderResultInfo orderResultInfo, boolean useCpOrderNumber) {
        LOG.d(StringDecoder.decode(new byte[]{}, 28), StringDecoderB.decode(new byte[]{}, 213) + orderResultInfo.toString());
        String orderKey = useCpOrderNumber ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        dispatchPayResult(0, orderResultInfo, this.pendingPayCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Parses the server's code like onSignPayResult, using -100 when it is empty or not a number.
     * The entry is removed even when no callback was waiting.
     */
    public void onOrderResultWithCode(OrderResultInfo orderResultInfo, String code, boolean useCpOrderNumber) {
        String prefix = StringDecoderB.decode(new byte[]{}, 166);
        String message = prefix + orderResultInfo.toString() + StringDecoder.decode(new byte[]{}, 27) + code;
        LOG.d(StringDecoder.decode(new byte[]{}, 214), message);
        String cpOrderNumber = useCpOrderNumber ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        VivoPayCallback vivoPayCallback = this.pendingPayCallbacks.get(cpOrderNumber);
        if (vivoPayCallback != null) {
            int resultCode;
            try {
                resultCode = !TextUtils.isEmpty(code) ? Integer.valueOf(code) : -100;
            } catch (NumberFormatException e) {
                LOG.i(StringDecoderB.decode(new byte[]{}, 58), e.toString());
                resultCode = -100;
            }
            dispatchPayResult(resultCode, orderResultInfo, vivoPayCallback);
        }
        removePayCallback(cpOrderNumber);
    }

    /**
     * Always reports -1 to the callback; the flag is only logged.
     */
    public void onOrderResultWithFlag(OrderResultInfo orderResultInfo, boolean flag, boolean useCpOrderNumber) {
        String prefix = StringDecoder.decode(new byte[]{}, 34);
        String message = prefix + orderResultInfo.toString() + StringDecoder.decode(new byte[]{}, 62) + flag;
        LOG.d(StringDecoderB.decode(new byte[]{}, 32), message);
        String cpOrderNumber = useCpOrderNumber ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        dispatchPayResult(-1, orderResultInfo, this.pendingPayCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    private void removePayCallback(String orderKey) {
        String prefix = StringDecoderB.decode(new byte[]{}, 132);
        LOG.d(StringDecoder.decode(new byte[]{}, 127), prefix + orderKey);
        this.pendingPayCallbacks.remove(orderKey);
    }

    /**
     * Answers locally for this app's own package and asks CommandServer for any other package.
     */
    public static int getAppTypeOf(Context context, String targetPackage) {
        if (isCurrentApp(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(targetPackage);
    }

    /**
     * False before init, because the stored package name is still empty.
     */
    private static boolean isCurrentApp(Context context) {
        String packageName = getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Dropped before init. Otherwise it is posted, and a session that is not ready shows a toast
     * and discards the role info.
     */
    public void reportRoleInfo(final VivoRoleInfo vivoRoleInfo) {
        if (this.context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    RoleInfoReportCommand roleInfoReportCommand = new RoleInfoReportCommand();
                    roleInfoReportCommand.setCommandParams(vivoRoleInfo);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), roleInfoReportCommand);
                }
            }
        });
    }

    /**
     * A null callback is ignored; the add is posted, so a callback registered just before a login
     * event may not receive it.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback vivoAccountCallback) {
        if (vivoAccountCallback == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.accountCallbacks == null) {
                    UnionSdkManager.this.accountCallbacks = new HashSet<>();
                }
                UnionSdkManager.this.accountCallbacks.add(vivoAccountCallback);
            }
        });
    }

    /**
     * Stores the exit callback, then confirms immediately unless the handler is a plugin client at
     * version 600 or above. In that case a jump of type 31 is sent and the answer comes back
     * through onExitCanceled or onExitConfirmed.
     */
    public void requestExit(final Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.exitCallback = vivoExitCallback;
                BasePluginClient handler = UnionSdkManager.this.payManager.getHandler();
                if (handler instanceof PluginServiceClient) {
                    if (((PluginServiceClient) handler).isBelow600()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                        return;
                    }
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 31, null));
                    return;
                }
                UnionSdkManager.this.exitCallback.onExitConfirm();
                UnionSdkManager.this.exitCallback = null;
            }
        });
    }

    /**
     * Fires cancel once and clears the slot; a reply with no waiting callback is only logged.
     */
    public void onExitCanceled(String reason) {
        String prefix = StringDecoder.decode(new byte[]{}, 164);
        LOG.d(StringDecoderB.decode(new byte[]{}, 123), prefix + reason);
        VivoExitCallback callback = this.exitCallback;
        if (callback != null) {
            callback.onExitCancel();
            this.exitCallback = null;
        }
    }

    /**
     * Sends status 20000 before confirming, so the server is told before the game starts shutting
     * down. Pending flow state is cleared even when no exit callback was waiting.
     */
    public void onExitConfirmed(String reason) {
        String prefix = StringDecoder.decode(new byte[]{}, 64);
        LOG.d(StringDecoder.decode(new byte[]{}, 185), prefix + reason);
        if (this.exitCallback != null) {
            setServiceStatus(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        PayFlowController checker = this.secretaryHelper;
        if (checker != null) {
            checker.clearPending();
        }
    }

    /**
     * Dropped before init. Plugin clients below 620 get an immediate (false, null, null) result
     * instead of a command.
     */
    public void requestCommunity(final VivoCommunityCallback vivoCommunityCallback) {
        if (this.context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.communityCallback = vivoCommunityCallback;
                    BasePluginClient handler = UnionSdkManager.this.payManager.getHandler();
                    if (handler instanceof PluginServiceClient && ((PluginServiceClient) handler).isBelow620()) {
                        UnionSdkManager.this.communityCallback.onCommunityResult(false, null, null);
                        UnionSdkManager.this.communityCallback = null;
                        return;
                    }
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), new RequestCommunityCommand());
                }
            }
        });
    }

    /**
     * Picks one of four jump paths from the login record and the client version. Logged in at 1540
     * or above uses an indirect command. Logged in at 600 to 1539 uses a URL jump with the package
     * name substituted. Not logged in at 1500 or above uses jump type 2. Everything else, for
     * example logged in at 500 or not logged in at 1400, opens a client activity with 26. It runs
     * on the calling thread and checks no session state.
     */
    public void openForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 199));
        boolean loggedIn = PluginRegistry.getInstance().findPluginByPackage(this.packageName) != null;
        if (loggedIn && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
                return;
            }
            HashMap<String, String> jumpParams = new HashMap<>();
            jumpParams.put(StringDecoderB.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 165));
            jumpParams.put(StringDecoderB.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 62));
            String url = StringDecoder.decode(new byte[]{}, 155).replace(StringDecoder.decode(new byte[]{}, 214), this.packageName);
            JumpUtils.jumpTo(getCurrentActivity(), url, this.packageName, jumpParams);
        } else if (!loggedIn && appVersionCode >= 1500) {
            HashMap<String, String> jumpParams = new HashMap<>();
            jumpParams.put(StringDecoderB.decode(new byte[]{}, 155), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, this.packageName, jumpParams);
        } else {
            HashMap<String, String> jumpParams = new HashMap<>();
            jumpParams.put(StringDecoderB.decode(new byte[]{}, 40), String.valueOf(26));
            jumpParams.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivity(), StringDecoder.decode(new byte[]{}, 246), this.context.getPackageName(), jumpParams);
        }
    }

    /**
     * Fires the stored community callback once and clears it; late or duplicate replies are
     * ignored.
     */
    public void onCommunityResult(boolean success, String result, String extra) {
        VivoCommunityCallback vivoCommunityCallback = this.communityCallback;
        if (vivoCommunityCallback != null) {
            vivoCommunityCallback.onCommunityResult(success, result, extra);
            this.communityCallback = null;
        }
    }

    /**
     * Codes 0 and 1 are delivered as a logout carrying that code; any other code only clears
     * pending flow state. Either way the assist view is hidden at once, and this needs a non-null
     * context.
     */
    public void handleLoginResult(int code) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 46), StringDecoderB.decode(new byte[]{}, 70) + code);
        if (code == 0 || code == 1) {
            notifyAccountResult(2, null, code);
        } else {
            PayFlowController checker = this.secretaryHelper;
            if (checker != null) {
                checker.clearPending();
            }
        }
        hideAssistViewInternal(this.context.getPackageName(), 0L, StringDecoderB.decode(new byte[]{}, 195));
    }

    /**
     * Generic request keyed by function name. Clients at version 640 or below get an immediate
     * result with a fixed code and empty data. Newer clients get the callback stored under the
     * function name and a command carrying function and params.
     */
    public void requestVivoUnion(final Context context, final String function, final String params, final VivoCallback vivoCallback) {
        String prefix = StringDecoderB.decode(new byte[]{}, 214);
        LOG.d(StringDecoderB.decode(new byte[]{}, 233), prefix + function);
        if (context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    if (Helpers.getAppVersionCode(context, StringDecoderB.decode(new byte[]{}, 244)) <= 640) {
                        vivoCallback.onCallbackResult(function, StringDecoderB.decode(new byte[]{}, 223), "");
                        return;
                    }
                    UnionSdkManager.this.pendingCallbacks.put(function, vivoCallback);
                    VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
                    vivoUnionCommand.setCommandParams(function, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), vivoUnionCommand);
                }
            }
        });
    }

    /**
     * The entry is removed even when no callback was stored, so a late duplicate reply finds
     * nothing.
     */
    public void onCallbackResult(String function, String code, String data) {
        VivoCallback vivoCallback = this.pendingCallbacks.get(function);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(function, code, data);
        }
        this.pendingCallbacks.remove(function);
    }

    /**
     * Clients with a version code from 1 to 639 fail immediately. A version code of 0 or below is
     * not treated as old, and the command is sent.
     */
    public void requestRealName(final Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.realNameCallback = vivoRealNameInfoCallback;
                    int appVersionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 134));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (UnionSdkManager.this.realNameCallback != null) {
                            UnionSdkManager.this.realNameCallback.onGetRealNameInfoFailed();
                            UnionSdkManager.this.realNameCallback = null;
                            return;
                        }
                        return;
                    }
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new GetRealNameInfoCommand());
                }
            }
        });
    }

    /**
     * An age of -1 means failure; any other value, including 0, is passed through as success.
     */
    public void onRealNameResult(boolean verified, int age) {
        VivoRealNameInfoCallback vivoRealNameInfoCallback = this.realNameCallback;
        if (vivoRealNameInfoCallback != null) {
            if (age == -1) {
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                vivoRealNameInfoCallback.onGetRealNameInfoSucc(verified, age);
            }
            this.realNameCallback = null;
        }
    }

    /**
     * Maps the verified string to a status: "true" in any letter case gives 1, and anything else,
     * including null, gives 2. It only acts when a fill-real-name callback is stored.
     */
    public void onRealNameStatusResult(String code, String verified) {
        String message = StringDecoderB.decode(new byte[]{}, 147) + code
                + StringDecoderB.decode(new byte[]{}, 81) + verified;
        LOG.d(StringDecoderB.decode(new byte[]{}, 27), message);
        if (this.fillRealNameCallback != null) {
            if (verified != null) {
                if (Boolean.parseBoolean(verified)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Callers must check that fillRealNameCallback is non-null; the status is reported before the
     * callback fires and is cleared.
     */
    private void notifyRealNameStatus(int status) {
        Context context = this.context;
        ReportUtils.reportWithParams(context, StringDecoderB.decode(new byte[]{}, 223), String.valueOf(status));
        this.fillRealNameCallback.onRealNameStatus(status);
        this.fillRealNameCallback = null;
    }

    /**
     * Result 0 is a login, 2 a logout carrying logoutCode, and any other value a cancel. The
     * default shared preference flag is true only for a login with a record. Each registered
     * callback is told in turn, and a login needs a non-null pluginInfo.
     */
    private void notifyAccountResult(int result, PluginInfo pluginInfo, int logoutCode) {
        if (this.context != null) {
            // commit() writes synchronously, so the flag is on disk before callbacks run.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean(StringDecoderB.decode(new byte[]{}, 41), result == 0 && pluginInfo != null).commit();
            if (pluginInfo != null) {
                AccountDataManager.getInstance(this.context).saveUid(pluginInfo.getDisplayId());
            }
        }
        HashSet<VivoAccountCallback> hashSet = this.accountCallbacks;
        if (hashSet != null) {
            for (VivoAccountCallback vivoAccountCallback : hashSet) {
                if (vivoAccountCallback == null) {
                    continue;
                } else {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 142), StringDecoderB.decode(new byte[]{}, 52) + vivoAccountCallback.toString());
                    if (result == 0) {
                        String authToken = pluginInfo.getAuthToken();
                        // Falls back to the default token when the record has no auth token.
                        if (TextUtils.isEmpty(authToken)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 74));
                            authToken = pluginInfo.getDefaultAuthToken();
                        }
                        vivoAccountCallback.onVivoAccountLogin(StringMasker.maskText(pluginInfo.getUserName()), pluginInfo.getOpenId(), authToken);
                        // Runs once per callback, so with several callbacks the same order
                        // parameters are set repeatedly.
                        PayManager.getInstance().setOrderParams(pluginInfo);
                    } else if (result == 2) {
                        vivoAccountCallback.onVivoAccountLogout(logoutCode);
                    } else {
                        vivoAccountCallback.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    /**
     * Requires a cp order number and marks the order as pushed by the SDK before paying. Otherwise
     * it fails with -1 at once, using a result built from the pay info.
     */
    public void payWithPushCheck(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            payAfterInit(activity, vivoPayInfo, vivoPayCallback);
            return;
        }
        dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * Same checks and flow as payWithPushCheck.
     */
    public void payWithSdkCheck(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        payWithPushCheck(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * Channel-specific counterpart of payWithPushCheck with the same cp order number requirement.
     */
    public void payWithSdkType(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int channelId) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            payWithType(activity, vivoPayInfo, vivoPayCallback, channelId);
            return;
        }
        dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * Requires a cp agreement number and marks the pay as withhold. It then still passes through
     * payWithPushCheck, so a cp order number is required as well.
     */
    public void payWithHoldCheck(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            vivoPayInfo.setWithHoldPay(true);
            payWithPushCheck(activity, vivoPayInfo, vivoPayCallback);
            return;
        }
        dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * Silently skips when either argument is null. Otherwise it calls the callback first and then
     * reports the code with the trans number.
     */
    public void dispatchPayResult(int code, OrderResultInfo orderResultInfo, VivoPayCallback vivoPayCallback) {
        if (orderResultInfo == null || vivoPayCallback == null) {
            return;
        }
        vivoPayCallback.onVivoPayResult(code, orderResultInfo);
        Context context = this.context;
        ReportUtils.reportWithParams(context, StringDecoder.decode(new byte[]{}, 188), null, String.valueOf(code), orderResultInfo.getTransNo());
    }

    /**
     * Parks as action 1 when the session is not ready. When ready, it lets PayFlowController
     * accept the order, stores the callback under the callback key before sending, picks a jump
     * type and sends the pay info. A second-number order on a client that fails checkPayVersion
     * returns without calling the callback.
     */
    public void payAfterInit(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // For app type 2 the registry's current package is set to the order's ext uid before the
        // posted work runs.
        if (this.appType == 2) {
            PluginRegistry.getInstance().setCurrentPackage(vivoPayInfo.getExtUid());
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.pendingAction = -1;
                    if (vivoPayInfo.hasSecondNum() && !UnionSdkManager.this.secretaryHelper.checkPayVersion(activity)) {
                        return;
                    }
                    if (UnionSdkManager.this.secretaryHelper.startPay(activity, vivoPayInfo, vivoPayCallback, UnionSdkManager.this.appType)) {
                        JumpCommand jumpCommand;
                        UnionSdkManager.this.reportPayStart();
                        UnionSdkManager.this.pendingPayCallbacks.put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        int appVersionCode = Helpers.getAppVersionCode(UnionSdkManager.this.context, StringDecoder.decode(new byte[]{}, 34));
                        // Jump types: withhold uses 45; no ext uid and no access openid uses 27
                        // for clients below 1500 (after unitConvert and client mode 0) or 39;
                        // anything else uses 3 with buildPayParams.
                        if (vivoPayInfo.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, UnionSdkManager.this.buildPayParams(vivoPayInfo));
                        } else if (TextUtils.isEmpty(vivoPayInfo.getExtUid()) && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (appVersionCode < 1500) {
                                vivoPayInfo.unitConvert();
                                BasePluginClient handler = UnionSdkManager.this.payManager.getHandler();
                                if (handler instanceof PluginServiceClient) {
                                    ((PluginServiceClient) handler).registerClientMode(0);
                                }
                                jumpCommand = new JumpCommand(activity, 27, vivoPayInfo.toMapParams());
                            } else {
                                jumpCommand = new JumpCommand(activity, 39, vivoPayInfo.toMapParams());
                            }
                        } else {
                            if (appVersionCode < 1500) {
                                int mode = 1;
                                // Old clients are told the app type as client mode, and 1 is used
                                // when the type is -1. For example, type 2 on version 1400 with an
                                // ext uid registers mode 2 and jumps with 3.
                                if (UnionSdkManager.this.appType != -1) {
                                    mode = UnionSdkManager.this.appType;
                                }
                                BasePluginClient handler = UnionSdkManager.this.payManager.getHandler();
                                if (handler instanceof PluginServiceClient) {
                                    ((PluginServiceClient) handler).registerClientMode(mode);
                                }
                            }
                            Map<String, String> payParams = UnionSdkManager.this.buildPayParams(vivoPayInfo);
                            jumpCommand = new JumpCommand(activity, 3, payParams);
                        }
                        UnionSdkManager.this.logPayInfo(vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportUtils.reportPayOrder(activity, vivoPayInfo);
                        return;
                    }
                    return;
                }
                UnionSdkManager.this.pendingAction = 1;
                UnionSdkManager.this.activity = activity;
                UnionSdkManager.this.payInfo = vivoPayInfo;
                UnionSdkManager.this.payCallback = vivoPayCallback;
                UnionSdkManager.this.showProgressDialog(activity);
            }
        });
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo) {
        String prefix = StringDecoder.decode(new byte[]{}, 129);
        LOG.d(StringDecoderB.decode(new byte[]{}, 112), prefix + vivoPayInfo);
    }

    /**
     * Channel-specific pay: the same readiness, parking (action 2) and version checks as
     * payAfterInit, with the channel id added to every parameter map. With an ext uid or access
     * openid, a jump of type 40 is built only for plugin clients.
     */
    public void payWithType(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int channelId) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.pendingAction = -1;
                    boolean hasExtUid = !TextUtils.isEmpty(vivoPayInfo.getExtUid());
                    if (vivoPayInfo.hasSecondNum() && !UnionSdkManager.this.secretaryHelper.checkPayVersion(activity)) {
                        return;
                    }
                    if (UnionSdkManager.this.secretaryHelper.startPayViaClient(activity, vivoPayInfo, vivoPayCallback, channelId, UnionSdkManager.this.appType, hasExtUid)) {
                        JumpCommand jumpCommand = null;
                        UnionSdkManager.this.reportPayStart();
                        UnionSdkManager.this.pendingPayCallbacks.put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        if (TextUtils.isEmpty(vivoPayInfo.getExtUid()) && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(UnionSdkManager.this.context, StringDecoder.decode(new byte[]{}, 9)) < 1500) {
                                vivoPayInfo.unitConvert();
                                Map<String, String> payParams = vivoPayInfo.toMapParams();
                                payParams.put(StringDecoderB.decode(new byte[]{}, 237), String.valueOf(channelId));
                                BasePluginClient handler = UnionSdkManager.this.payManager.getHandler();
                                if (handler instanceof PluginServiceClient) {
                                    ((PluginServiceClient) handler).registerClientMode(0);
                                    jumpCommand = new JumpCommand(activity, 27, payParams);
                                }
                            } else {
                                Map<String, String> payParams = vivoPayInfo.toMapParams();
                                payParams.put(StringDecoder.decode(new byte[]{}, 234), String.valueOf(channelId));
                                jumpCommand = new JumpCommand(activity, 39, payParams);
                            }
                        } else {
                            BasePluginClient handler = UnionSdkManager.this.payManager.getHandler();
                            Map<String, String> payParams = UnionSdkManager.this.buildPayParams(vivoPayInfo);
                            payParams.put(StringDecoder.decode(new byte[]{}, 14), String.valueOf(channelId));
                            if (handler instanceof PluginServiceClient) {
                                jumpCommand = new JumpCommand(activity, 40, payParams);
                            }
                        }
                        UnionSdkManager.this.logPayInfo(vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        ReportUtils.reportPayOrder(activity, vivoPayInfo);
                        return;
                    }
                    return;
                }
                UnionSdkManager.this.pendingAction = 2;
                UnionSdkManager.this.activity = activity;
                UnionSdkManager.this.payInfo = vivoPayInfo;
                UnionSdkManager.this.payCallback = vivoPayCallback;
                UnionSdkManager.this.payChannelId = channelId;
                UnionSdkManager.this.showProgressDialog(activity);
            }
        });
    }

    /**
     * A null callback makes the whole call a no-op, and null sign info fails with -3 straight
     * away. When ready: an invalid request fails with -3 and an unsupported withhold version with
     * -1. Otherwise the callback is stored by agreement number and a jump of type 49 is sent. When
     * not ready, the request is parked as action 5.
     */
    public void signPayWithCheck(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback signPayResultCallback) {
        if (signPayResultCallback == null) {
            return;
        }
        if (signPayInfo == null) {
            signPayResultCallback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.pendingAction = -1;
                    if (!signPayInfo.check()) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 3), signPayInfo.toString());
                        signPayResultCallback.onSignPayResult(-3, null);
                        return;
                    } else if (!UnionSdkManager.this.secretaryHelper.checkWithholdVersion(activity)) {
                        signPayResultCallback.onSignPayResult(-1, null);
                        return;
                    } else {
                        UnionSdkManager.this.pendingSignCallbacks.put(signPayInfo.getCpAgreementNo(), signPayResultCallback);
                        // An empty uid is filled from the login record's display id when one
                        // exists; otherwise it is sent empty.
                        if (TextUtils.isEmpty(signPayInfo.getUid())) {
                            PluginInfo pluginInfo = PluginRegistry.getInstance().findPluginByPackage(UnionSdkManager.this.getPackageName());
                            if (pluginInfo != null) {
                                signPayInfo.setUid(pluginInfo.getDisplayId());
                            }
                        }
                        JumpCommand jumpCommand = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        return;
                    }
                }
                UnionSdkManager.this.pendingAction = 5;
                UnionSdkManager.this.activity = activity;
                UnionSdkManager.this.signPayInfo = signPayInfo;
                UnionSdkManager.this.signPayCallback = signPayResultCallback;
                UnionSdkManager.this.showProgressDialog(activity);
            }
        });
    }

    /**
     * Each call takes the next number from the static sequence, so the first recharge in a process
     * gets "0". The callback is stored under that number, and clients below 622 fail with -1 at
     * once while the entry is removed. When not ready, the request is parked as action 3.
     */
    public void rechargeDirect(final Activity activity, final VivoRechargeInfo vivoRechargeInfo, final VivoPayCallback vivoPayCallback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.pendingAction = -1;
                    vivoRechargeInfo.setTransNo(String.valueOf(UnionSdkManager.nextTransNo()));
                    Map<String, String> rechargeParams = vivoRechargeInfo.toMapParams();
                    UnionSdkManager.this.pendingPayCallbacks.put(vivoRechargeInfo.getTransNo(), vivoPayCallback);
                    rechargeParams.put(StringDecoder.decode(new byte[]{}, 249), String.valueOf(true));
                    if (Helpers.getAppVersionCode(activity, StringDecoderB.decode(new byte[]{}, 61)) < 622) {
                        String transNo = vivoRechargeInfo.getTransNo();
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        UnionSdkManager unionSdkManager = UnionSdkManager.this;
                        unionSdkManager.dispatchPayResult(-1, orderResultInfo, unionSdkManager.pendingPayCallbacks.get(transNo));
                        UnionSdkManager.this.pendingPayCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 13, rechargeParams);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    return;
                }
                UnionSdkManager.this.pendingAction = 3;
                UnionSdkManager.this.activity = activity;
                UnionSdkManager.this.rechargeInfo = vivoRechargeInfo;
                UnionSdkManager.this.payCallback = vivoPayCallback;
                UnionSdkManager.this.showProgressDialog(activity);
            }
        });
    }

    /**
     * Returns the current value and then increments, giving 0, 1, 2 and so on; the shared counter
     * is read and written without a lock.
     */
    public static int nextTransNo() {
        int seq = transNoSeq;
        transNoSeq = seq + 1;
        return seq;
    }

    /**
     * Updates the cached position used by showAssistIfNeeded and persists it, so the next process
     * starts from the same spot.
     */
    public void saveScreenSize(int x, int y) {
        if (this.screenSize == null) {
            this.screenSize = new int[2];
        }
        int[] position = this.screenSize;
        position[0] = x;
        position[1] = y;
        AccountDataManager.getInstance(this.context).saveAssistPosition(x, y);
    }

    /**
     * Mutates the pay info before building its map. App type 1 copies uid, ext uid and token from
     * the login record, and type 2 copies ext uid into uid. Other types are logged as an error and
     * passed through. The added openId entry is null unless type 1 found a record.
     */
    private Map<String, String> buildPayParams(VivoPayInfo vivoPayInfo) {
        String openId = null;
        if (this.appType == 1) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().findPluginByPackage(this.packageName);
            if (pluginInfo != null) {
                openId = pluginInfo.getOpenId();
                vivoPayInfo.setUid(pluginInfo.getDisplayId());
                vivoPayInfo.setExtUid(pluginInfo.getOpenId());
                vivoPayInfo.setToken(pluginInfo.getToken());
            }
        } else if (this.appType == 2) {
            vivoPayInfo.setUid(vivoPayInfo.getExtUid());
        } else {
            LOG.e(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 21));
        }
        Map<String, String> payParams = vivoPayInfo.toMapParams();
        payParams.put(StringDecoderB.decode(new byte[]{}, 163), openId);
        return payParams;
    }

    /**
     * The callback is stored first so that onVibrateStatus can answer synchronously: 1 when the
     * session is not ready, 2 when withhold is unsupported, and otherwise the server's reply.
     */
    public void queryVibrateStatus(final VibrateStatusCallback vibrateStatusCallback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.vibrateStatusCallback = vibrateStatusCallback;
                if (!UnionSdkManager.this.ensureSession()) {
                    UnionSdkManager.this.onVibrateStatus(1);
                } else if (!UnionSdkManager.this.secretaryHelper.supportsWithhold()) {
                    UnionSdkManager.this.onVibrateStatus(2);
                } else {
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), new QueryVibrateEnableStatusCommand());
                }
            }
        });
    }

    /**
     * Delivers once and clears the slot, so a later status without a new query is ignored.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback vibrateStatusCallback = this.vibrateStatusCallback;
        if (vibrateStatusCallback != null) {
            vibrateStatusCallback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }

    /**
     * A null handler throws. A ready session with jump support registers the secretary, a ready
     * session without support answers (false, 2), and a session that is not ready answers (false,
     * 1). It runs on the calling thread and shows no toast.
     */
    public void setSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler != null) {
            this.secretaryHandler = secretaryHandler;
            if (checkAndPrepare(false)) {
                if (!this.secretaryHelper.supportsJumpPay()) {
                    this.secretaryHandler.onSecretaryEnable(false, 2);
                    return;
                } else {
                    registerSecretary();
                    return;
                }
            }
            this.secretaryHandler.onSecretaryEnable(false, 1);
            return;
        }
        throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 76));
    }

    public void onSecretaryEnable(boolean enabled, int code) {
        SecretaryHandler secretaryHandler = this.secretaryHandler;
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enabled, code);
        }
    }

    /**
     * Checks readiness on the calling thread. When ready, it posts the work to pre-register a
     * PluginInfo under this package and then send the register-login command. When not ready, it
     * parks as action 4 with the dialog shown.
     */
    public void registerAccount(final Activity activity, final String name, final String phone, final String code, final String extra) {
        if (this.context == null) {
            return;
        }
        if (ensureSession()) {
            this.pendingAction = -1;
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setName(name);
            pluginInfo.setPhone(phone);
            pluginInfo.setCode(code);
            pluginInfo.setExtra(extra);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(UnionSdkManager.this.context.getPackageName(), pluginInfo, null);
                    RegisterLoginCommand registerLoginCommand = new RegisterLoginCommand();
                    registerLoginCommand.setCommandParams(name, phone, code, extra);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), registerLoginCommand);
                }
            });
            return;
        }
        this.pendingAction = 4;
        showProgressDialog(activity);
        this.pendingRegisterName = name;
        this.activity = activity;
        this.pendingRegisterPhone = phone;
        this.pendingRegisterCode = code;
        this.pendingRegisterExtra = extra;
    }

    /**
     * Only FORUM and SECRETARY are handled; other types are ignored without a log.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 95), StringDecoderB.decode(new byte[]{}, 39));
            return;
        }
        if (this.context == null) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 21));
            return;
        }
        switch (type) {
            case FORUM:
                openForum();
                break;
            case SECRETARY:
                showSecretaryView();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog for a parked request, replacing any earlier one. After 3 s it
     * dismisses itself and shows a toast if the session still is not in state 0, so a failed init
     * never leaves the dialog up.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog(activity);
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(StringResources.getString(StringDecoderB.decode(new byte[]{}, 188)));
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.dismissProgressDialog(activity);
                if (UnionSdkManager.this.payManager == null || UnionSdkManager.this.payManager.getState() == 0) {
                    return;
                }
                Toast.makeText(UnionSdkManager.this.context, StringResources.getString(StringDecoderB.decode(new byte[]{}, 224)), Toast.LENGTH_SHORT).show();
            }
        }, 3000L);
    }

    /**
     * Dismisses whatever dialog is stored, even one created for another activity, as long as the
     * given activity is non-null and not finishing.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void clearMessageCountListener() {
        this.messageCountListener = null;
    }

    /**
     * Forwards a count to the listener stored by sendCommandForResult; nothing happens when it has
     * been cleared.
     */
    public void notifyPayResult(int count) {
        ResultCallback listener = this.messageCountListener;
        if (listener != null) {
            listener.onResult(count);
        }
    }

    /**
     * Reads the value from SdkSettings on each call, using the context set by init.
     */
    public String getFeatureValue() {
        return SdkSettings.getInstance(this.context).getConfigValue();
    }

    /**
     * Gated by a ready session and by withhold support; otherwise the effect is dropped with a
     * toast or a warning.
     */
    public void showGameVibrate(final int effectId) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    if (!UnionSdkManager.this.secretaryHelper.supportsWithhold()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 169));
                        return;
                    }
                    GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
                    gameVibrateCommand.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), gameVibrateCommand);
                }
            }
        });
    }

    /**
     * Uses the same gates as showGameVibrate, so a cancel on an unsupported client is only logged.
     */
    public void cancelVibrate() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.ensureSession()) {
                    if (!UnionSdkManager.this.secretaryHelper.supportsWithhold()) {
                        LOG.w(StringDecoderB.decode(new byte[]{}, 246), StringDecoderB.decode(new byte[]{}, 86));
                        return;
                    }
                    CancelVibrateCommand cancelVibrateCommand = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.context.getPackageName(), cancelVibrateCommand);
                }
            }
        });
    }

    /**
     * Both delegations need init to have created PayFlowController.
     */
    public void onPayStateChanged(boolean first, boolean second, int value) {
        this.secretaryHelper.onPayStateChanged(first, second, value);
    }

    public void handleResult(int code, boolean flag) {
        this.secretaryHelper.handleResult(code, flag);
    }

    /**
     * Tells every account callback that login was cancelled and reports it; the reason is not
     * used.
     */
    public void onLoginCanceled(String reason) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 175), StringDecoderB.decode(new byte[]{}, 129));
        notifyAccountResult(1, null, -1);
        ReportUtils.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 16), new String[0]);
    }

    /**
     * Does not send anything itself: it caches the command under the key for later dispatch and
     * keeps one listener, replacing any earlier one.
     */
    public void sendCommandForResult(BaseCommand baseCommand, ResultCallback resultCallback, String key) {
        this.messageCountListener = resultCallback;
        CommandCache.getInstance().put(key, baseCommand);
    }

    /**
     * Same caching as sendCommandForResult, but the listener receives pay info through
     * notifyPayListener.
     */
    public void sendCommandWithListener(BaseCommand baseCommand, PayInfoListener listener, String key) {
        this.payResultListener = listener;
        CommandCache.getInstance().put(key, baseCommand);
    }

    public void notifyPayListener(VivoPayInfo vivoPayInfo) {
        PayInfoListener listener = this.payResultListener;
        if (listener != null) {
            listener.onPayInfo(vivoPayInfo);
        }
    }

    private void reportPayStart() {
        Context context = this.context;
        ReportUtils.reportWithParams(context, StringDecoder.decode(new byte[]{}, 61), StringDecoderB.decode(new byte[]{}, 221));
    }

    /**
     * An unsupported client version is reported and disables miss-order handling. Otherwise a
     * context is required and a null handler throws. A session that is not ready parks as action 6
     * and replaces the stored handler. A ready session keeps any handler already stored and
     * creates the manager right away.
     */
    public void startMissOrderCheck(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (!this.secretaryHelper.isSupportedVersion(context)) {
            ReportUtils.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 218), new String[0]);
            this.commandReady = false;
            LOG.e(StringDecoderB.decode(new byte[]{}, 22), StringDecoderB.decode(new byte[]{}, 59));
        } else if (this.context != null) {
            if (missOrderEventHandler == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 236));
            }
            if (!ensureSession()) {
                this.pendingAction = 6;
                this.missOrderHandler = missOrderEventHandler;
                LOG.i(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 89));
                return;
            }
            this.pendingAction = -1;
            if (this.missOrderHandler == null) {
                this.missOrderHandler = missOrderEventHandler;
            }
            initAccountManager();
        } else {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 72));
        }
    }

    /**
     * Null or empty lists are only logged. The completion is posted to the manager, and a report
     * goes out with the order numbers joined by a separator, for example [a, b, c] becomes a,
     * separator, b, separator, c. The report label depends on whether the manager knows any of the
     * numbers.
     */
    public void reportMissOrders(final List<String> transNos) {
        if (transNos != null && !transNos.isEmpty()) {
            if (!this.commandReady) {
                LOG.e(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 104));
            } else if (this.accountManager != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionSdkManager.this.accountManager.sendCompleteOrder(transNos);
                    }
                });
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < transNos.size(); i++) {
                    sb.append(transNos.get(i));
                    if (i < transNos.size() - 1) {
                        sb.append(StringDecoderB.decode(new byte[]{}, 43));
                    }
                }
                boolean containsTransNo = this.accountManager.containsTransNo(transNos);
                if (!TextUtils.isEmpty(sb.toString())) {
                    ReportUtils.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 48),
                            containsTransNo ? StringDecoderB.decode(new byte[]{}, 248) : StringDecoder.decode(new byte[]{}, 177),
                            sb.toString());
                }
            } else {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 75));
            }
        } else {
            LOG.e(StringDecoderB.decode(new byte[]{}, 245), StringDecoderB.decode(new byte[]{}, 156));
        }
    }

    /**
     * Does nothing until initAccountManager has created the manager.
     */
    public void handleMissOrders(String orders) {
        MissOrderManager missOrderManager = this.accountManager;
        if (missOrderManager != null) {
            missOrderManager.handleMissOrders(orders);
        }
    }
}
