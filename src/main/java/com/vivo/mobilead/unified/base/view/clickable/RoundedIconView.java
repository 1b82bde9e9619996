/*
 * Draws an ad icon through a rounded-rectangle clip of the given pixel radius and leaves the
 * drawing itself to the click-handling base view; a radius of zero or less draws it unclipped.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.vivo.ad.view.AdNativeClickBase;

/** An ad's app icon with rounded corners (radius in px) that hands its clicks to a widget-click listener. */
public class RoundedIconView extends AdNativeClickBase {
    private final float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedIconView(Context context, int radiusPx) {
        super(context, View.NO_ID);
        this.radius = radiusPx;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The clip is rebuilt on every draw from the current size, so it follows any resize;
            // the path and rect are reused fields, so no objects are made per draw.
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
