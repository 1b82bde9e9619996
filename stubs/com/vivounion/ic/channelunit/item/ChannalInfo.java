// Stand-in for the channel-reader library's result type (com.vivounion.ic.channelunit), which can't be had.
package com.vivounion.ic.channelunit.item;

/** A channel read from an APK; isRight() when one was found. */
public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return channel != null && !channel.isEmpty() && mException == null;
    }

    public String getChannel() {
        return channel;
    }
}
