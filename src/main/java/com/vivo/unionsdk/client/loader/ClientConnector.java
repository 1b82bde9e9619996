/*
 * Produces an ISdkClient for the host app by racing a plugin load on a worker thread against a
 * five-second UI-thread timeout that falls back to the built-in default client. Whichever path
 * reaches the stored callback first delivers its client with a status code and nulls the callback,
 * so the other path skips delivery. Loading reads remote config, may trigger an update check, then
 * installs the cached plugin and instantiates its policy class through the plugin's own class
 * loader. Each creation path also stores a degrade client that getDegradeClient exposes.
 */
package com.vivo.unionsdk.client.loader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.plugin.loader.PluginLoader;
import com.vivo.unionsdk.update2.PluginInfo;
import com.vivo.unionsdk.update2.PluginInfoCache;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientConnector {

    /**
     * Set by connect and nulled after the first delivery; the null checks on it keep onClientReady
     * from firing twice.
     */
    private ClientCallback callback;
    private ISdkClient degradeClient;

    public interface ClientCallback {
        void onClientReady(ISdkClient sdkClient, int status);
    }

    public ClientConnector() {
    }

    public void connect(final Context context, ClientCallback clientCallback, final int sdkType) {
        callback = clientCallback;
        final SafetyTask task = new SafetyTask() {
            @Override
            public void doTask() {
                if (callback != null) {
                    // Status 3 marks the timeout fallback; the other codes are 0 for a plugin
                    // attempt that produced a client, 1 when no plugin was tried, and 2 when the
                    // plugin could not be installed.
                    callback.onClientReady(createDefaultClient(context, sdkType), 3);
                    callback = null;
                }
            }
        };

        // 5 秒内未加载完成则回退到默认客户端
        ThreadUtils.runOnUiThread(5000l, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, sdkType);
                // The timeout task is removed only after loadClient returns, so a load slower than
                // five seconds still lets the timeout deliver first.
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    private void loadClient(Context context, int sdkType) {
        ISdkClient client = null;
        int status = 1;
        // Plugin loading needs a third-party app, an encoded config flag equal to an expected
        // value, and SDK_INT at least the configured minimum, with 23 passed as the fallback.
        boolean useSdkClient = TextUtils.equals(UpdateManager.getInstance().getConfig(StringDecoderB.decrypt2(new byte[]{}, 116), StringDecoderB.decrypt2(new byte[]{-58}, 247)), StringDecoderB.decrypt2(new byte[]{}, 244));
        int systemApi = Helpers.stringToInt(UpdateManager.getInstance().getConfig(StringDecoderB.decrypt2(new byte[]{}, 122), String.valueOf(23)), 23);
        if (Helpers.isThirdApp() && useSdkClient && Build.VERSION.SDK_INT >= systemApi) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkForUpdate(context);
            }

            PluginInfo pluginInfo = PluginInfoCache.getInstance(context).getInfo();
            if (pluginInfo != null) {
                LOG.d(StringDecoderB.decrypt2(new byte[]{}, 164), StringDecoderB.decrypt2(new byte[]{}, 128) + pluginInfo.pluginKey);
                client = createClientSafely(context, pluginInfo, sdkType);
                // Status stays 0 even when createClientSafely fell back to the default after an
                // exception; it becomes 2 only when installPlugin returned false and null came
                // back.
                status = 0;
                if (client == null) {
                    status = 2;
                }
                StabilityReporter.report(context, status, pluginInfo.pluginKey, 1);
            }

        }
        // Catches every case without a plugin client, so the delivered client is never null;
        // status is still 1 if the plugin branch was skipped or no cached info existed.
        if (client == null) {
            LOG.d(StringDecoderB.decrypt2(new byte[]{}, 27), StringDecoder.decrypt2(new byte[]{}, 237));
            client = createDefaultClient(context, sdkType);
        }
        if (callback != null) {
            callback.onClientReady(client, status);
            callback = null;
        }
    }

    /**
     * Any Throwable, including class-loading errors, is reported as non-fatal and replaced by the
     * default client.
     */
    private ISdkClient createClientSafely(Context context, PluginInfo pluginInfo, int sdkType) {
        try {
            return createPluginClient(context, pluginInfo, sdkType);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            return createDefaultClient(context, sdkType);
        }
    }

    private ISdkClient createDefaultClient(Context context, int sdkType) {
        IClientPolicy policy = new ClientPolicyImpl();
        // Overwrites degradeClient, so the most recently run creation path decides what
        // getDegradeClient returns.
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().collectActivities(context);
        return policy.createClient(context, StringDecoderB.decrypt2(new byte[]{}, 162), activityInfos, sdkType);
    }

    private ISdkClient createPluginClient(Context context, PluginInfo pluginInfo, int sdkType) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        ISdkClient sdkClient;
        if (PluginLoader.installPlugin(context, pluginInfo)) {
            ClassLoader classLoader = PluginLoader.createClassLoader(context, pluginInfo);
            // The policy class is resolved without initialization from the plugin's class loader;
            // newInstance requires a public no-argument constructor.
            IClientPolicy policy = (IClientPolicy) Class.forName(StringDecoderB.decrypt2(new byte[]{}, 116), false, classLoader).newInstance();
            degradeClient = policy.createDegradeClient(context);
            SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().collectActivities(context);
            sdkClient = policy.createClient(context, StringDecoder.decrypt2(new byte[]{}, 188), activityInfos, sdkType);
        } else {
            sdkClient = null;
        }
        return sdkClient;
    }

    /**
     * Null until one of the create methods has run.
     */
    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

}
