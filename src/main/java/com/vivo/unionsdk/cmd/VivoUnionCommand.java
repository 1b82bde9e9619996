package com.vivo.unionsdk.cmd;

/** A named call with its parameters (answered through VivoCallback). */
public class VivoUnionCommand extends BaseCommand {
    public static final String KEY = "unionCall";

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String function, String args) {
        put("function", function);
        put("args", args);
    }
}
