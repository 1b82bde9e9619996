package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A container of an interactive ad widget that tracks its touches and hands its clicks to a widget-click listener. */
public class AdContainerView extends FrameLayout implements View.OnClickListener {

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
