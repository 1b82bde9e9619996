package com.RenveTro.UiMulRoGdxEO.banner;

import android.app.Activity;
import android.content.Intent;

import com.libExtention.FileOpener;
import com.ralmevio.AgreementActivity;

/**
 * The launcher's bridge to the consent step: the SDK is unavailable until the user has accepted
 * the privacy policy; initWithActivity opens the consent dialog for the given company index.
 */
public class SdkBridge {

    public static boolean isUnavailable(Activity activity) {
        return !FileOpener.isAccepted(activity);
    }

    public static void initWithActivity(Activity activity, int companyIndex) {
        if (activity == null) {
            return;
        }
        activity.startActivity(AgreementActivity.intentFor(activity, companyIndex));
    }
}
