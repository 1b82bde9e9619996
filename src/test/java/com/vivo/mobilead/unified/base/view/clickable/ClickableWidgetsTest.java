/*
 * Drives two touch-aware views with synthetic MotionEvents. ClickableAdFrame counts a click in
 * ClickReporter and passes click parameters gathered from the touch to its listener.
 * TouchFrameLayout records whether a touch was a tap or a swipe. The tap helper sends one down/up
 * pair. The click test then performs the click, so the parameters from that touch reach the
 * listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickableWidgetsTest {

    /**
     * Sends ACTION_DOWN at (x, y) and ACTION_UP 50 ms later at (x + 2, y + 1), so start and end
     * points differ. For example, tap(10, 20) ends at (12, 21).
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 2, y + 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void clickOnTheAdButtonIsReportedAndHandedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ClickableAdFrame button = new ClickableAdFrame(activity);
        root.addView(button, new FrameLayout.LayoutParams(200, 80));
        // Laying out the root to 400 by 400 gives the 200 by 80 button a real size before touches
        // reach it.
        root.layout(0, 0, 400, 400);
        final AdClickParams[] got = new AdClickParams[1];
        button.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickParams params) {
                got[0] = params;
            }
        });
        // The counter is read first because ClickReporter's value is shared and may already be
        // non-zero from earlier clicks.
        int clicks = ClickReporter.getValue();
        tap(button, 10, 20);
        // The click comes after the touch pair. The listener's params carry startX 10 from the
        // down event and endX 12 from the up event.
        button.performClick();
        assertEquals(clicks + 1, ClickReporter.getValue());
        assertEquals(10, got[0].startX);
        assertEquals(12, got[0].endX);
        assertTrue(got[0].clickFlag);
        assertTrue(got[0].jump);
        // A view at full opacity reports viewAlpha as 100.
        assertEquals(100, got[0].viewAlpha);
    }

    @Test
    public void touchLayoutsTellAClickFromASwipe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchFrameLayout layout = new TouchFrameLayout(activity);
        // A fresh layout is not touchable until it has received a touch.
        assertFalse(layout.isTouchable());
        tap(layout, 10, 10);
        assertTrue(layout.isTouchable());
        assertTrue(layout.isClicked());
        assertTrue(layout.getTouchTime() > 0);
        long t = SystemClock.uptimeMillis();
        // This down/up pair is 190 px apart on x, so the layout counts it as a swipe and isClicked
        // turns false.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 10, 0));
        assertFalse(layout.isClicked());
    }
}
