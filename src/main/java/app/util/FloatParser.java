package app.util;

/** Parses a float, with a fallback for empty or bad text. */
public class FloatParser {
    public static float parseFloatOr(String text, float fallback) {
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
