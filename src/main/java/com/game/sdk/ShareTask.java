/*
 * Holds a share parameter map and on run passes that same map to AdSdk share.
 */
package com.game.sdk;

import java.util.HashMap;

// Task for sharing content
public class ShareTask implements Runnable {
    public final HashMap params;

    public ShareTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        AdSdk.getInstance().share(params);
    }
}
