package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A clickable text of an ad that tracks its touches and hands its clicks to a widget-click listener. */
public class AdTextClickView extends TextView implements View.OnClickListener {

    public AdTextClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /** Where the last touch went down and came up, on the screen, and who gets this view's clicks. */
    protected final AdTouchRecorder touch = new AdTouchRecorder();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        touch.clickListener = listener;
    }

    /** Hands a click on this view to the widget-click listener, with the touch's points. */
    @Override
    public void onClick(View view) {
        touch.onClick(view);
    }
}
