package com.vivo.unionsdk.cmd;

/** Asks the service app to log the game out, with a status code. */
public class ClientRequestLogoutCommand extends BaseCommand {
    public static final String KEY = "clientLogout";

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int status) {
        put("status", status);
    }
}
