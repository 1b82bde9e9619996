/*
 * Connects the app to a remote plugin service over binder IPC and passes login and payment results
 * from that service to UnionSdkManager on the main thread. start() launches an activity when
 * Helpers.isVivoMobile() is false, then binds the service after 100 ms; a failed bind goes to
 * retryConnect, which makes up to three more attempts and then reports state 3. Once connected,
 * sdkVersion decides between the older three-callback registration (below 600) and registering an
 * IClient stub plus a process-death token. After a disconnect, the reconnecting flag makes the
 * next connection resend a reconnect command, restore login state from PluginRegistry and replay
 * the pending command, instead of reporting state 0.
 */
package com.vivo.unionsdk.plugin2;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceClient extends BasePluginClient {

    /**
     * Set only after startActivity succeeds, so one retry run launches the activity at most once;
     * cleared when that run ends in success or in giving up.
     */
    private boolean activityLaunched = false;
    
    /**
     * Remote SDK version from the constructor; it is compared against 600 for the registration
     * style and against 620 in isBelow620.
     */
    private int sdkVersion = 0;
    /**
     * Bound to the context's main looper; every callback stub below posts its work here rather
     * than running it on the binder thread.
     */
    private Handler handler;

    /**
     * True from onServiceDisconnected until the next successful registration, so it tells a
     * reconnection apart from the first connection.
     */
    private boolean reconnecting = false;

    /**
     * Last command given to executeCommand; it is sent only from the reconnection branch of
     * onServiceConnected.
     */
    private BaseCommand pendingCommand = null;

    /**
     * Bind attempts in the current retry run; both ending branches of retryConnect reset it to 0.
     */
    private int retryCount;

    /**
     * Null before the first connection and after a disconnect, so getService and
     * registerClientMode can see null.
     */
    private ExecuteServiceAIDL service;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            service = ExecuteServiceAIDL.Stub.asInterface(iBinder);
            try {
                // Below 600 the service gets the three callback stubs and the current screen
                // orientation; otherwise it gets the command-based IClient stub, with the same
                // constant that registerClientMode uses.
                if (getSdkVersion() < 600) {
                    service.registerCallBack(context.getPackageName(), accountCallback, payCallback,
                            context.getResources().getConfiguration().orientation, singlePayCallback);
                } else {
                    service.registerClient(client, context.getPackageName(), appKey, clientMode,
                            4771);
                    // A fresh Binder is handed over with the package name as a token that belongs
                    // to this client process.
                    service.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 54) + activityLaunched
                        + StringDecoder.decode(new byte[]{}, 93) + retryCount);
                // Registration failed, so another bind run starts, and the early return leaves
                // reconnecting unchanged and reports no state.
                retryConnect();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecoder.decode(new byte[]{}, 36), StringDecoderB.decode(new byte[]{}, 38) + reconnecting);
            if (!reconnecting) {
                // Only a first connection reports state 0; a reconnection restores the remote
                // side's state instead.
                stateListener.onStateChanged(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new
                        ClientReconnectRemoteCommand());
                // Login state is restored only when the registry holds an entry for this package;
                // without one, only the reconnect command and any pending command are sent.
                PluginInfo pluginInfo = PluginRegistry.getInstance().findPluginByPackage(context.getPackageName());
                if (pluginInfo != null) {
                    LOG.d(StringDecoderB.decode(new byte[]{}, 244),
                            StringDecoder.decode(new byte[]{}, 186) + pluginInfo.getAccountId());
                    RestoreLoginStateCommand  loginStateCommand = new RestoreLoginStateCommand();
                    loginStateCommand.setCommandPrams(pluginInfo);
                    // When the entry carries a plugin id, the matching parent entry is attached as
                    // well, if the registry has it.
                    if(pluginInfo.hasPluginId()){
                        PluginInfo parentPlugin = PluginRegistry.getInstance().getPluginById(pluginInfo.getPluginId());
                        if(parentPlugin != null){
                            LOG.d(StringDecoderB.decode(new byte[]{}, 244),
                                    StringDecoderB.decode(new byte[]{}, 22) + parentPlugin.getAccountId());
                            loginStateCommand.addParentParam(parentPlugin);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), loginStateCommand);
                }
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                }
            }
            // Cleared here so a later connection without a disconnect in between counts as a first
            // connection again.
            reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android reports this when the service process dies and keeps the binding, calling
            // onServiceConnected again if the service restarts; that call then takes the
            // reconnection branch.
            LOG.i(StringDecoderB.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 57) + componentName);
            PluginServiceClient.this.service = null;
            reconnecting = true;
            UnionSdkManager.getInstance().flushPendingPayments();
        }
    };

    public PluginServiceClient(Context context, String appKey, int clientMode, int sdkVersion,
                               StateListener stateListener) {
        super(context, appKey, clientMode, stateListener);
        this.sdkVersion = sdkVersion;
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Binds with an explicit action, package and component, and BIND_AUTO_CREATE starts the
     * service if needed; the boolean is bindService's result, false when the service can't be
     * bound.
     */
    private boolean bindPluginService() {
        Intent startIntent = new Intent(StringDecoderB.decode(new byte[]{}, 5));
        startIntent.setPackage(StringDecoderB.decode(new byte[]{}, 13));
        ComponentName cm = new ComponentName(StringDecoderB.decode(new byte[]{}, 112),
                StringDecoder.decode(new byte[]{}, 52));
        startIntent.setComponent(cm);
        return context.bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchActivity() {
        try {
            Intent activityIntent = new Intent();
            activityIntent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 8),
                    StringDecoder.decode(new byte[]{}, 91)));
            // NEW_TASK is required because the context may not be an Activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            activityLaunched = true;
        } catch (Exception e) {
            // Any failure is logged and swallowed; activityLaunched stays false, so the next retry
            // attempt tries the launch again.
            LOG.e(StringDecoderB.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 180));
        }
    }

    /**
     * Recursive: with retryCount at 0, failed binds raise it to 1, 2, then 3, and the third
     * failure resets the counters and reports state 3 to the listener. A success at any attempt
     * resets the counters and leaves the rest to onServiceConnected.
     */
    private void retryConnect() {
        if (!activityLaunched) {
            launchActivity();
        }
        retryCount++;
        if (bindPluginService()) {
            activityLaunched = false;
            retryCount = 0;
        } else if (retryCount < 3) {
            retryConnect();
        } else {
            activityLaunched = false;
            retryCount = 0;
            if (stateListener != null) {
                stateListener.onStateChanged(3);
            }
        }
    }

    public boolean isBelow620() {
        return sdkVersion < 620;
    }

    @Override
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // The activity is launched before binding only on devices where Helpers.isVivoMobile()
        // returns false.
        if (!Helpers.isVivoMobile()) {
            launchActivity();
        }
        // The first bind runs on the main thread 100 ms later; only when it fails does
        // retryConnect make its up-to-three further attempts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bindSuccess = bindPluginService();
                LOG.i(StringDecoder.decode(new byte[]{}, 224), StringDecoderB.decode(new byte[]{}, 190) + sdkVersion
                        + StringDecoder.decode(new byte[]{}, 238) + bindSuccess);
                if (!bindSuccess && retryCount < 3) {
                    retryConnect();
                }
            }
        }, 100);
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Commands from the server are forwarded straight to CommandClient on the binder thread, with
     * no hop to the handler.
     */
    private IClient client = new IClient.Stub() {
        @Override
        public void doCommandCallback(int cmdCode, String jsonStr) {
            CommandClient.getInstance().onReceiveServerCommand(cmdCode, jsonStr, true);
        }
    };

    /**
     * Returns null when not connected, so callers must check before calling the service.
     */
    public ExecuteServiceAIDL getService() {
        return service;
    }

    public boolean isBelow600(){
        return sdkVersion < 600;
    }

    /**
     * Registered only when sdkVersion is below 600; it turns login results into a PluginInfo
     * registered for this package.
     */
    private IAccountCallBack accountCallback = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(final String minVersion, final String accountId, final String token) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 221), StringDecoderB.decode(new byte[]{}, 122));
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setMinVersion(minVersion);
            pluginInfo.setAccountId(accountId);
            pluginInfo.setToken(token);
            // Results are captured in final locals and handled on the main thread, where the
            // registry entry is stored before UnionSdkManager is notified.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), pluginInfo, null);
                    UnionSdkManager.getInstance().notifyLogin(pluginInfo);
                }
            });

        }

        @Override
        public void loginCancel() {
            LOG.i(StringDecoderB.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 49));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCanceled(StringDecoderB.decode(new byte[]{}, 64));
                }
            });
        }

        // An update cancel goes to the same onLoginCanceled call as a login cancel, with a
        // different argument.
        @Override
        public void updateCancel() {
            LOG.i(StringDecoderB.decode(new byte[]{}, 153), StringDecoderB.decode(new byte[]{}, 71));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCanceled(StringDecoderB.decode(new byte[]{}, 45));
                }
            });
        }
    };

    private IPayAndRechargeCallBack payCallback = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String resultMsg, String respCode,
                              String payway) {
            LOG.i(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 220) + transNo
                    + StringDecoder.decode(new byte[]{}, 152) + resultMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();
                    // Success goes to onOrderResult; a failure whose message equals one specific
                    // decoded string goes to onOrderResultWithFlag, and any other failure passes
                    // its message to onOrderResultWithCode.
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onOrderResult(resultInfo, false);
                    } else {
                        if (StringDecoderB.decode(new byte[]{}, 56).equals(resultMsg)) {
                            UnionSdkManager.getInstance().onOrderResultWithFlag(resultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onOrderResultWithCode(resultInfo, resultMsg, false);
                        }
                    }
                }
            });

        }

        @Override
        public void rechargeResult(String resultCode, final boolean isSuccess, final String resultMsg, String
                respCode, String payway) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 154) + resultMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        // Recharges carry no transaction number here, so each branch passes null
                        // order info.
                        UnionSdkManager.getInstance().onOrderResult((OrderResultInfo) null, false);
                    } else {
                        if (StringDecoderB.decode(new byte[]{}, 85).equals(resultMsg)) {
                            UnionSdkManager.getInstance().onOrderResultWithFlag(null, false, false);
                        } else {
                            UnionSdkManager.getInstance().onOrderResultWithCode(null, resultMsg, false);
                        }
                    }
                }
            });
        }
    };

    private ISinglePayCallBack singlePayCallback = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String resultCode, final boolean isSuccess, final String resultMsg, String
                respCode, String payway) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 114), StringDecoderB.decode(new byte[]{}, 202) + resultCode
                    + StringDecoderB.decode(new byte[]{}, 25) + resultMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The single-pay callback uses resultCode as the transaction number, then
                    // branches the same way as payResult above.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder()
                            .transNo(resultCode)
                            .build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onOrderResult(resultInfo, false);
                    } else {
                        if (StringDecoderB.decode(new byte[]{}, 179).equals(resultMsg)) {
                            UnionSdkManager.getInstance().onOrderResultWithFlag(resultInfo, false, false);
                        } else {
                            UnionSdkManager.getInstance().onOrderResultWithCode(resultInfo, resultMsg, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Stores the command and starts a new bind run even if already connected; the command reaches
     * the server only when a later onServiceConnected takes the reconnection branch.
     */
    public void executeCommand(BaseCommand baseCommand) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 240), StringDecoderB.decode(new byte[]{}, 244) + baseCommand);
        pendingCommand = baseCommand;
        retryConnect();
    }

    public void registerClientMode(int clientMode) {
        try {
            this.clientMode = clientMode;
            // When service is null the call throws, the catch logs it, and the new clientMode is
            // still kept for the next registration in onServiceConnected.
            service.registerClient(client, context.getPackageName(), appKey, this.clientMode, 4771);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 17) + e);
        }
    }

}
