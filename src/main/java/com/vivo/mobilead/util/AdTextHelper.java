package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;

/** Sets the title of an ad view: the given text, else the ad's own title. */
public class AdTextHelper {

    public static void setTitle(Context context, AdItem2 ad, TextView view, String title) {
        if (view == null) {
            return;
        }
        view.setText(TextUtils.isEmpty(title) ? AdInfoUtils.getTitle(ad) : title);
    }
}
