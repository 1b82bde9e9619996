package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem2;

/**
 * The base of the ad video players: a layout that builds its views when it is made and lays a cover over
 * them until playback starts; the players do the binding, playing and reporting.
 */
public abstract class BaseVideoView extends RelativeLayout {
    /** The cover over the video until it plays. */
    protected View overlayView;

    public BaseVideoView(Context context) {
        super(context);
        initViews();
    }

    /** Builds the player's views. */
    public abstract void initViews();

    /** Adds the cover over the player's views. */
    protected void initControls() {
        overlayView = new View(getContext());
        overlayView.setBackgroundColor(Color.BLACK);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void bindAd(AdItem2 adItem);

    public abstract void release();

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setMediaCallback(AdPlayerCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean needAdClickIntercept);
}
