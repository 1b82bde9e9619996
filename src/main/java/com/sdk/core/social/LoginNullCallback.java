package com.sdk.core.social;

import callback.PayCallback;
import callback.PayResult;

import java.util.HashMap;

public class LoginNullCallback implements PayCallback {
    public final LoginTask task;

    public LoginNullCallback(final LoginTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final PayResult payResult) {
        new HashMap<String, String>();
        throw null;
    }
}
