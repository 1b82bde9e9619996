package com.vivo.mobilead.player;

/** Names the log of the ad video players. */
public final class VideoLog {
    private VideoLog() {
    }
}
