package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.manager.AdManager2;

/** The kinds of ads as the views tell them apart. */
public class AdTypes {

    /** An app ad whose app is not installed yet: its click downloads the app. */
    public static boolean isDownloadAd(AdItem2 ad) {
        return AdInfoUtils.getInteractionType(AdManager2.getInstance().getContext(), ad) == AdInfoUtils.INTERACTION_DOWNLOAD;
    }
}
