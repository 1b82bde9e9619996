package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the service app for the pay order of a verification (answered by PayCallback). */
public class PayOrderRequest extends BaseCommand {
    public static final String KEY = "payOrderRequest";

    public PayOrderRequest() {
        super(KEY);
    }

    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}
