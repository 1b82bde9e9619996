package com.vivo.unionsdk.cmd;

/** Hides the floating assist view after a delay. */
public class HideAssitViewCommand extends BaseCommand {
    public static final String KEY = "hideAssistView";

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long delay, String reason) {
        put("delay", delay);
        put("reason", reason);
    }
}
