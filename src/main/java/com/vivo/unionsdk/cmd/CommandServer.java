/*
 * Keeps one app type per package name in a synchronized map behind a lazily created single
 * instance. getAppType answers -1 for a package never set, and a later setAppType for the same
 * package replaces the earlier value.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** App types of the other packages that share the service app's link (-1 when unknown). */
public class CommandServer {
    private static CommandServer instance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public synchronized void setAppType(String packageName, int appType) {
        appTypes.put(packageName, appType);
    }

    public synchronized int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        return type == null ? -1 : type;
    }
}
