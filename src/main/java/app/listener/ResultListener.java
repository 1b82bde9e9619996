package app.listener;

import java.util.HashMap;

/** Result of a rule report: status code, the reported value, the rule's text and the report's data. */
public interface ResultListener {
    void onResult(int code, String value, String text, HashMap<String, Object> params);
}
