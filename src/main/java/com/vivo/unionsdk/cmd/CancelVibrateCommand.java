/*
 * Sends only its key; with no parameters, its JSON argument is {}.
 */
package com.vivo.unionsdk.cmd;

/** Stops game vibration. */
public class CancelVibrateCommand extends BaseCommand {
    public static final String KEY = "cancelVibrate";

    public CancelVibrateCommand() {
        super(KEY);
    }
}
