package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;

/** The keyframes of an animated number: its start and end value. */
public class FloatKeyframe {
    private final float start;
    private final float end;

    public FloatKeyframe(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(start, end);
    }
}
