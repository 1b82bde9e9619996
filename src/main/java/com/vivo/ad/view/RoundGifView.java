package com.vivo.ad.view;

import android.content.Context;
import android.graphics.PorterDuff;

import java.io.File;

/**
 * A rounded ad picture that also takes an animated image's data (shown as its first frame) and can lay a
 * colour over it.
 */
public class RoundGifView extends AdNativeClickBase {

    public RoundGifView(Context context, int radius) {
        super(context, radius);
    }

    /** Lays the colour over the picture (0: none). */
    public void setGifRoundWithOverlayColor(int color) {
        if (color == 0) {
            clearColorFilter();
        } else {
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setGifData(byte[] data, File file) {
        loadImage(data, file);
    }
}
