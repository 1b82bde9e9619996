/*
 * Checks that a stroke's bounds follow its animated width. The stroke outlines a rectangle from 10
 * to 50, with a width that animates from 2 to 6. The test expects the bounds to grow on each side
 * by half the width plus one pixel. It then checks that moving the layer's progress redraws the
 * drawable and that a STROKE_WIDTH value callback overrides the keyframes.
 */
package com.vivo.mobilead.lottie.animation.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.model.animatable.ColorKeyframe;
import com.vivo.mobilead.lottie.model.animatable.FloatKeyframe;
import com.vivo.mobilead.lottie.model.layer.LayerModel;
import com.vivo.mobilead.lottie.value.ValueCallback2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseStrokeContentTest {

    @Test
    public void strokeBoundsFollowTheAnimatedWidthAndRedraw() {
        final Path rect = new Path();
        rect.addRect(10, 10, 50, 50, Path.Direction.CW);
        LayerModel layer = new LayerModel();
        LottieDrawable drawable = new LottieDrawable();
        final int[] redraws = {0};
        // the drawable keeps its callback weakly: hold it here
        Drawable.Callback callback = new Drawable.Callback() {
            @Override public void invalidateDrawable(Drawable who) { redraws[0]++; }
            @Override public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            @Override public void unscheduleDrawable(Drawable who, Runnable what) { }
        };
        drawable.setCallback(callback);
        // The width keyframe runs from 2 at progress 0 to 6 at progress 1; the two colour values
        // are the same, so the colour does not change.
        BaseStrokeContent stroke = new BaseStrokeContent(drawable, layer, Paint.Cap.BUTT, Paint.Join.MITER, 4f,
                new ColorKeyframe(100, 100), new FloatKeyframe(2f, 6f), new ArrayList<FloatKeyframe>(), null) {
            @Override public String getName() { return "stroke"; }
            @Override public Path getPath() { return rect; }
        };
        // No content comes before the stroke and a single shape path follows it, so the bounds are
        // measured over the 40-by-40 rectangle.
        stroke.setContents(Collections.<Content>emptyList(), Collections.<Content>singletonList(new ShapePath("rect", rect)));

        RectF bounds = new RectF();
        stroke.getBounds(bounds, new Matrix(), false);
        // At progress 0 the width is 2: 10 − (2/2 + 1) = 8 and 50 + 2 = 52.
        assertEquals(8f, bounds.left, 0.01f);
        assertEquals(52f, bounds.right, 0.01f);

        // Moving to progress 1 changes the width, which must invalidate the drawable through the
        // callback set above.
        layer.setProgress(1f);
        assertTrue(redraws[0] > 0);
        stroke.getBounds(bounds, new Matrix(), false);
        // With width 6: 10 − (6/2 + 1) = 6.
        assertEquals(6f, bounds.left, 0.01f);

        // The value callback overrides the keyframes: width 10 gives 10 − (10/2 + 1) = 4.
        stroke.setValueCallback(LottieProperty.STROKE_WIDTH, new ValueCallback2<Float>() {
            @Override public Float getValue(float progress) { return 10f; }
        });
        stroke.getBounds(bounds, new Matrix(), false);
        assertEquals(4f, bounds.left, 0.01f);
        // The callback is still attached because this test holds a strong reference to it.
        assertTrue(drawable.getCallback() == callback);
    }
}
