/*
 * Keeps timers keyed by integer id and starts or stops them together in response to lifecycle
 * calls, while event, handler and listener calls are passed on to the AppBootstrap singleton. The
 * shared object comes from SingletonBase through instance(). init() is the only shown place that
 * puts anything into the timer map, so the start and stop methods do nothing until it has run.
 * handleActivity stops the timers when the activity's local class name matches the footer text
 * from PromoConfig.
 */
package analytics;

import app.support.Prefs;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import config2.PromoConfig;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.base.SingletonBase;

import app.startup.AppBootstrap;

import app.listener.LoadListener;
import app.listener.ModuleListener;

public class StatsManager extends SingletonBase {
    /**
     * The map reference is final but its contents are not; in the shown code only key 0 is ever
     * inserted, by init().
     */
    public final HashMap<Integer, UsageTimer> modules = new HashMap<>();
    public HashMap<Integer, Object> extras = new HashMap<>();


    /**
     * The cast is needed because SingletonBase.getInstance is looked up by class and returns a
     * general type.
     */
    public static StatsManager instance() {
        return (StatsManager) SingletonBase.getInstance(StatsManager.class);
    }

    public StatsManager() {
        new HashMap<>();
    }

    /**
     * Writes the channel under a preference key from StringDecoder.decrypt2, so each call
     * overwrites the previous value.
     */
    public void setChannel(int channel) {
        Prefs.putInt(StringDecoder.decrypt2(new byte[]{}, 178),
                channel);
    }

    public void init() {
        // The guard keeps a repeated init() from replacing the existing timer and losing its
        // state.
        if (modules.isEmpty()) {
            modules.put(0, new UsageTimer()); // the app's usage time
        }
        AppBootstrap.getInstance().safeInit();
    }

    public void event(String eventName,
                      HashMap<String, String> params) {
        AppBootstrap.getInstance().forwardParams(eventName, params);
    }

    public void registerHandler(
            ModuleListener moduleListener) {
        AppBootstrap.getInstance().addListener(moduleListener);
    }

    public void addListener(String eventType,
                            LoadListener loadListener) {
        AppBootstrap.getInstance().dispatch(eventType, loadListener);
    }

    public void startModules() {
        if (modules.size() > 0) {
            for (UsageTimer module : modules.values()) {
                module.start();
            }
        }
    }

    public void resumeModules() {
        if (modules.size() > 0) {
            for (UsageTimer module : modules.values()) {
                module.start();
            }
        }
    }

    /**
     * Unlike the stop in handleActivity, this also calls resetDayChecked on each timer after
     * stopping it.
     */
    public void stopModules() {
        if (modules.size() > 0) {
            for (UsageTimer module : modules.values()) {
                module.stop();
                module.resetDayChecked();
            }
        }
    }

    public void handleActivity(Activity activity) {
        if (activity != null){
            String activityName = activity.getLocalClassName();
            // TextUtils.equals returns true when both values are null, so a null name also matches
            // a null footer text.
            if (TextUtils.equals(activityName,
                    PromoConfig.getInstance().getFooterText())){
                if (modules.size() > 0) {
                    String message =
                            StringDecoderB.decrypt2(new byte[]{}, 192);
                    String detail =
                            StringDecoderB.decrypt2(new byte[]{}, 182);
                    Logger.logNotice(message, detail);
                    for (UsageTimer module : modules.values()) {
                        module.stop();
                    }
                }
            }
        }
    }
}
