package com.vivo.mobilead.lottie.utils;

import com.vivo.mobilead.lottie.animation.content.Content;
import com.vivo.mobilead.lottie.model.KeyPath;

import java.util.List;

/** Small helpers of the animation code. */
public class MiscUtils {

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Adds the content's key path to the found ones when the searched path ends at the content. */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, Content content) {
        if (keyPath.fullyResolvesTo(content.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(content.getName()));
        }
    }
}
