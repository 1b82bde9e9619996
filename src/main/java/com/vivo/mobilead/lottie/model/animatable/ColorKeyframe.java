package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;

/** The keyframes of an animated whole number (a colour channel or an opacity in percent). */
public class ColorKeyframe {
    private final int start;
    private final int end;

    public ColorKeyframe(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(start, end);
    }
}
