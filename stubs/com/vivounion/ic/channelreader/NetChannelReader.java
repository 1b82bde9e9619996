// Stand-in for the channel-reader library's network reader (com.vivounion.ic.channelreader), which can't be had.
// It answers "no channel" ("").
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult("");
        }
    }
}
