/*
 * Draws a five-star rating. Each star is a ten-point path drawn in light grey, then drawn again in
 * amber, clipped to the filled part of that star. setRating clamps the score and invalidates, and
 * setStarSize changes the per-star cell and requests layout. onMeasure asks for five cells wide by
 * one cell high.
 */
package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** Five stars showing a score out of 5: whole stars filled, a part-star filled in part. */
public class RatingView extends View {
    public static final int STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private int starWidth;
    private int starHeight;

    public RatingView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The default star cell is 12dp rounded to the nearest pixel. At density 2.0 that is
        // 12*2+0.5 = 24.5, which the cast turns into 24.
        starWidth = (int) (12 * density + 0.5f);
        starHeight = starWidth;
        emptyPaint.setColor(Color.LTGRAY);
        fullPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
    }

    /** The score, kept between 0 and 5. */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setStarSize(int width, int height) {
        starWidth = width;
        starHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starWidth * STARS, widthMeasureSpec), resolveSize(starHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            buildStar(i * starWidth, starWidth, starHeight);
            canvas.drawPath(star, emptyPaint);
            // The fill for star i is the rating minus i, clamped to 0..1. For a rating of 3.5,
            // stars 0–2 get 1, star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                // save and restore keep this clip from narrowing the stars drawn after it.
                canvas.save();
                canvas.clipRect(i * starWidth, 0, i * starWidth + starWidth * fill, starHeight);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float width, float height) {
        star.reset();
        float cx = left + width / 2f;
        float cy = height / 2f;
        float outer = Math.min(width, height) / 2f;
        // The points alternate between the outer and inner radius (0.4 of outer) every 36 degrees,
        // starting straight up at -90 degrees.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
