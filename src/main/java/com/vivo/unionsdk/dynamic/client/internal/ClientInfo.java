/*
 * Exposes the client code version as a constant and through a shared instance.
 */
package com.vivo.unionsdk.dynamic.client.internal;

/** Version of the SDK client code. */
public class ClientInfo {
    private static final ClientInfo INSTANCE = new ClientInfo();
    /**
     * getVersion returns this constant, so the instance holds no state.
     */
    public static final String VERSION = "4771";

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return VERSION;
    }
}
