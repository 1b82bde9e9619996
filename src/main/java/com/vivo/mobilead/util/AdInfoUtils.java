package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.channel.vivo.app.R;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;

/** What the ad views show of an ad: its icon, title, button text and how a click on it is answered. */
public class AdInfoUtils {
    /** The offered app is not installed: the click downloads it. */
    public static final int INTERACTION_DOWNLOAD = 1;
    /** The offered app is installed: the click opens it. */
    public static final int INTERACTION_OPEN = 2;
    /** The click shows the ad's detail page. */
    public static final int INTERACTION_DETAIL = 3;
    /** Anything else. */
    public static final int INTERACTION_OTHER = 4;

    public static String getIconUrl(AdItem2 ad) {
        return ad == null ? "" : ad.getIconUrl();
    }

    /** The ad's title, or the offered app's name when the ad has none. */
    public static String getTitle(AdItem2 ad) {
        if (ad == null) {
            return "";
        }
        AdDetail detail = ad.getAdDetail();
        if (isDetailValid(detail)) {
            return detail.getTitle();
        }
        AppInfo app = ad.getAppInfo();
        return app == null || app.getAppName() == null ? "" : app.getAppName();
    }

    public static boolean isDetailValid(AdDetail detail) {
        return detail != null && !TextUtils.isEmpty(detail.getTitle());
    }

    public static int getInteractionType(Context context, AdItem2 ad) {
        if (ad == null) {
            return INTERACTION_OTHER;
        }
        AppInfo app = ad.getAppInfo();
        if (app != null) {
            return AppLauncher.isAppInstalled(context, app.getPackageName()) ? INTERACTION_OPEN : INTERACTION_DOWNLOAD;
        }
        return ad.getAdDetail() != null ? INTERACTION_DETAIL : INTERACTION_OTHER;
    }

    /** "Download" for an app that is not installed, "open" for an installed one, else "view details". */
    public static String getButtonText(Context context, AdItem2 ad) {
        switch (getInteractionType(context, ad)) {
            case INTERACTION_DOWNLOAD:
                return context.getString(R.string.mobilead_cta_download);
            case INTERACTION_OPEN:
                return context.getString(R.string.mobilead_cta_open);
            default:
                return context.getString(R.string.mobilead_cta_detail);
        }
    }
}
