package com.vivo.unionsdk.cmd;

/** Asks the real-name state of the account. */
public class GetRealNameInfoCommand extends BaseCommand {
    public static final String KEY = "getRealNameInfo";

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
