// Stand-in for the channel-reader library (com.vivounion.ic.channelreader), which can't be had.
// The stand-in finds no channel block in any APK.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    /** 1: v1 (zip comment) channel, 2: v2 signing-block channel, 0: none found. */
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo(null, null);
    }
}
