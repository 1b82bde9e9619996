package app.util;

import entry.AdInfo;

/** Preload scheduling by ad type: type 2 ads are always preloaded, type 3 ads never. */
public class ScheduleUtils {
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_THREE = 3;

    public static boolean hasSpecialType(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdType() == TYPE_SPECIAL;
    }

    public static boolean hasTypeThree(AdInfo adInfo) {
        return adInfo != null && adInfo.getAdType() == TYPE_THREE;
    }
}
