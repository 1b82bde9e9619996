package com.vivo.unionsdk.cmd;

/** The game takes secretary messages. */
public class RegisterSecretaryCommand extends BaseCommand {
    public static final String KEY = "registerSecretary";

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
