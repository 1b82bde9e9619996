/*
 * Holds the SDK-wide state used while the real client loads in the background. A dynamic proxy of
 * ISdkClient gives callers a client at once, and calls on it are queued in a CallQueue rather than
 * run. initialize sets up crash and activity tracking, copies the config, builds the proxy and may
 * install a process-wide HTTPS hostname verifier. It then starts a ClientConnector whose
 * ClientLoadCallback stores the loaded client back here. loadClient later hands that real client
 * and the merged config to the queue's init.
 */
package com.vivo.unionsdk.client.loader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.check.SdkBootstrap;
import com.vivo.unionsdk.task.queue.CallQueue;
import com.vivo.unionsdk.task.queue.MethodCall;
import com.vivo.unionsdk.auth.StartupManager;
import com.vivo.unionsdk.activity.ActivityStateTracker;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * SDK 初始化入口，真实 client 加载完成前由代理接收调用
 */
public class SdkInitManager {

    /**
     * Compared against the names of methods called on the proxy. allHosts copies it, which works
     * because static blocks run in textual order and this one fills it first.
     */
    private static final Set<String> coreHosts = new HashSet<>();
    private SdkInitCallback initCallback;
    /**
     * Holds every proxied call that is not dropped; loadClient gives it the real client through
     * init.
     */
    private final CallQueue initializer = new CallQueue();
    /**
     * Written by initialize, addConfig and loadClient into the same map, so a later write of a key
     * replaces the earlier value.
     */
    private final Map<String, String> configParams = new HashMap<>();
    /**
     * Used by the default verifier that installHostnameVerifier installs, for every host not in
     * the block list.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    private ISdkClient sdkClient;
    private ISdkClient proxyClient;
    /**
     * collectActivities sets this to null, so after that initialize skips registering callbacks
     * and collectActivities returns an empty array.
     */
    private ActivityStateTracker activityCollector = new ActivityStateTracker();
    private ISdkClient realClient;
    private Context appContext;
    /**
     * Stays 1 until initialize copies the app type from the config; the proxy passes it to
     * StartupManager.
     */
    private int appType = 1;

    static {
        coreHosts.add(StringDecoderB.decrypt(new byte[]{}, 251));

        coreHosts.add(StringDecoder.decrypt2(new byte[]{}, 85));
        coreHosts.add(StringDecoderB.decrypt(new byte[]{}, 83));
    }

    private static final Set<String> allHosts = new HashSet<>();

    static {
        allHosts.addAll(coreHosts);
        allHosts.add(StringDecoderB.decrypt(new byte[]{}, 134));
        allHosts.add(StringDecoderB.decrypt(new byte[]{}, 91));
        allHosts.add(StringDecoderB.decrypt(new byte[]{}, 149));
    }

    private SdkInitManager() {
    }

    /**
     * The instance is created when Holder is first used, and the JVM's class initialisation makes
     * that creation happen only once.
     */
    public static class Holder {
        private static final SdkInitManager INSTANCE = new SdkInitManager();

        public static SdkInitManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkInitManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Static accessors let helper classes in this package read and set the private client and
     * callback fields.
     */
    public static SdkInitCallback getInitCallback(SdkInitManager manager) {
        return manager.initCallback;
    }

    public static ISdkClient setSdkClient(SdkInitManager manager, ISdkClient client) {
        manager.sdkClient = client;
        return client;
    }

    public static ISdkClient setRealClient(SdkInitManager manager, ISdkClient client) {
        manager.realClient = client;
        return client;
    }

    /**
     * Built on first use and then reused; initialize calls this so the proxy exists before the
     * connector starts.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * Until the client arrives this falls back to the loader that loaded this class.
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return SdkInitManager.class.getClassLoader();
        }
        return sdkClient.getClass().getClassLoader();
    }

    private ISdkClient createProxyClient() {
        InvocationHandler handle = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A call whose method name is in coreHosts is checked by DoubleCallInterceptor
                // using the full generic signature; if it is intercepted, the call is logged and
                // dropped without being queued.
                if (coreHosts.contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String shouldNotContinue = StringDecoder.decrypt2(new byte[]{}, 73) + method.toGenericString();
                    LOG.e(StringDecoderB.decrypt(new byte[]{}, 110), shouldNotContinue);
                    return null;
                }

                String logMsg = StringDecoder.decrypt2(new byte[]{}, 88) + method.toGenericString() +
                        StringDecoderB.decrypt(new byte[]{}, 233) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decrypt2(new byte[]{}, 107), logMsg);
                final String name = method.getName();
                // One particular method name first reconfigures StartupManager with true and the
                // stored appType, and is then queued like any other call.
                if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 2), name)) {
                    StartupManager.getInstance().configure(true, appType);
                }
                // 在真实调用的前，初始化 miitId 数据
                if (allHosts.contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }
                // 调用先进入队列，代理调用返回空
                MethodCall call = new MethodCall(method, args);
                initializer.enqueue(call);
                // The warning is only logged: the call is queued either way, and every path of
                // this handler returns null to the caller.
                if (sdkClient == null) {
                    String couldReturnNull = StringDecoder.decrypt2(new byte[]{}, 136) + method.toGenericString();
                    LOG.w(StringDecoder.decrypt2(new byte[]{}, 178), couldReturnNull);
                }
                return null;
            }
        };
        // The proxy implements only ISdkClient and is defined in this class's loader, not in a
        // plugin loader.
        ClassLoader loader = SdkInitManager.class.getClassLoader();
        Class<?>[] classList = new Class<?>[]{ISdkClient.class};
        return (ISdkClient)Proxy.newProxyInstance(loader, classList, handle);
    }

    private HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    private void installHostnameVerifier(final Context context) {
        // 仅对配置中列出的包名安装 HostnameVerifier，并拒绝配置中屏蔽的域名
        try {
            // If this config entry equals a fixed value, nothing is installed.
            if (TextUtils.equals(UpdateManager.getInstance().getConfig(StringDecoder.decrypt2(new byte[]{}, 16), StringDecoder.decrypt2(new byte[]{}, 94)), StringDecoderB.decrypt(new byte[]{}, 73))) {
                return;
            }
            String removePackages = UpdateManager.getInstance().getConfig(
                    StringDecoderB.decrypt(new byte[]{}, 45), "");
            // The match is on a substring, so a package named "a.b" also matches a config string
            // that lists "a.b.c"; with an empty config nothing is installed.
            if (!removePackages.contains(context.getPackageName())) {
                return;
            }
            final String blockHosts = UpdateManager.getInstance().getConfig(
                    StringDecoderB.decrypt(new byte[]{}, 52), "");
            // This replaces the default verifier for the whole process, which covers every
            // HttpsURLConnection that does not set its own.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String backHost, SSLSession backSSL) {
                    // Blocking also uses containment: with blockHosts "x.com,y.com" the host
                    // "y.com" is rejected, and so is "x.co".
                    if (!TextUtils.isEmpty(blockHosts) && blockHosts.contains(backHost)) {
                        LOG.e(StringDecoderB.decrypt(new byte[]{}, 168), StringDecoderB.decrypt(new byte[]{}, 145));
                        return false;
                    }
                    boolean isVerify = false;
                    // An exception from the delegate counts as a rejection.
                    try {
                        isVerify = getHostnameVerifier().verify(backHost, backSSL);
                    } catch (Exception e) {
                        isVerify = false;
                    }
                    return isVerify;
                }
            });
        } catch (Exception e) {
            // If reading the config fails, the error is logged and the current default verifier
            // stays in place.
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 216), StringDecoder.decrypt2(new byte[]{}, 83), e);
        }
    }

    /**
     * The steps run in a fixed order: appType and the config are set before the proxy is built,
     * and the connector starts last. totalDuration covers the time until connect returns, while
     * loadDuration is set separately by the callback.
     */
    public void initialize(Context context, String appInfo, VivoConfigInfo info) {
        SdkBootstrap.bootstrap();
        UpdateManager.getInstance().init(context);
        StabilityReporter.StabilityRecord record = new StabilityReporter.StabilityRecord();
        long start = System.currentTimeMillis();

        // The application context is kept for the proxy's later MiitIds calls so that no passed-in
        // activity is held.
        this.appContext = context.getApplicationContext();
        CrashReporter.getInstance().register(context);
        if (activityCollector != null) {
            activityCollector.registerCallbacks(context);
        }
        info.appendToMap(this.configParams);

        appType = info.getAppType();

        // Uses the privacy flag from the config; a later proxied call can reconfigure this with
        // true.
        StartupManager.getInstance().configure(info.isPassPrivacy(), info.getAppType());
        getProxyClient();
        installHostnameVerifier(context);
        ClientConnector connector = new ClientConnector();
        ClientConnector.ClientCallback clientCallback = new ClientLoadCallback(this, connector, record, start, context, appInfo, info);
        connector.connect(context, clientCallback, info.getAppType());
        record.totalDuration = System.currentTimeMillis() - start;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void addConfig(String key, String val) {
        this.configParams.put(key, val);
    }

    /**
     * Merges info into configParams again and hands the queue the realClient that
     * ClientLoadCallback set, which is still null if the client has not loaded yet. The queue gets
     * both a callback that only logs and the caller's callback from info.
     */
    public void loadClient(Context context, String appInfo, VivoConfigInfo info) {
        info.appendToMap(configParams);

        initializer.init(realClient, context, appInfo, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoderB.decrypt(new byte[]{}, 142), StringDecoder.decrypt2(new byte[]{}, 158));

            }
        }, info.getInitCallback());
    }

    public void reportInfo(Context context, String configName, String configVersion) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(StringDecoderB.decrypt(new byte[]{}, 147), StringDecoder.decrypt2(new byte[]{}, 189));
        paramsMap.put(StringDecoderB.decrypt(new byte[]{}, 70), configName);
        paramsMap.put(StringDecoderB.decrypt(new byte[]{}, 149), configVersion);
        // The value for this key depends on whether configName equals one fixed name.
        paramsMap.put(StringDecoderB.decrypt(new byte[]{}, 2), TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 133), configName) ? StringDecoderB.decrypt(new byte[]{}, 113) : StringDecoderB.decrypt(new byte[]{}, 148));
        ReportUtils.reportCommon(paramsMap, context);
    }


    /**
     * Unregisters the activity callbacks and hands over what was collected. Only the first call
     * returns data; any later call gets an empty array.
     */
    public SparseArray<ActivityInfo> collectActivities(Context context) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }
        activityCollector.unregisterCallbacks(context);
        SparseArray<ActivityInfo> result = activityCollector.getActivityInfos();
        activityCollector = null;
        return result;
    }

    /**
     * Returns the shared static set itself, so a change made by a caller changes what the proxy
     * checks.
     */
    public static Set getCoreHosts() {
        return coreHosts;
    }

    public static Set getAllHosts() {
        return allHosts;
    }
}
