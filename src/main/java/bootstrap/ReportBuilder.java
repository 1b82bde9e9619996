package bootstrap;

import com.ads.manager.StatsTracker;

import java.util.HashMap;

/** Reports the summary of an ad request (its parameters) when the ad is opened. */
public class ReportBuilder {

    public static void buildSummary(HashMap<String, String> params) {
        if (params != null) {
            StatsTracker.getInstance().reportSummary(new HashMap<>(params));
        }
    }
}
