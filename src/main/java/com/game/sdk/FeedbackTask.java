package com.game.sdk;

// Task for opening feedback
public class FeedbackTask implements Runnable {
    @Override
    public void run() {
        AdSdk.getInstance().openFeedback();
    }
}
