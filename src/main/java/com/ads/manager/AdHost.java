/*
 * Supplies an Activity and accepts an ad view together with its ad key.
 */
package com.ads.manager;

import android.app.Activity;
import android.view.View;

public interface AdHost {
        Activity getActivity();

        void addADView(View adView, String adKey);
}
