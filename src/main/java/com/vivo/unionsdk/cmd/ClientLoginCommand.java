package com.vivo.unionsdk.cmd;

/** The game took the login: last account data and whether it was silent. */
public class ClientLoginCommand extends BaseCommand {
    public static final String KEY = "clientLogin";

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String loginParams, boolean silent) {
        put("loginParams", loginParams);
        put("silent", silent);
    }
}
