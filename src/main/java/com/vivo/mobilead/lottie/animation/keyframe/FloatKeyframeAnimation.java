/*
 * Interpolates linearly by progress, unless a value callback overrides it: with start 10 and end
 * 30, progress 0.25 gives 10 + 20 × 0.25 = 15.
 */
package com.vivo.mobilead.lottie.animation.keyframe;

/** A number animated from a start to an end value. */
public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    private final float start;
    private final float end;

    public FloatKeyframeAnimation(float start, float end) {
        this.start = start;
        this.end = end;
    }

    @Override
    protected Float valueAt(float progress) {
        return start + (end - start) * progress;
    }

    public float getFloatValue() {
        return getValue();
    }
}
