/*
 * Builds the registerLogin command that carries a sign-in the game did itself.
 */
package com.vivo.unionsdk.cmd;

/** Registers an account the game signed in itself. */
public class RegisterLoginCommand extends BaseCommand {
    public static final String KEY = "registerLogin";

    public RegisterLoginCommand() {
        super(KEY);
    }

    /**
     * Each value goes under a fixed key named like its parameter; no value is checked here.
     */
    public void setCommandParams(String name, String phone, String code, String extra) {
        put("name", name);
        put("phone", phone);
        put("code", code);
        put("extra", extra);
    }
}
