/*
 * Asks for one vibration effect; the id given to setEffectID is sent as the text field effectId.
 */
package com.vivo.unionsdk.cmd;

/** Plays a game vibration effect. */
public class GameVibrateCommand extends BaseCommand {
    public static final String KEY = "gameVibrate";

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectId) {
        put("effectId", effectId);
    }
}
