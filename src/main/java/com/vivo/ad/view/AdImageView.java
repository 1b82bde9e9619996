package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An ad picture that tracks its touches and hands its clicks to a widget-click listener. */
public class AdImageView extends ImageView implements View.OnClickListener {

    public AdImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /** Where the last touch went down and came up, on the screen. */
    protected int startX;
    protected int startY;
    protected int endX;
    protected int endY;
    protected AdWidgetClickListener clickListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Hands a click on this view to the widget-click listener, with the touch's points. */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onAdWidgetClick(view, AdClickParams.create(startX, startY, endX, endY, false, ClickArea.DEFAULT));
        }
    }
}
