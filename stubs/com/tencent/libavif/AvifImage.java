// Stand-in for libavif's decoded image (see AvifDecoder.java).
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    private Bitmap bitmap;

    AvifImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The pixels; a copy when asked, so the caller may keep it after destroy(). */
    public Bitmap getBitmap(boolean copy) {
        if (bitmap == null) {
            return null;
        }
        return copy ? bitmap.copy(bitmap.getConfig(), true) : bitmap;
    }

    public void destroy() {
        bitmap = null;
    }
}
