/*
 * Turns commands into calls on the bound service of the current plugin client, and turns each
 * answer's code and JSON into a fresh Callback run on the main thread. init stores the context
 * that callbacks receive. onInvokerChanged sets the client and flushes CommandCache once a service
 * is bound. A static table maps each answer code to its Callback class.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.StatusCallback;
import com.vivo.unionsdk.auth.CommandCache;
import com.vivo.unionsdk.plugin2.BasePluginClient;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;

/**
 * The SDK's side of the command link to the game service app: sends BaseCommands through the bound
 * service and runs the service app's answers as Callbacks, found by their code.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Passed as the last argument of every doCommand call.
     */
    private static final int SDK_VERSION = 4771;
    private static final CommandClient INSTANCE = new CommandClient();
    /**
     * Maps answer codes to Callback classes; it is filled once in the static block, and a code
     * without an entry is logged and dropped.
     */
    private static final SparseArray<Class<? extends Callback>> CALLBACKS = new SparseArray<>();

    static {
        register(LoginResultCallback.CODE, LoginResultCallback.class);
        register(LoginCancelCallback.CODE, LoginCancelCallback.class);
        register(LogoutCallback.CODE, LogoutCallback.class);
        register(PayResultCallback.CODE, PayResultCallback.class);
        register(ExitCallback.CODE, ExitCallback.class);
        register(RealNameCallback.CODE, RealNameCallback.class);
        register(MissOrderCallback.CODE, MissOrderCallback.class);
        register(ClientCheckCallback.CODE, ClientCheckCallback.class);
        register(50202, StatusCallback.class);
        register(50203, PayCallback.class);
    }

    private Context context;
    private BasePluginClient invoker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    private static void register(int code, Class<? extends Callback> cls) {
        CALLBACKS.put(code, cls);
    }

    public void init(Context context) {
        // Only the first non-null context is kept, preferring its application context, and that
        // context is later handed to every Callback.
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The connected client changed: commands cached for it go out now. */
    public void onInvokerChanged(BasePluginClient client) {
        // Set before the check so that isConnected sees the new client; a client without a bound
        // service leaves the cache queued.
        this.invoker = client;
        if (isConnected()) {
            CommandCache.getInstance().flush();
        }
    }

    public boolean isConnected() {
        // Connected means the client is a PluginServiceClient with a non-null service; any other
        // client type counts as disconnected.
        return invoker instanceof PluginServiceClient && ((PluginServiceClient) invoker).getService() != null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            LOG.w(TAG, "no command to send");
            return;
        }
        // Commands meant for any other client type are logged and dropped, not cached.
        if (!(invoker instanceof PluginServiceClient)) {
            LOG.w(TAG, "not connected to the service app, dropped " + command.getCommandKey());
            return;
        }
        PluginServiceClient client = (PluginServiceClient) invoker;
        ExecuteServiceAIDL service = client.getService();
        // When no service is bound, the command goes to the client's executeCommand instead of the
        // remote call.
        if (service == null) {
            client.executeCommand(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (RemoteException e) {
            LOG.e(TAG, "send failed: " + command.getCommandKey(), e);
            // A remote failure falls back to the same executeCommand path used when no service is
            // bound.
            client.executeCommand(command);
        }
    }

    public boolean checkApkAbility(String abilityKey) {
        if (invoker instanceof PluginServiceClient) {
            ExecuteServiceAIDL service = ((PluginServiceClient) invoker).getService();
            if (service != null) {
                try {
                    return service.checkApkAbility(abilityKey, null, null);
                } catch (RemoteException e) {
                    LOG.e(TAG, "ability check failed", e);
                }
            }
        }
        // Returns false when there is no bound service or when the remote check throws.
        return false;
    }

    /** An answer of the service app: runs its Callback on the main thread. */
    public void onReceiveServerCommand(int code, String json, final boolean direct) {
        Class<? extends Callback> cls = CALLBACKS.get(code);
        if (cls == null) {
            LOG.w(TAG, "no callback for code " + code);
            return;
        }
        final Callback callback;
        try {
            // Builds a new instance for each answer through the no-argument constructor; a class
            // that cannot be built this way is logged and the answer dropped.
            callback = cls.newInstance();
        } catch (Exception e) {
            LOG.e(TAG, "can't create callback " + cls, e);
            return;
        }
        // Parameters are parsed on the calling thread; only doExec is posted to the main looper,
        // so it runs after this method returns and in the order the answers arrived.
        callback.setParams(json);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The context is the one stored by init, or null if init never received one.
                callback.doExec(context, direct);
            }
        });
    }
}
