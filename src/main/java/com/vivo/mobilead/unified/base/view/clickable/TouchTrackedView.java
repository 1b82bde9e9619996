/*
 * A clickable frame that does two separate jobs. On a tap, if a listener is set, it reports click
 * parameters built from the inherited `touch` points, with the click flag true and the view
 * attached, then calls the listener. Independently, it records its own down, up and cancel events
 * in a private TouchInfo that backs the click-status getters. The two records are kept apart: the
 * click report reads `touch`, never `info`.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.AdClickableFrameBase;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.ClickReporter;

public class TouchTrackedView extends AdClickableFrameBase implements S6View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 74);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 115);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 82);
    /**
     * Separate from the inherited `touch` state. It is written only by `onTouchEvent` here and
     * read only by the getters.
     */
    private final TouchInfo info = new TouchInfo();
    public TouchTrackedView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View view) {
        // With no listener, nothing is built or reported.
        if (touch.clickListener != null) {
            // No try block here, so an exception from building or reporting prevents the listener
            // call below.
            AdClickParams adClickParams = AdClickParams.create(
                    touch.startX, touch.startY, touch.endX, touch.endY,
                    true, ClickArea.DEFAULT)
                    .withView(view);
            ClickReporter.report(view, adClickParams);

            touch.clickListener.onAdWidgetClick(view, adClickParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action){
            // Unmasked actions are compared, so only plain down, up and cancel update `info`.
            case MotionEvent.ACTION_DOWN:
                info.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                info.setEndCoordinate(event.getX(), event.getY());
                info.setTouch(true,System.currentTimeMillis());
                break;
            // Cancel stamps the time without an end point, leaving the end point from an earlier
            // up.
            case MotionEvent.ACTION_CANCEL:
                info.setTouch(true,System.currentTimeMillis());
                break;
        }
        // Delegates to the base class, so its click handling still runs and can lead to `onClick`.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return info.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Forwards the click decision that TouchInfo computes from the events recorded above.
        return info.isClick();
    }

    @Override
    public boolean isTouchable() {
        return info.isTouch();
    }
}
