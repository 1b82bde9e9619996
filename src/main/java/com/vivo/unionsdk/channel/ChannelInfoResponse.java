package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ResponseData;

/** The channel server's answer: whether the channel is an official one. */
public class ChannelInfoResponse extends ResponseData {
    private boolean success;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /** The data of a successful answer tells whether the channel is official. */
    public boolean isOfficial() {
        return success && Boolean.parseBoolean(String.valueOf(getData()));
    }
}
