package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

/** Keeps an ad view's second install button looking like its first one. */
public class ButtonStyleUtils {

    /** Gives the target button the ad's text and the source button's colours and background. */
    public static void syncStyle(Context context, BaseAdClickView source, AdItem2 ad, BaseAdClickView target) {
        if (target == null) {
            return;
        }
        if (ad != null) {
            target.setText(ad);
        }
        if (source == null) {
            return;
        }
        target.setTextColor(source.getTextColors());
        Drawable background = source.getBackground();
        if (background != null && background.getConstantState() != null) {
            target.setBackground(background.getConstantState().newDrawable(context.getResources()).mutate());
        }
    }
}
