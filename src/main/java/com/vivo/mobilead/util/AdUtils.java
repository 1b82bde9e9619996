package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem2;

/** What the ad views read off an ad. */
public class AdUtils {

    /** The ad's icon picture address ("" when it has none). */
    public static String getImageUrl(AdItem2 ad) {
        return AdInfoUtils.getIconUrl(ad);
    }

    /** An ad that opens its app through a deep link. */
    public static boolean isDeepLink(AdItem2 ad) {
        return ad != null && ad.getDeepLink() != null && ad.getDeepLink().getStatus() == 1;
    }
}
