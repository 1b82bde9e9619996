package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The reward video ad's view: it holds the video and its end card, and leaves when its close is asked for. */
public class RewardVideoAdView extends FrameLayout {

    public RewardVideoAdView(Context context) {
        super(context);
    }

    /** The end card's close control was clicked: the ad view leaves the screen. */
    public void onRequestClose() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
