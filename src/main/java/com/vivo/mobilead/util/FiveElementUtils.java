package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem2;

/** Whether an ad carries the app facts (five elements) that the facts row shows. */
public class FiveElementUtils {
    public static boolean isSupported(AdItem2 ad) {
        return ad != null && ad.getFiveElementInfo() != null;
    }
}
