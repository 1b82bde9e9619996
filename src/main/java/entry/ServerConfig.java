package entry;

import org.json.JSONObject;

/** The server's settings that came with an ad. */
public class ServerConfig {
    private final JSONObject json;
    private String[] feedbackOptions;

    public ServerConfig(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }

    /** Complaint-sheet options as title/url pairs (title at even index, its url after it). */
    public String[] getFeedbackOptions() {
        return feedbackOptions;
    }

    public void setFeedbackOptions(String[] feedbackOptions) {
        this.feedbackOptions = feedbackOptions;
    }
}
