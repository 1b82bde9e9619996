package com.game.sdk;

import java.util.HashMap;

public class NotifyTask implements Runnable {
    public final int type; public final String message; public final long timestamp; public final int id; public final HashMap extras;

    public NotifyTask(int i, String str, long j, int i2, HashMap hashMap) {
        type = i; message = str; timestamp = j; id = i2; extras = hashMap;
    }

    @Override
    public void run() {
        AdSdk.getInstance().notifyNotification(type, message, timestamp, id, extras);
    }
}
