package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * A LinearLayout of an ad that keeps where its last touch came up (on screen and in the view) and hands
 * its clicks, through {@link #onClick(View)}, to a widget-click listener.
 */
public class ClickableLinearLayout extends LinearLayout implements View.OnClickListener {
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener adWidgetClickListener;

    public ClickableLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.adWidgetClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
