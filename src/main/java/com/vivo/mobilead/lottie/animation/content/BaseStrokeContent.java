/*
 * Strokes the paths of an animation layer, with paint opacity, width, dash pattern and dash offset
 * driven by keyframe animations. The constructor registers each animation with the layer and
 * listens to it, so any value change invalidates the drawable. setContents sorts the sibling shape
 * paths into PathGroups, each optionally tied to an individual trim group, and draw must come
 * after it to paint anything. draw strokes each group either as one combined path or, when
 * trimmed, piece by piece through drawTrimmedPath. draw and getBounds reuse the same scratch Path,
 * so they must not run at the same time.
 */
package com.vivo.mobilead.lottie.animation.content;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieLog;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.animation.AntiAliasPaint;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.model.animatable.ColorKeyframe;
import com.vivo.mobilead.lottie.model.animatable.FloatKeyframe;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.LayerModel;
import com.vivo.mobilead.lottie.utils.MatrixUtils;
import com.vivo.mobilead.lottie.utils.MiscUtils;
import com.vivo.mobilead.lottie.value.ValueCallback2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStrokeContent implements DrawingContent, PathContent, BaseKeyframeAnimation.AnimationListener {
    private final LottieDrawable lottieDrawable;
    /**
     * This and the next three objects are scratch buffers reset and refilled on each call; their
     * contents don't carry over between calls.
     */
    private final PathMeasure pm = new PathMeasure();
    private final Path path = new Path();
    private final Path trimPathPath = new Path();
    private final RectF rect = new RectF();
    private final List<PathGroup> pathGroups = new ArrayList<>();
    protected final LayerModel layer;
    final Paint paint = new AntiAliasPaint(1);
    private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<?, Float> widthAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;

    private final List<BaseKeyframeAnimation<?, Float>> dashPatternAnimations;
    /**
     * Sized once from the constructor's list, so the number of dash entries is fixed. Refilled on
     * every applyDashPattern call.
     */
    private final float[] dashPatternValues;
    /**
     * Null until a color filter callback is set, and reset to null when that callback is null.
     */
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    /**
     * offset may be null, which means no animated dash offset. An empty dashPattern means no dash
     * effect is applied.
     */
    public BaseStrokeContent(LottieDrawable lottieDrawable, LayerModel layer, Paint.Cap cap, Paint.Join join, float miterLimit, ColorKeyframe opacity, FloatKeyframe width, List<FloatKeyframe> dashPattern, FloatKeyframe offset) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);

        opacityAnimation = opacity.createAnimation();
        widthAnimation = width.createAnimation();
        if (offset == null) {
            offsetAnimation = null;
        } else {
            this.offsetAnimation = offset.createAnimation();
        }
        dashPatternAnimations = new ArrayList<>(dashPattern.size());
        dashPatternValues = new float[dashPattern.size()];
        for (int i = 0; i < dashPattern.size(); i++) {
            dashPatternAnimations.add(dashPattern.get(i).createAnimation());
        }

        layer.addAnimation(this.opacityAnimation);
        layer.addAnimation(this.widthAnimation);
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            layer.addAnimation(dashPatternAnimations.get(i));
        }
        if (offsetAnimation != null) {
            layer.addAnimation(offsetAnimation);
        }

        // Listening to every animation makes onValueChanged invalidate the drawable whenever any
        // stroke property changes.
        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashPattern.size(); i++) {
            dashPatternAnimations.get(i).addUpdateListener(this);
        }
        if (offsetAnimation != null) {
            offsetAnimation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        LottieLog.beginSection(StringDecoder.decrypt2(new byte[]{}, 32));
        // A zero-scale matrix collapses the geometry, so drawing stops before the paint is
        // touched.
        if (MatrixUtils.hasZeroScale(parentMatrix)) {
            LottieLog.endSection(StringDecoderB.decode(new byte[]{}, 150));
            return;
        }

        // Opacity is a 0–100 percentage combined with the 0–255 parent alpha. For example,
        // parentAlpha 255 with opacity 50 gives 127.5, which truncates to 127. parentAlpha 128
        // with opacity 100 gives about 128.
        int alpha = (int) ((parentAlpha / 255f * (float) ((IntegerKeyframeAnimation) opacityAnimation).getIntValue() / 100f) * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        // Multiplies the width by the matrix scale so the stroke grows and shrinks with the layer.
        paint.setStrokeWidth(((FloatKeyframeAnimation) widthAnimation).getFloatValue() * MatrixUtils.getScale(parentMatrix));
        if (paint.getStrokeWidth() <= 0) {
            // Android draws a hairline for a zero stroke width, so nothing is drawn.
            LottieLog.endSection(StringDecoderB.decode(new byte[]{}, 156));
            return;
        }

        applyDashPattern(parentMatrix);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);
            if (pathGroup.shapeGroup != null) { // Trim paths
                drawTrimmedPath(canvas, pathGroup, parentMatrix);
            } else {
                LottieLog.beginSection(StringDecoder.decrypt2(new byte[]{}, 163));
                path.reset();

                // setContents collected contents by walking backwards, so walking backwards here
                // restores their original order.
                for (int j = pathGroup.contents.size() - 1; j >= 0; j--) {
                    path.addPath(pathGroup.contents.get(j).getPath(), parentMatrix);
                }

                LottieLog.endSection(StringDecoderB.decode(new byte[]{}, 78));
                LottieLog.beginSection(StringDecoder.decrypt2(new byte[]{}, 39));
                canvas.drawPath(path, paint);
                LottieLog.endSection(StringDecoderB.decode(new byte[]{}, 36));
            }
        }

        LottieLog.endSection(StringDecoderB.decode(new byte[]{}, 64));
    }

    private void drawTrimmedPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
        LottieLog.beginSection(StringDecoder.decrypt2(new byte[]{}, 225));

        if (pathGroup.shapeGroup == null) {
            LottieLog.endSection(StringDecoder.decrypt2(new byte[]{}, 217));
            return;
        }

        path.reset();

        for (int i = pathGroup.contents.size() - 1; i >= 0; i--) {
            path.addPath(pathGroup.contents.get(i).getPath(), parentMatrix);
        }

        // First pass: measures the total length over all contours of the combined path, because
        // the trim start, end and offset refer to the whole group.
        pm.setPath(path, false);

        float totalLength = pm.getLength();
        while (pm.nextContour()) {
            totalLength += pm.getLength();
        }

        // The offset is in degrees, with 360 equal to the full length. Example: totalLength 200,
        // offset 90, start 10, end 60 gives offsetLength 50, startLength 70 and endLength 170.
        float offsetLength = pathGroup.shapeGroup.getOffset().getValue() * totalLength / 360f;
        float startLength = totalLength * pathGroup.shapeGroup.getStart().getValue() / 100f + offsetLength;
        float endLength = totalLength * pathGroup.shapeGroup.getEnd().getValue() / 100f + offsetLength;

        float currentLength = 0;

        // Second pass: measures each path on its own. currentLength is the distance covered by the
        // earlier paths, which places this path's share of the trim window.
        for (int i = pathGroup.contents.size() - 1; i >= 0; i--) {
            trimPathPath.set(pathGroup.contents.get(i).getPath());
            trimPathPath.transform(parentMatrix);
            pm.setPath(trimPathPath, false);
            float length = pm.getLength();

            // Example: totalLength 200, startLength 150, endLength 250, so the window wraps to 50.
            // The first path, with length 80 and currentLength 0, gets startValue 0 and endValue
            // min(50/80, 1) = 0.625. The part from 150 to 200 is handled by the branches below.
            if (endLength > totalLength && endLength - totalLength < currentLength + length &&
                    currentLength < endLength - totalLength) {
                // Draw the segment when the end is greater than the length which wraps around to the
                // beginning.
                float startValue = 0;
                if (startLength > totalLength) {
                    startValue = (startLength - totalLength) / length;
                }
                float endValue = Math.min((endLength - totalLength) / length, 1);
                MatrixUtils.applyTrimPath(trimPathPath, startValue, endValue, 0);
                canvas.drawPath(trimPathPath, paint);
            } else if (currentLength + length < startLength || currentLength > endLength) {
                // Do nothing
            } else if (currentLength + length <= endLength && startLength < currentLength) {
                // Draw the whole segment.
                canvas.drawPath(trimPathPath, paint);
            } else {
                // Reached when the path is neither wholly outside nor wholly inside the window.
                // Example: currentLength 100, length 80, startLength 120, endLength 170 gives
                // startValue 0.25 and endValue 0.875.
                float startValue = 0;
                if (startLength >= currentLength) {
                    startValue = (startLength - currentLength) / length;
                }
                float endValue = 1;
                if (endLength <= currentLength + length) {
                    endValue = (endLength - currentLength) / length;
                }
                MatrixUtils.applyTrimPath(trimPathPath, startValue, endValue, 0);

                canvas.drawPath(trimPathPath, paint);
            }

            // Advances after every path, drawn or skipped, so each later path is placed at its
            // true distance.
            currentLength += length;
        }

        LottieLog.endSection(StringDecoder.decrypt2(new byte[]{}, 108));
    }

    /**
     * Even indexes are dashes, raised to at least 1; odd indexes are gaps, raised to at least 0.1.
     * Both are then multiplied by the matrix scale, so [0.5, 0] at scale 2 becomes [2, 0.2]. With
     * no dash animations, the paint's path effect is left unchanged.
     */
    private void applyDashPattern(Matrix parentMatrix) {
        LottieLog.beginSection(StringDecoderB.decode(new byte[]{}, 253));
        if (dashPatternAnimations.isEmpty()) {
            LottieLog.endSection(StringDecoder.decrypt2(new byte[]{}, 191));
            return;
        }

        float scale = MatrixUtils.getScale(parentMatrix);

        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            dashPatternValues[i] = dashPatternAnimations.get(i).getValue();
            if (i % 2 == 0) {
                if (dashPatternValues[i] < 1f) {
                    dashPatternValues[i] = 1f;
                }
            } else {
                if (dashPatternValues[i] < 0.1f) {
                    dashPatternValues[i] = 0.1f;
                }
            }
            dashPatternValues[i] *= scale;
        }

        float offset = offsetAnimation == null ? 0f : offsetAnimation.getValue() * scale;
        // Built anew on each call so the current interval values and offset apply to this frame.
        paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
        LottieLog.endSection(StringDecoder.decrypt2(new byte[]{}, 78));
    }

    /**
     * Adds contents in list order and widens the path bounds by half the animated width on each
     * side, then adds one more pixel. For example, a 10×10 path with width 4 gives 14×14, then
     * 16×16.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        LottieLog.beginSection(StringDecoder.decrypt2(new byte[]{}, 234));
        path.reset();
        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);
            for (int j = 0; j < pathGroup.contents.size(); j++) {
                path.addPath(pathGroup.contents.get(j).getPath(), parentMatrix);
            }
        }
        path.computeBounds(rect, false);

        float width = ((FloatKeyframeAnimation) widthAnimation).getFloatValue();
        rect.set(rect.left - width / 2f, rect.top - width / 2f, rect.right + width / 2f, rect.bottom + width / 2f);
        outBounds.set(rect);
        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
        LottieLog.endSection(StringDecoderB.decode(new byte[]{}, 16));
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * Handles only opacity, stroke width and color filter; other properties are ignored. The casts
     * assume each callback's type matches its property. A color filter callback gets its own
     * animation, listened to and registered with the layer like the others.
     */
    @Override
    public <T> void setValueCallback(T property, ValueCallback2<T> callback) {
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback2<Integer>) callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            widthAnimation.setValueCallback((ValueCallback2<Float>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueCallback2<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    /**
     * Because the first loop runs backwards and overwrites, the individual trim group with the
     * lowest index in contentsBefore wins. It becomes the trim for paths not preceded by a trim
     * group in contentsAfter, and may be null.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        ShapeGroup currentTrimPathContentGroup = null;
        for (int i = contentsBefore.size() - 1; i >= 0; i--) {
            Content content = contentsBefore.get(i);
            if (content instanceof ShapeGroup) {
                ShapeGroup trimPath = (ShapeGroup) content;
                if (trimPath.getType() == ShapeTrimPath.ShapeType.INDIVIDUALLY) {
                    currentTrimPathContentGroup = trimPath;
                }
            }
        }
        if (currentTrimPathContentGroup != null) {
            currentTrimPathContentGroup.addListener(this);
        }

        PathGroup currentPathGroup = null;
        // Walking backwards, each individual trim group closes the open group and starts a new one
        // covering the paths at lower indexes. Example: [pathA, trimT, pathB] yields {pathB,
        // before-trim} and then {pathA, trimT}.
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            Content content = contentsAfter.get(i);
            if (content instanceof ShapeGroup
                    && ((ShapeGroup) content).getType() == ShapeTrimPath.ShapeType.INDIVIDUALLY) {
                ShapeGroup pathGroup = (ShapeGroup) content;
                if (currentPathGroup != null) {
                    // Finish the previous path group.
                    pathGroups.add(currentPathGroup);
                }
                currentPathGroup = new PathGroup(pathGroup);
                pathGroup.addListener(this);
            } else if (content instanceof ShapePath) {
                if (currentPathGroup == null) {
                    currentPathGroup = new PathGroup(currentTrimPathContentGroup);
                }
                currentPathGroup.contents.add((ShapePath) content);
            }
        }

        if (currentPathGroup != null) {
            // The last open group is pushed here, because inside the loop a group is pushed only
            // when a later trim group replaces it.
            pathGroups.add(currentPathGroup);
        }
    }

    /**
     * A null shapeGroup means draw strokes the paths untrimmed, as one combined path.
     */
    public static final class PathGroup {
        private final List<ShapePath> contents = new ArrayList<>();
        private final ShapeGroup shapeGroup;

        private PathGroup(ShapeGroup shapeGroup) {
            this.shapeGroup = shapeGroup;
        }
    }
}
