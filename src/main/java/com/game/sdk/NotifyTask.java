/*
 * Captures a notification's type, message, timestamp, id and extras so that AdSdk's
 * notifyNotification can be called later when the task runs; the extras map is held by reference.
 */
package com.game.sdk;

import java.util.HashMap;

public class NotifyTask implements Runnable {
    public final int type; public final String message; public final long timestamp; public final int id; public final HashMap extras;

    public NotifyTask(int notifyType, String notifyMessage, long notifyTime, int notifyId, HashMap extraParams) {
        type = notifyType; message = notifyMessage; timestamp = notifyTime; id = notifyId; extras = extraParams;
    }

    @Override
    public void run() {
        AdSdk.getInstance().notifyNotification(type, message, timestamp, id, extras);
    }
}
