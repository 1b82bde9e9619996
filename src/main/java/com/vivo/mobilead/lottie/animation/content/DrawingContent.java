package com.vivo.mobilead.lottie.animation.content;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.value.ValueCallback2;

import java.util.List;

/** A content that draws itself, can be found by key path and can take value callbacks. */
public interface DrawingContent extends Content {
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);

    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void setValueCallback(T property, ValueCallback2<T> callback);
}
