package com.RenveTro.UsMGS.payment;

import model.RequestConfigBuilder;
import app.model.SessionInfo;

public interface ResultCallback {
    void onResult(RequestConfigBuilder builder, SessionInfo sessionInfo);
}
