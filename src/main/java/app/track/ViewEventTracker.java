/*
 * Writes the kind of touch and its time into an ad's AdFields each time a touch event is passed
 * in. The press time of the last down is kept between calls so that the matching up can report how
 * long the touch lasted.
 */
package app.track;

import android.view.MotionEvent;
import android.view.View;

import ad.view.AdFields;
import entry.AdSource;

/**
 * Records the touches on an ad's view into its report: the kind of the last touch (down/up), its time, and
 * whether raw screen coordinates were used.
 */
public class ViewEventTracker {
    private final View view;
    private final AdSource source;
    private final InfoSource infoSource;
    private final int mode;
    private long downTime;

    public ViewEventTracker(View view, AdSource source, InfoSource infoSource, int mode) {
        this.view = view;
        this.source = source;
        this.infoSource = infoSource;
        this.mode = mode;
    }

    public void track(MotionEvent event, boolean raw, AdFields fields, int offsetX, int offsetY) {
        if (event == null || fields == null) {
            return;
        }
        // Only a plain down or up is recorded; move, cancel and other actions return early and
        // leave the fields unchanged.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            fields.eventType = "down";
            fields.eventTime = String.valueOf(downTime);
        } else if (action == MotionEvent.ACTION_UP) {
            long upTime = System.currentTimeMillis();
            fields.eventType = "up";
            fields.eventTime = String.valueOf(upTime);
            // Press length in milliseconds, e.g. a down at 1000 and an up at 1250 give "250"; an
            // up with no earlier down gives "".
            fields.eventExtra = downTime > 0 ? String.valueOf(upTime - downTime) : "";
        } else {
            return;
        }
        // Set only for down and up, since the other actions have already returned.
        fields.eventSource = raw ? "raw" : "view";
    }
}
