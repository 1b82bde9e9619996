/*
 * Pairs a name with a Path that getPath returns as the same object, so a caller that changes the
 * returned path changes this shape; setContents ignores the neighbouring contents.
 */
package com.vivo.mobilead.lottie.animation.content;

import android.graphics.Path;

import java.util.List;

/** One shape's path in a shape layer. */
public class ShapePath implements PathContent {
    private final String name;
    private final Path path;

    public ShapePath(String name, Path path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public Path getPath() {
        return path;
    }
}
