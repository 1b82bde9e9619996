package com.bootstrap;

import app.support.TimeUtils;

/** One-time start-up work of the analytics hub: starts the server-time sync the event uploads wait for. */
public class Bootstrap {
    private static boolean ran;

    public static synchronized void run() {
        if (ran) {
            return;
        }
        ran = true;
        TimeUtils.getInstance().syncTime();
    }
}
