package com.vivo.unionsdk.cmd;

/** Shows the device's cool light effect at a level. */
public class ShowCoolLightCommand extends BaseCommand {
    public static final String KEY = "showCoolLight";

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        put("level", level);
    }
}
