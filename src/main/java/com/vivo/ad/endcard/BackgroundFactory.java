package com.vivo.ad.endcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad views' controls. */
public class BackgroundFactory {

    /** Card layouts: the landscape card and the portrait card. */
    public enum Style {
        LANDSCAPE,
        PORTRAIT
    }

    /** A rounded rectangle with a border (width in dp) of the second colour. */
    public static Drawable createRoundedWithBorder(Context context, float radiusDp, String color,
                                                   String borderColor, float borderDp) {
        GradientDrawable drawable = (GradientDrawable) createRounded(context, radiusDp, color);
        drawable.setStroke(Math.max(1, DensityUtils.dip2px(context, borderDp)), ColorUtil.parseColor(borderColor));
        return drawable;
    }

    /** The install button's background for a card style: rounder on the portrait card. */
    public static Drawable createForStyle(Context context, Style style, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, style == Style.LANDSCAPE ? 16f : 22f));
        drawable.setColor(color);
        return drawable;
    }

    /** A rounded rectangle (corner radius in dp) filled with a colour given as "#RRGGBB" or "#AARRGGBB". */
    public static Drawable createRounded(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        drawable.setColor(ColorUtil.parseColor(color));
        return drawable;
    }
}
