package com.adsdk.core.nativead.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ads.manager.AdHost;
import com.ads.nativead.render.NativeAdSetter;

/**
 * The full-screen native view under the name the full-screen ad activity imports: the native view
 * with a separate info panel (com.renrato.ui.NativeAdView), shown in the host the activity gives it.
 */
public class NativeAdView extends com.renrato.ui.NativeAdView {

    public NativeAdView(@NonNull Context context, NativeAdSetter adSet) {
        super(context, adSet);
    }

    /** Shows the ad in the host (the activity's containers). */
    public void setAdHost(AdHost adHost) {
        showAd(adHost);
    }
}
