package callback;

import app.model.RequestConfig;
import app.model.SessionInfo;

/** Hears an order the order server confirmed: the answer's header and the order. */
public interface AppInfo {
    void onResponse(RequestConfig requestConfig, SessionInfo sessionInfo);
}
