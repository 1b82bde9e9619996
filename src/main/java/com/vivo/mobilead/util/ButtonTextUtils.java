package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem2;

/** The text of an ad's download button, for the views and their web pages. */
public class ButtonTextUtils {

    public static String getButtonText(Context context, AdItem2 ad) {
        return AdInfoUtils.getButtonText(context, ad);
    }

    public static String getDownloadBtnText(Context context, AdItem2 ad) {
        return getButtonText(context, ad);
    }
}
