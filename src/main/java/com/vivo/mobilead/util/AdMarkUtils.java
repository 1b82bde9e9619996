package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.label.AdLabelView;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Puts an ad's mark (the name of the ad's source) on an ad view. */
public class AdMarkUtils {

    /**
     * Replaces the old mark on the parent with the ad's mark, in the bottom-left corner in landscape and at the
     * bottom centre otherwise; a click on it is a click on the ad. Returns the new mark, or null when the ad names
     * no source.
     */
    public static View attach(Context context, boolean landscape, ViewGroup parent, AdItem2 ad, View oldMark,
                              final AdWidgetClickListener listener) {
        if (oldMark != null && oldMark.getParent() instanceof ViewGroup) {
            ((ViewGroup) oldMark.getParent()).removeView(oldMark);
        }
        AdDetail detail = ad == null ? null : ad.getAdDetail();
        String source = detail == null ? null : detail.getSourceName();
        if (parent == null || TextUtils.isEmpty(source)) {
            return null;
        }
        AdLabelView mark = new AdLabelView.Builder(context, source, null, null).build();
        if (listener != null) {
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdWidgetClick(view, new AdClickParams().withClickArea(ClickArea.AD_AREA));
                }
            });
        }
        int margin = DensityUtils.dip2px(context, 12);
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(landscape ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
            params.leftMargin = params.bottomMargin = margin;
            parent.addView(mark, params);
        } else {
            parent.addView(mark);
        }
        return mark;
    }
}
