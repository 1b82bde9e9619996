/*
 * Runs start-up reporting and update checks through one shared instance. start reports whether
 * ConfigChecker finds the context eligible at the current priority and resumes pay when it does
 * not. It then calls checkAndStart, which begins a config update whose listener sets a feature
 * switch for this device, and decides from UpdateManager config values and the device type whether
 * to run UpdateChecker. The enabled, mode and priority fields are shared state: start forces
 * enabled on, configure sets enabled and priority, and setMode only takes effect while enabled is
 * false.
 */
package com.vivo.unionsdk.auth;

import strings.AppInfo;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class StartupManager {
    private boolean enabled = true;

    /**
     * Sent in the ineligible report from start; only setMode changes it, and only while enabled is
     * false.
     */
    private int mode = 1;

    /**
     * Passed to the eligibility check and to the ineligible report. Once it equals -1, configure
     * no longer changes it.
     */
    private int priority = 1;

    public static class Holder {
        public static final StartupManager instance = new StartupManager();
    }

    /**
     * 单例模式实例获取
     */
    public static StartupManager getInstance() {
        return Holder.instance;
    }

    /**
     * 拉取配置后更新本机型的开关状态
     */
    private void syncDeviceSettings(Context context) {
        // The key depends on whether the device is a vivo phone; the same key is read from config
        // and written to FeatureSwitch.
        final String SYNC_URL_SWITCH_KEY = Helpers.isVivoMobile() ? AppInfo.decrypt2(new byte[]{}, 145) : AppInfo.decrypt2(new byte[]{}, 162);

        UpdateManager um = UpdateManager.getInstance();
        um.checkUpdate(context.getPackageName(), new UpdateManager.UpdateListener() {
            @Override
            public void onUpdated() {
                String urlSwitchConfig = UpdateManager.getInstance().getConfig(SYNC_URL_SWITCH_KEY, "");
                boolean enable = false;
                if (!TextUtils.isEmpty(urlSwitchConfig)) {
                    enable = urlSwitchConfig.contains(AppInfo.decrypt2(new byte[]{}, 14)) || urlSwitchConfig.contains(Device.getProductName());
                }
                FeatureSwitch.getInstance(context).setValue(SYNC_URL_SWITCH_KEY, enable);
            }
        });
    }

    /**
     * Whether StartupManager is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void configure(boolean enabled, int priority) {
        this.enabled = enabled;
        // This tests the current value, not the argument, so a stored priority of -1 is kept.
        if (this.priority != -1) {
            this.priority = priority;
        }
    }

    /**
     * 启动激活，如果可以就开始进入更新检测
     */
    public void checkAndStart(Context ctx) {
        if (ctx == null) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 115), AppInfo.decrypt2(new byte[]{}, 246));
            return;
        }

        // The update started here completes later through its listener, so the config reads below
        // use whatever values UpdateManager holds right now.
        syncDeviceSettings(ctx);
        boolean isAuth_ver = TextUtils.equals(UpdateManager.getInstance().getConfig(AppInfo.decrypt2(new byte[]{}, 48), AppInfo.decrypt2(new byte[]{}, 69)), StringDecoderB.decrypt(new byte[]{}, 122));
        // The default passed to both the config read and stringToInt is API level M (23).
        int minSdkVer = Helpers.stringToInt(UpdateManager.getInstance().getConfig(AppInfo.decrypt2(new byte[]{}, 158), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);

        // 第三方应用、配置开启、系统版本满足且非vivo机型时检查更新
        if (Helpers.isThirdApp() && isAuth_ver && Build.VERSION.SDK_INT >= minSdkVer && !Helpers.isVivoMobile()) {
            UpdateChecker.checkForUpdate(ctx);
        }

        LOG.d(StringDecoderB.decrypt(new byte[]{}, 49), StringDecoderB.decrypt(new byte[]{}, 202) + Helpers.isVivoMobile());
    }

    /**
     * 启动模块
     *
     * @param ctx 上下文
     */
    public void start(Context ctx) {
        enabled = true;
        Context appContext = ctx.getApplicationContext();
        // Eligibility is checked again below to decide on resumePay, so ConfigChecker runs twice
        // on each start. The eligible report uses the level 1 and the application context, while
        // the other branch uses priority and ctx.
        if (ConfigChecker.getInstance().checkEligibility(ctx, priority)) {
            HashMap<String, String> params = new HashMap<String, String>();
            long timeStamp = System.currentTimeMillis();
            params.put(StringDecoderB.decrypt(new byte[]{}, 161), String.valueOf(timeStamp));
            params.put(StringDecoderB.decrypt(new byte[]{}, 37), AppInfo.decrypt2(new byte[]{}, 88));
            params.put(AppInfo.decrypt2(new byte[]{}, 224), AppInfo.decrypt2(new byte[]{}, 225));
            ReportUtils.reportCommon(params, appContext, 1, appContext.getPackageName(), null);
        } else {
            // 不满足初始化条件
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoderB.decrypt(new byte[]{}, 96), AppInfo.decrypt2(new byte[]{}, 104));
            params.put(StringDecoderB.decrypt(new byte[]{}, 153), String.valueOf(mode));
            ReportUtils.reportCommon(params, ctx, priority, ctx.getPackageName(), null);
        }

        if (!ConfigChecker.getInstance().checkEligibility(ctx, priority)) {
            UnionSdkManager.getInstance().resumePay();
        }

        LOG.d(AppInfo.decrypt2(new byte[]{}, 22), AppInfo.decrypt2(new byte[]{}, 121));
        checkAndStart(ctx);
    }

    public void setMode(int mode) {
        // Because start sets enabled to true, setMode has no effect after start until configure
        // turns enabled off.
        if (enabled) {
            return;
        }
        this.mode = mode;
    }
}
