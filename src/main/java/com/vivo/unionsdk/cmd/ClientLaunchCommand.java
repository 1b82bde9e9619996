/*
 * Reports a game launch; setParams must run before sending, or the JSON carries no channel or
 * version.
 */
package com.vivo.unionsdk.cmd;

/** The game started: its channel and version. */
public class ClientLaunchCommand extends BaseCommand {
    public static final String KEY = "clientLaunch";

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channelInfo, String version) {
        put("channel", channelInfo);
        put("version", version);
    }
}
