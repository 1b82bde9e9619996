/*
 * Draws a pill-shaped filled bar with an outlined border behind a centered TextView, all sized to
 * the view's own bounds. The constructor turns drawing on and adds the label so it fills the
 * frame. The two color setters change a Paint and ask for a repaint. onDraw paints the fill, then
 * the outline, and only then lets the superclass draw.
 */
package com.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A call-to-action button: a label over a filled circle-ended bar with a ring around it. */
public class LoadingView extends FrameLayout {
    private final TextView label;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the bar and ring would never be
        // painted.
        setWillNotDraw(false);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(4f);
        // The label is the only child, and getLabel hands it out so callers can set its text and
        // style.
        this.label = new TextView(context);
        this.label.setGravity(Gravity.CENTER);
        addView(this.label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TextView getLabel() {
        return this.label;
    }

    public void setCenterColor(int color) {
        this.centerPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        this.circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height used as the corner radius turns the short ends into semicircles, e.g. 80
        // px tall gives radius 40.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, this.centerPaint);
        // The outline is inset by 2 px, half of the 4 px stroke, so the whole stroke stays inside
        // the bounds instead of being clipped at the edges.
        canvas.drawRoundRect(2, 2, getWidth() - 2, getHeight() - 2, radius, radius, this.circlePaint);
        super.onDraw(canvas);
    }
}
