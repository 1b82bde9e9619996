package com.vivo.mobilead.lottie.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/** Matrix and path helpers of the animation code. */
public class MatrixUtils {

    /** Whether the matrix shrinks everything to nothing along some axis. */
    public static boolean hasZeroScale(Matrix matrix) {
        float[] points = {0, 0, 1, 0, 0, 1};
        matrix.mapPoints(points);
        float cross = (points[2] - points[0]) * (points[5] - points[1]) - (points[3] - points[1]) * (points[4] - points[0]);
        return cross == 0;
    }

    /** The matrix's mean scale: how long a unit diagonal becomes, over its length. */
    public static float getScale(Matrix matrix) {
        float d = (float) Math.sqrt(0.5);
        float[] points = {0, 0, d, d};
        matrix.mapPoints(points);
        float dx = points[2] - points[0];
        float dy = points[3] - points[1];
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Keeps the part of the path between the start and end (fractions of its length, moved by the offset
     * fraction); a start after the end wraps around.
     */
    public static void applyTrimPath(Path path, float start, float end, float offset) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length <= 0 || (start == 0f && end == 1f)) {
            return;
        }
        if (start == end) {
            path.reset();
            return;
        }
        float from = ((start + offset) * length) % length;
        if (from < 0) {
            from += length;
        }
        float to = ((end + offset) * length) % length;
        if (to < 0) {
            to += length;
        }
        Path out = new Path();
        if (from <= to) {
            measure.getSegment(Math.max(0, from), Math.min(length, to), out, true);
        } else {
            measure.getSegment(from, length, out, true);
            measure.getSegment(0, to, out, true);
        }
        path.set(out);
    }
}
