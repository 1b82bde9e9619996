package com.sdk.core.social;

import callback.PayCallback;
import callback.PayResult;

import java.util.HashMap;

public class LoginWithTypeCallback implements PayCallback {
    public final LoginWithTypeTask task;

    public LoginWithTypeCallback(final LoginWithTypeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final PayResult payResult) {
        new HashMap<String, String>();
        throw null;
    }
}
