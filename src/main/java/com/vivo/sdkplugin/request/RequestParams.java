package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the service app to authorize the account of a verification (answered by StatusCallback). */
public class RequestParams extends BaseCommand {
    public static final String KEY = "authRequest";

    public RequestParams() {
        super(KEY);
    }

    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}
