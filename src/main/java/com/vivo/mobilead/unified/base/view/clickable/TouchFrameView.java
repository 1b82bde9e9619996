/*
 * A frame view that records its own down, up and cancel events in a TouchInfo and exposes the
 * touch time, the clicked state and the touched state from it. Up and cancel both stamp the
 * current time, but only up stores an end point. Every event continues to FrameLayout, so normal
 * handling is unchanged.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class TouchFrameView extends FrameLayout implements S9View, ClickStatusCallback {
    private String primaryText = StringDecoderB.decode(new byte[]{-12}, 198);
    private String secondaryText = StringDecoderB.decode(new byte[]{111}, 91);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 105);

    public TouchFrameView(@NonNull Context context) {
        super(context);
    }

    /**
     * Filled in only by `onTouchEvent`, which the three getters below read.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Unmasked actions are compared, so moves and secondary-pointer events leave `touchInfo`
        // untouched.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // No end point is stored on cancel, so the end point stays from an earlier up, or
                // its initial value.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The return value is FrameLayout's own, so tracking never consumes an event.
        return super.onTouchEvent(event);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        // Forwards the click decision computed inside TouchInfo.
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }
}
