package com.vivo.mobilead.lottie.animation.content;

import java.util.List;

/** A part of an animation's shape layer; it learns the contents drawn before and after it. */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
