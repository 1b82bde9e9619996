package report;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/** Takes the user's complaints about ads: each ad id is reported once, and the caller is told the outcome. */
public class FeedbackReporter {
    private static final FeedbackReporter INSTANCE = new FeedbackReporter();

    private final Set<String> reportedAdIds = new LinkedHashSet<>();

    public interface ReportCallback {
        /** Called after a report; {@code accepted} is false for an empty or already-reported ad id. */
        default void onReported(String adId, boolean accepted) {
        }
    }

    public static FeedbackReporter getInstance() {
        return INSTANCE;
    }

    public void report(String adId, ReportCallback callback) {
        boolean accepted;
        synchronized (reportedAdIds) {
            accepted = !TextUtils.isEmpty(adId) && reportedAdIds.add(adId);
        }
        if (callback != null) {
            callback.onReported(adId, accepted);
        }
    }
}
