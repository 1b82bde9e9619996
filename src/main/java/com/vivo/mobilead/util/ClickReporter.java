package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.AdManager2;

/**
 * Click state shared by the ad requests: the ad type of the current request, the number of clicks
 * recorded so far, and the current network type code.
 */
public class ClickReporter {
    private static volatile int adType;
    private static volatile int value;

    public static void setAdType(int type) {
        adType = type;
    }

    public static int getAdType() {
        return adType;
    }

    public static int getValue() {
        return value;
    }

    /** Counts one click. */
    public static void addClick() {
        value++;
    }

    /**
     * Reports a click on an ad view: the clicked view's opacity and on-screen bounds are added to the
     * parameters when they were not given, and the click is counted.
     */
    public static void report(android.view.View view, com.vivo.mobilead.model.AdClickParams params) {
        if (params == null) {
            return;
        }
        if (view != null && params.viewCoordinate == null) {
            params.viewAlpha = com.vivo.mobilead.util.view.ViewTreeHelper.getAlphaPercent(view);
            params.viewCoordinate = com.vivo.mobilead.util.view.ViewTreeHelper.getBoundsString(view);
        }
        addClick();
    }

    public static int getNetworkType() {
        return NetworkUtils.getNetworkType(AdManager2.getInstance().getContext());
    }
}
