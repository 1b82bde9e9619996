/*
 * Captures a host, title and message; run passes only the title and message to AdSdk
 * showTipDialog.
 */
package com.game.sdk;

// Task for displaying tip dialog
public class TipDialogTask implements Runnable {
    public final TaskHost host;
    public final String title;
    public final String message;

    public TipDialogTask(TaskHost host, String title, String message) {
        this.host = host;
        this.title = title;
        this.message = message;
    }
    
    @Override
    public void run() {
        AdSdk.getInstance().showTipDialog(title, message);
    }
}
