package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import java.io.File;

/** A rounded image of a native ad (its icon) that tracks its touches and hands its clicks to a widget-click listener. */
public class AdNativeClickBase extends ImageView implements View.OnClickListener {

    /** An image with rounded corners of the given radius in pixels. */
    public AdNativeClickBase(Context context, final int radius) {
        super(context);
        setOnClickListener(this);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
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

    /** Shows a loaded image: a picture file's bytes (of a GIF, its first frame). */
    public void loadImage(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
