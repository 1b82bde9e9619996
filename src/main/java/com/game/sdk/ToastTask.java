/*
 * Holds one message string and on run asks AdSdk to show it as a toast.
 */
package com.game.sdk;

// Task for displaying toast messages
public class ToastTask implements Runnable {
    public final String message;

    public ToastTask(String message) {
        this.message = message;
    }
    
    @Override
    public void run() {
        AdSdk.getInstance().showToast(message);
    }
}
