/*
 * Runs a repeating background task that flushes ConfigStore's events and then has EventReporter
 * upload them and its pending queue. The period is ConfigStore's report interval in seconds, used
 * both as the first delay and as the repeat delay.
 */
package app.analytics;

import app.support.Logger;

import app.strings2.StringDecoder;

import java.util.Timer;
import java.util.TimerTask;

import app.settings.ConfigStore;

import app.events.EventReporter;

public class StatsScheduler {
    public Timer timer;
    public static StatsScheduler instance;

    public StatsScheduler() {
        if (null == timer) timer = new Timer();
    }

    public static StatsScheduler getInstance() {
        if (instance == null) instance = new StatsScheduler();
        return instance;
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped and startReporting builds a new
     * one.
     */
    public void stop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    // 开始上报
    public void startReporting() {
        if (null == timer) timer = new Timer();
        // Each call adds another task to the timer; an interval of zero or less makes
        // Timer.schedule throw IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 212), StringDecoder.decrypt2(new byte[]{}, 150));
                ConfigStore.getInstance().flushEvents();
                EventReporter.getInstance().uploadEvents();
                EventReporter.getInstance().uploadPending();
            }
        }, ConfigStore.getInstance().getReportInterval() * 1000, ConfigStore.getInstance().getReportInterval() * 1000);
    }
}
