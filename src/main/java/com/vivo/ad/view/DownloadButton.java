package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.vivo.mobilead.unified.base.view.BaseAdClickView;

/** The download button of an app ad card: the ad button in a given colour and text size. */
public class DownloadButton extends BaseAdClickView {

    public DownloadButton(Context context) {
        super(context);
    }

    /** Paints the button in the colour, with text of the size in sp. */
    public void setStyle(int color, int textSizeSp) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }
}
