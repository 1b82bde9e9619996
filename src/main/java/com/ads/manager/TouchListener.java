/*
 * Touch listener that consumes no events: onTouch always returns false, and the constructor keeps
 * nothing.
 */
package com.ads.manager;

import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
    public TouchListener(AdManager2 adManager2) {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
