/*
 * A FrameLayout that rewrites one measure spec from the other before normal measuring, so its
 * children are laid out in a box of fixed proportions. The ratio and mode setters, and the alias
 * setters that call them, each request a new layout, so a change takes effect on the next measure
 * pass.
 */
package com.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps a width:height ratio. Mode 0 takes the width and sets the height from it;
 * mode 1 takes the height and sets the width. A ratio of 0 leaves the measured size alone.
 */
public class AspectRatioLayout extends FrameLayout {
    private float ratio;
    private int mode;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public int getMode() {
        return this.mode;
    }

    public void setAspectRatio(float ratio) {
        setRatio(ratio);
    }

    public void setResizeMode(int mode) {
        setMode(mode);
    }

    public void setScale(float ratio) {
        setRatio(ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio > 0) {
            if (this.mode == 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // A size of 0, as an unspecified spec can carry, leaves both specs untouched.
                if (width > 0) {
                    // The height is width / ratio, truncated: a width of 1080 with ratio 1.5 gives
                    // an exact height of 720.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / this.ratio), MeasureSpec.EXACTLY);
                }
            } else {
                // Any mode other than 0 takes this height-driven branch.
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (height > 0) {
                    // The width is height * ratio: a height of 400 with ratio 1.5 gives 600.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * this.ratio), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
