package com.vivo.mobilead.util.broadcast;

/** Receives the in-app broadcast messages that the dispatcher hands on for one action. */
public interface BroadcastListener {
    void onMessage(BroadcastMessage msg);
}
