package request;

import app.model.RequestConfig;
import app.model.SessionInfo;

/** Hears an order request's header and order. */
public interface RequestListener {
    void onRequest(RequestConfig config, SessionInfo session);
}
