/*
 * A linear layout that tracks taps the same way TouchFrameLayout does. Down stores the start
 * point; up stores the end point plus a touched flag and the current time; cancel stores only the
 * flag and the time. The click-status getters read back from that single TouchInfo. Events always
 * continue to LinearLayout's own handling.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchLinearLayout extends LinearLayout implements S1View, ClickStatusCallback {
    private String primaryText = StringDecoderB.decode(new byte[]{-66}, 143);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 211);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 178);

    public TouchLinearLayout(Context context) {
        // Passes null attributes on, and the two-argument form adds style 0, so every constructor
        // reaches the three-argument super call.
        this(context, null);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created before any event can arrive and written only in `onTouchEvent`.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only plain down, up and cancel match; moves and secondary-pointer actions change
        // nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // The end point is not updated on cancel, so it keeps any earlier up event's
                // value.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Always delegates, so LinearLayout decides whether the event is consumed.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        // True once an up or cancel event has set the touched flag in TouchInfo.
        return touchInfo.isTouch();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }
}
