package com.vivo.mobilead.lottie.animation.content;

import android.graphics.Path;

/** A content that is (or gives) a path. */
public interface PathContent extends Content {
    Path getPath();
}
