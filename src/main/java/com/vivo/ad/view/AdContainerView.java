package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A container of an interactive ad widget that tracks its touches and hands its clicks to a widget-click listener. */
public class AdContainerView extends FrameLayout implements View.OnClickListener {

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    /** Shows the widget's picture (from the material cache) as the container's background. */
    public void setDataToView(com.vivo.ad.model.WidgetData data) {
        if (data == null) {
            return;
        }
        android.graphics.Bitmap bitmap = com.vivo.mobilead.cache.FileCache.getInstance().getBitmap(data.getImageUrl());
        if (bitmap != null) {
            setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
        }
    }
}
