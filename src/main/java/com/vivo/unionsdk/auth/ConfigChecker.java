/*
 * Starts SDK client loading and answers eligibility checks through one shared instance. init
 * stores the application context, appId and config that start passes to SdkInitManager.loadClient,
 * so init must come first. checkEligibility reads a FeatureSwitch flag whose key and meaning
 * depend on Helpers.isVivoMobile, forces false for abilityType 2, and passes the value through
 * resolveResult, which can turn false into true once start has run.
 */
package com.vivo.unionsdk.auth;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class ConfigChecker {

    /**
     * Set by start and never cleared.
     */
    private boolean started = false;
    private Context context;
    private VivoConfigInfo configInfo;
    private String appId;

    private ConfigChecker() {

    }

    public void init(Context context, String appId, VivoConfigInfo config) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = config;
    }

    public void start() {
        started = true;
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 91), StringDecoderB.decrypt(new byte[]{}, 64));
        SdkInitManager.getInstance().loadClient(context, appId, configInfo);

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decrypt2(new byte[]{}, 35), StringDecoder.decrypt2(new byte[]{}, 93));
        ReportUtils.reportCommon(map, context, 1, context.getPackageName(), null);
    }

    public static class ConfigCheckerHolder {
        public static ConfigChecker INSTANCE = new ConfigChecker();
    }

    public static ConfigChecker getInstance() {
        return ConfigCheckerHolder.INSTANCE;
    }

    public boolean resolveResult(boolean result) {
        if (!Helpers.isVivoMobile()) {
            // on other devices a started checker also counts as eligible
            return result ? result : started;
        }
        return result;
    }

    public boolean checkEligibility(Context context, int abilityType) {
        boolean result;

        if (Helpers.isVivoMobile()) {
            result = FeatureSwitch.getInstance(context).isEnabled(StringDecoderB.decrypt(new byte[]{}, 210));
        } else {
            // On this branch the flag disables eligibility, so an enabled flag gives false.
            result = !FeatureSwitch.getInstance(context).isEnabled(StringDecoder.decrypt2(new byte[]{}, 180));
        }
        String gatherInfo = StringDecoderB.decrypt(new byte[]{}, 157) + Helpers.isVivoMobile() + StringDecoderB.decrypt(new byte[]{}, 173) + result;

        LOG.d(StringDecoderB.decrypt(new byte[]{}, 148), gatherInfo);
        // Example on a device where isVivoMobile is false, after start: abilityType 2 gives false
        // here, but resolveResult then returns true.
        boolean finalResult = abilityType == 2 ? false : result;

        return ConfigChecker.getInstance().resolveResult(finalResult);
    }
}
