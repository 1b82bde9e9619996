/*
 * A View that draws a shrinking ring and the whole seconds left, redrawing once a second while
 * running. startCountdown records the start time and posts a tick that reschedules itself until no
 * seconds remain. Both the remaining seconds and the ring are derived from the uptime elapsed
 * since that start, so a late tick doesn't make the count drift. The ring spans totalMillis, which
 * is set separately, while the number counts down from the seconds given, so the two agree only
 * when totalMillis equals seconds times 1000.
 */
package com.yltqhw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A round countdown: the seconds left in the middle and a ring that empties over the total time. */
public class CountdownView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Starts at 1 and is clamped to at least 1, so the ring's division never divides by zero.
     */
    private long totalMillis = 1;
    private long startTime;
    private int seconds;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The last tick stops the loop but still invalidates, so the final 0 is drawn.
            if (getRemainingSeconds() <= 0) {
                running = false;
            } else {
                postDelayed(this, 1000L);
            }
            invalidate();
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(4f);
        this.ringPaint.setColor(Color.WHITE);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(28f);
    }

    public void setTotalMillis(long totalMillis) {
        this.totalMillis = Math.max(1, totalMillis);
    }

    /** Counts down from seconds, one step a second. */
    public void startCountdown(int seconds) {
        this.seconds = seconds;
        this.startTime = SystemClock.uptimeMillis();
        this.running = true;
        // Removing any pending tick first keeps a restart from running two tick loops at once.
        removeCallbacks(this.tick);
        post(this.tick);
    }

    public int getRemainingSeconds() {
        // Before any start, the full seconds value is shown.
        if (this.startTime == 0) {
            return this.seconds;
        }
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // Only whole elapsed seconds are subtracted: a 5-second count checked 2.7 s after start
        // gives 5 - 2 = 3.
        return (int) Math.max(0, this.seconds - elapsed / 1000L);
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing running and the pending tick ends the loop; a later startCountdown begins it
        // again.
        this.running = false;
        removeCallbacks(this.tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = this.ringPaint.getStrokeWidth();
        // The ring is inset by the stroke width so that its stroke is not clipped at the view's
        // edges.
        this.bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        long elapsed = this.startTime == 0 ? 0 : SystemClock.uptimeMillis() - this.startTime;
        // With totalMillis 5000 and 1250 ms gone, 0.75 of the circle is drawn, clockwise from the
        // top.
        float left = Math.max(0f, 1f - (float) elapsed / this.totalMillis);
        canvas.drawArc(this.bounds, -90f, 360f * left, false, this.ringPaint);
        // Shifts the baseline by half of ascent plus descent so that the digits sit centred
        // vertically.
        float y = getHeight() / 2f - (this.textPaint.descent() + this.textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(getRemainingSeconds()), getWidth() / 2f, y, this.textPaint);
    }
}
