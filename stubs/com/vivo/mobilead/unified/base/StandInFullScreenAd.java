// Stand-in for the vivo ad network SDK: what a full-screen ad (interstitial, reward video) does with its load
// and its show. It is ready once a load is answered with an ad; showing it puts the ad full-screen on an
// activity, one at a time, and uses it up: a tap on the ad is a click, its "X" closes it.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.view.View;

import java.util.function.Consumer;

public final class StandInFullScreenAd {
    private boolean ready;
    private View shown;

    /** Loads the ad ({@link StandInAd#answerLoad(Activity, String, Consumer, Consumer)}); an ad makes it ready. */
    public void load(Activity activity, String positionId, Consumer<VivoAdError> failed, Runnable onReady) {
        StandInAd.answerLoad(activity, positionId, failed, id -> {
            this.ready = true;
            onReady.run();
        });
    }

    /**
     * Puts the ready ad full-screen on the activity, unless it is not ready or already on screen; onShow runs
     * once it is there. Closing it takes it off the screen, then runs onClose.
     */
    public void show(Activity activity, String positionId, Runnable onClick, Runnable onClose, Runnable onShow) {
        if (!this.ready || this.shown != null) {
            return;
        }
        this.ready = false;
        this.shown = StandInAd.showFullScreen(activity, positionId, v -> onClick.run(), v -> {
            this.shown = null;
            onClose.run();
        });
        onShow.run();
    }

    /** Takes a shown ad off the screen (the app closing it), running onClose if there was one; it is no more ready. */
    public void destroy(Runnable onClose) {
        if (this.shown != null) {
            StandInAd.remove(this.shown);
            this.shown = null;
            onClose.run();
        }
        this.ready = false;
    }
}
