package com.vivo.mobilead.lottie.value;

/** Gives an animated property's value for the animation's progress (0 to 1), in place of its keyframes. */
public interface ValueCallback2<T> {
    T getValue(float progress);
}
