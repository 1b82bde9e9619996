package com.vivo.unionsdk.action.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Runs one named call on the SDK client. */
public interface SdkHandler {
    void handle(ISdkClient client, SdkCall call);
}
