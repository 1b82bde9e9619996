/*
 * Builds the showAssistView command that places the floating assist view.
 */
package com.vivo.unionsdk.cmd;

/** Shows the floating assist view at a position. */
public class ShowAssitViewCommand extends BaseCommand {
    public static final String KEY = "showAssistView";

    public ShowAssitViewCommand() {
        super(KEY);
    }

    /**
     * x, y and the full-screen flag are put unconverted beside the reason text.
     */
    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        put("x", x);
        put("y", y);
        put("fullScreen", fullScreen);
        put("reason", reason);
    }
}
