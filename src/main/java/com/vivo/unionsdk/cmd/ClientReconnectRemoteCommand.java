package com.vivo.unionsdk.cmd;

/** The app reconnected to the service app. */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final String KEY = "clientReconnect";

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
