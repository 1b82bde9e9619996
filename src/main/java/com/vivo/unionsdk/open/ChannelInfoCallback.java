package com.vivo.unionsdk.open;

/** Receives the channel read from the APK. */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
