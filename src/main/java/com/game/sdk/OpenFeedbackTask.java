/*
 * Runnable that passes the text captured at construction to openFeedback on the AdSdk singleton
 * when run.
 */
package com.game.sdk;

public class OpenFeedbackTask implements Runnable {

    public final String feedbackText;

    public OpenFeedbackTask(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openFeedback(feedbackText);
    }
}
