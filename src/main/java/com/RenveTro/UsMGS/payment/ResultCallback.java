/*
 * Callback that receives a RequestConfig together with its related SessionInfo.
 */
package com.RenveTro.UsMGS.payment;

import app.model.RequestConfig;
import app.model.SessionInfo;

public interface ResultCallback {
    void onResult(RequestConfig builder, SessionInfo sessionInfo);
}
