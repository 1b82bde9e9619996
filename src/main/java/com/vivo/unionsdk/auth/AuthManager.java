/*
 * Runs one authentication request at a time from an Activity and relays its outcome. authenticate
 * stores the callback, activity and appKey, and looks up plugin details for the activity's
 * package. It then fills the shared params map and either binds a PluginServiceClient, whose
 * onStateChanged later starts SdkContext, or starts SdkContext at once when the dynamic client is
 * disabled. onVerifyOk and onVerifyFailed notify the callback, report the outcome and drop the
 * per-request references. sendCommand and checkApkAbility2 go through the bound AIDL service or
 * through CommandClient, as useDynamicClient decides, and setToken must be called before
 * authenticate for the token to reach params and SdkContext.
 */
package com.vivo.unionsdk.auth;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.plugin2.BasePluginClient;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthManager implements BasePluginClient.StateListener {
    private Activity activity;
    private AuthenticCallback callback;
    private PluginServiceClient serviceConnection;

    private String appKey;
    private String token;
    private String pluginName;
    private String pluginVersion;
    /**
     * Set by authenticate and cleared only by the delayed runnable, never by a verification
     * result.
     */
    private boolean verifying = false;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; that thread needs a Looper or construction throws.
     */
    private Handler handler = new Handler();
    /**
     * One map reused across requests: each authenticate overwrites the same three entries, and
     * getParams hands out this live map rather than a copy.
     */
    private HashMap<String, String> params = new HashMap<>();


    /**
     * Class initialization creates the instance lazily on the first getInstance call, and the JVM
     * runs that initialization once.
     */
    public static class AuthManagerHolder {
        static AuthManager INSTANCE = new AuthManager();
    }

    public static AuthManager getInstance() {
        return AuthManagerHolder.INSTANCE;
    }

    private AuthManager() {

    }

    /**
     * Returns null both when no client was created and when the client has not yet bound its
     * service.
     */
    private ExecuteServiceAIDL getService() {
        if (serviceConnection != null && serviceConnection.getService() != null) {
            return serviceConnection.getService();
        }
        return null;
    }

    /**
     * Clears only per-request state; appKey, token, the plugin fields and params carry over into
     * the next request.
     */
    private void reset() {
        activity = null;
        serviceConnection = null;
        callback = null;
        UnionSdkManager.getInstance().clearMessageCountListener();
        UnionSdkManager.getInstance().clearPayResultListener();
    }

    public void onVerifyFailed(int reason) {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 186), StringDecoder.decrypt2(new byte[]{}, 41) + reason);
        if (callback != null) {
            callback.verifyFailed(reason);
        }
        ReportUtils.reportWithParams(activity, StringDecoder.decrypt2(new byte[]{}, 190), new String[]{String.valueOf(reason)});
        reset();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Called by the PluginServiceClient created in initService. Any nonzero state drops the
     * connection, so getService returns null afterward, but SdkContext still starts in either case
     * with the stored fields.
     */
    @Override
    public void onStateChanged(int state) {
        if (state != 0) {
            serviceConnection = null;
        }
        SdkContext.create(callback, activity, appKey, token, pluginName, pluginVersion).start();
    }

    /**
     * When no plugin matches, pluginName and pluginVersion keep what the previous request left, or
     * null on the first call.
     */
    private void loadPluginInfo(String pkg) {
        PluginInfo info = PluginRegistry.getInstance().findPluginByPackage(pkg);
        if (info != null) {
            pluginName = info.getDisplayId();
            pluginVersion = info.resolvePackageName();
        }
    }

    public void authenticate(AuthenticCallback cb, Activity activity, String appKey) {
        // Example: of calls at 0 ms and 500 ms only the first runs, while a call at 1200 ms runs
        // again even if the first has no result yet.
        if (verifying) {
            return;
        }
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 113), StringDecoder.decrypt2(new byte[]{}, 158) + activity.getPackageName());
        // block repeated calls for one second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                verifying = false;
            }
        }, 1000);
        this.verifying = true;
        callback = cb;
        this.activity = activity;
        this.appKey = appKey;
        loadPluginInfo(activity.getPackageName());

        // Runs after loadPluginInfo so the plugin entries are current; the token entry is whatever
        // setToken last stored.
        fillParams();
        ReportUtils.reportWithParams(activity, StringDecoderB.decrypt(new byte[]{}, 119), new String[0]);
        initService(activity);

        // A non-null connection means SdkContext is started from onStateChanged instead of here.
        if (serviceConnection == null) {
            SdkContext.create(cb, activity, appKey, token, pluginName, pluginVersion).start();
        }
    }

    private void initService(Context context) {
        if (useDynamicClient()) {
            int engineVersion = Helpers.getAppVersionCode(context, StringDecoderB.decrypt(new byte[]{}, 251));
            serviceConnection = new PluginServiceClient(context, StringDecoder.decrypt2(new byte[]{}, 68), 1, engineVersion, this);
            serviceConnection.start();
            CommandClient.getInstance().init(context);
        } else {
            serviceConnection = null;
        }
    }

    /**
     * Does nothing when no service is bound; a RemoteException is logged and not rethrown.
     */
    private void sendCommandLocal(String uri, BaseCommand command) {
        try {
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), uri, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(StringDecoder.decrypt2(new byte[]{}, 70), StringDecoderB.decrypt(new byte[]{}, 226), e);
        }
    }

    public void sendCommand(String uri, BaseCommand command) {
        if (useDynamicClient()) {
            sendCommandLocal(uri, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(uri, command);
        }
    }

    /**
     * Returns false when no service is bound or the remote call fails, which looks the same as a
     * real negative answer.
     */
    private boolean checkAbilityLocal(String abilityKey) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(abilityKey, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkApkAbility2(String abilityKey) {
        if (useDynamicClient()) {
            return checkAbilityLocal(abilityKey);
        } else {
            return CommandClient.getInstance().checkApkAbility(abilityKey);
        }
    }

    private void fillParams() {
        params.put(StringDecoderB.decrypt(new byte[]{}, 126), token);
        params.put(StringDecoder.decrypt2(new byte[]{}, 175), pluginName);
        params.put(StringDecoderB.decrypt(new byte[]{}, 218), pluginVersion);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void onVerifyOk() {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 68), StringDecoderB.decrypt(new byte[]{}, 114));
        if (callback != null) {
            callback.verifyOk();
        }
        ReportUtils.reportWithParams(activity, StringDecoderB.decrypt(new byte[]{}, 30), new String[]{StringDecoderB.decrypt(new byte[]{}, 221)});
        // Runs after the report so the report still receives the activity.
        reset();
    }

    public boolean useDynamicClient() {
        return DynamicClientManager.getInstance().isEnabled();
    }
}
