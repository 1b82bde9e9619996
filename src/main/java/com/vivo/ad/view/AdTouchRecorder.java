package com.vivo.ad.view;

import android.view.MotionEvent;
import android.view.View;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * The touch and click handling an ad widget view shares: it records where the last touch went down and came up,
 * on the screen, and hands the view's clicks to the widget-click listener with those points.
 */
public final class AdTouchRecorder {

    /** Where the last touch went down and came up, on the screen. */
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public AdWidgetClickListener clickListener;

    /** Records a touch's down or up point; the view then handles the event as usual. */
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                endX = (int) event.getRawX();
                endY = (int) event.getRawY();
                break;
            default:
                break;
        }
    }

    /** Hands a click on the view to the widget-click listener, with the touch's points. */
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onAdWidgetClick(view, AdClickParams.create(startX, startY, endX, endY, false, ClickArea.DEFAULT));
        }
    }
}
