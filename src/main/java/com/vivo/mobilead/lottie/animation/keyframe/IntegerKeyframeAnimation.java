package com.vivo.mobilead.lottie.animation.keyframe;

/** A whole number (such as an opacity in percent) animated from a start to an end value. */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    private final int start;
    private final int end;

    public IntegerKeyframeAnimation(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    protected Integer valueAt(float progress) {
        return Math.round(start + (end - start) * progress);
    }

    public int getIntValue() {
        return getValue();
    }
}
