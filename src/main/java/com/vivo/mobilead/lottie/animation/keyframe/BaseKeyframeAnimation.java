/*
 * Stores a progress clamped to [0, 1] and tells its listeners only when the clamped value actually
 * changes. The value is computed on each getValue call: a set value callback is asked first, and
 * if it answers null, the subclass's valueAt supplies the keyframe value. Setting or clearing a
 * callback also notifies, since the value may change without the progress moving.
 */
package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.value.ValueCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value: its value at the animation's progress (0 to 1), or a value callback's answer; the
 * listeners are told when the value changes.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private float progress;
    private ValueCallback2<A> valueCallback;

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        // Example: setProgress(1.5f) stores 1, and a later setProgress(2f) also clamps to 1 and
        // notifies nobody. Progress starts at 0, so on a new instance setProgress(0) or any
        // negative value notifies nobody.
        float p = Math.max(0f, Math.min(1f, progress));
        if (p != this.progress) {
            this.progress = p;
            notifyListeners();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public A getValue() {
        if (valueCallback != null) {
            A value = valueCallback.getValue(progress);
            if (value != null) {
                return value;
            }
        }
        return valueAt(progress);
    }

    public void setValueCallback(ValueCallback2<A> callback) {
        this.valueCallback = callback;
        notifyListeners();
    }

    /** The keyframes' value at the progress. */
    protected abstract A valueAt(float progress);
}
