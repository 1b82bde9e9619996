/*
 * An interstitial click view that registers itself as its own click listener and keeps its own
 * widget listener. On each up event, `onTouchEvent` saves the screen (raw) and view-local
 * coordinates. When the resulting tap reaches `onClick`, those values become the start and end
 * points of the click parameters, together with view-area and jump data from NativeManager. The
 * parameters are reported and then handed to the listener if one is set. Only `Exception` is
 * caught, so the listener is still called after an ordinary failure.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialClickView;
import com.vivo.mobilead.util.ClickReporter;

public class TouchTrackingView extends InterstitialClickView implements S1View {
    private String primaryText = StringDecoderB.decode(new byte[]{101}, 84);
    private String secondaryText = StringDecoderB.decode(new byte[]{4}, 54);
    private String tertiaryText = StringDecoderB.decode(new byte[]{42}, 30);

    public TouchTrackingView(Context context) {
        super(context);
        // Registers this view as its own OnClickListener, so a completed tap ends in `onClick`
        // below.
        setOnClickListener(this);
    }

    /**
     * All four stay 0 until the first up event, so a click triggered without a touch, such as
     * through `performClick`, is reported at 0,0.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;

    @Override
    public void onClick(View view) {
        // Fallback that the listener receives if `create` throws.
        AdClickParams adClickParams = new AdClickParams();
        try {
            // Raw screen coordinates fill the start slots and view-local ones the end slots. For a
            // view whose left edge is at screen x=100, a tap at local x=20 gives start x 120 and
            // end x 20.
            adClickParams = AdClickParams.create(rawTouchX, rawTouchY, touchX, touchY,
                    false, ClickArea.DEFAULT).withViewArea(NativeManager.getInstance().getArea(view)).withJump(
                            NativeManager.getInstance().handlerJump(view));

            ClickReporter.report(view, adClickParams);

        } catch (Exception e) {
        }

        // 交给AdWidgetClickListener处理
        if (clickListener != null) {
            clickListener.onAdWidgetClick(view, adClickParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // remember where the finger was lifted, for the click report
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The casts drop the fractional part, so a raw x of 120.7 is stored as 120.
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Delegates so the base view still performs its click, which leads to `onClick`.
        return super.onTouchEvent(event);
    }

    /**
     * Kept here, not in inherited touch state. It is null until the setter is called, and in that
     * case `onClick` only reports the tap.
     */
    private AdWidgetClickListener clickListener;

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        // Replaces any earlier listener; passing null stops the callbacks but not the reports.
        this.clickListener = clickListener;
    }
}
