/*
 * Hands every valueAt call to the callback given at construction, so a null from it can reach
 * getValue's result, with no keyframes to fall back on.
 */
package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.value.ValueCallback2;

/** A value that only a value callback gives. */
public class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final ValueCallback2<A> callback;

    public ValueCallbackKeyframeAnimation(ValueCallback2<A> callback) {
        this.callback = callback;
    }

    @Override
    protected A valueAt(float progress) {
        return callback.getValue(progress);
    }
}
