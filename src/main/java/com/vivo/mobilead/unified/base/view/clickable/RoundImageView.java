package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.RoundGifView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

/** The rounded icon of an ad card: it takes pictures and animated images and hands its clicks on. */
public class RoundImageView extends RoundGifView implements S1View {

    public RoundImageView(Context context, int radius) {
        super(context, radius);
    }
}
