/*
 * Caps the layout's height at maxHeight pixels by rewriting the height spec before normal
 * LinearLayout measuring. A maxHeight of zero or less leaves measuring unchanged.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.widget.LinearLayout;

/** The feedback sheet's root: a LinearLayout no taller than the given height (px). */
public class FeedbackContainer extends LinearLayout {
    private final int maxHeight;

    public FeedbackContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // An unspecified parent gets maxHeight. Otherwise the limit is the smaller of parent
            // size and cap, so a parent size of 800 with a cap of 600 gives AT_MOST 600.
            int limit = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
