package com.vivo.unionsdk.cmd;

/** Sends the APK channel to the service app. */
public class SendChannelInfoCommand extends BaseCommand {
    public static final String KEY = "channelInfo";

    public SendChannelInfoCommand() {
        super(KEY);
    }

    public void setParams(String channel) {
        put("channel", channel);
    }
}
