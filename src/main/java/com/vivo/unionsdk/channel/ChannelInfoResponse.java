package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ResponseData;

/** The channel server's answer: whether the channel is an official one. */
public class ChannelInfoResponse extends ResponseData {
    private boolean success;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    /** A successful answer with result code 0 names an official channel. */
    public boolean isOfficial() {
        return success && getCode() == 0;
    }

    @Override
    public String getData() {
        Object data = super.getData();
        return data == null ? null : String.valueOf(data);
    }
}
