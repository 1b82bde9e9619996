package app.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/** Builds filled rounded-rectangle drawables. */
public class ShapeFactory {
    /**
     * A rectangle with the given corner radii (top-left, top-right, bottom-right, bottom-left), filled with
     * {@code color} at {@code alpha} (0-255).
     */
    public static ShapeDrawable createRoundRect(float topLeft, float topRight, float bottomRight, float bottomLeft,
                                                int color, int alpha) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }
}
