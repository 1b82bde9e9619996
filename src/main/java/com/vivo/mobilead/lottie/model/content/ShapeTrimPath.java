package com.vivo.mobilead.lottie.model.content;

/** How a trim path cuts the shapes: all together, or each one by itself. */
public class ShapeTrimPath {
    public enum ShapeType {
        SIMULTANEOUSLY, INDIVIDUALLY
    }
}
