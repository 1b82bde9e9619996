package com.sdk.core.social;

import callback.PayCallback;
import callback.PayResult;

import java.util.HashMap;

public class UpdateUserInfoStubCallback implements PayCallback {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoStubCallback(final UpdateUserInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(final PayResult payResult) {
        new HashMap<String, String>();
        throw null;
    }
}
