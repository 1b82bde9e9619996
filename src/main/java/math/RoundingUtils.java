/*
 * Rounds scaled values half away from zero.
 */
package math;

/**
 * 数学工具类，负责按缩放比例取整。
 */
public class RoundingUtils {
    public static float scale;

    /**
     * 按当前缩放比例对数值做四舍五入（0 直接返回 0）。
     */
    public static int roundScaled(double value) {
        if (value == 0.0D) {
            return 0;
        }

        // A scale of zero or below is treated as 1; for example, with scale 2, -1.25 gives
        // -(int)3.0 = -3.
        float multiplier = scale <= 0.0f ? 1.0f : scale;
        if (value > 0.0D) {
            return (int) (value * multiplier + 0.5D);
        }

        return -(int) (-value * multiplier + 0.5D);
    }
}
