package com.vivo.unionsdk.cmd;

/** The game handles lost orders. */
public class MissOrderHandlerCommand extends BaseCommand {
    public static final String KEY = "missOrderHandler";

    public MissOrderHandlerCommand() {
        super(KEY);
    }
}
