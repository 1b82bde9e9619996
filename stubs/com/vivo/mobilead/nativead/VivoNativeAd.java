// Stand-in for the vivo ad network SDK: loads a self-rendered native ad. The answer is one plain ad made
// from the request (title, text, a placeholder image URL, one image), or "no fill" without a position id.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.StandInAd;

import java.util.Collections;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // the answer is made without the activity: a load answers whether or not there is one
        final String positionId = this.params.getPositionId();
        StandInAd.answerLoad(true, positionId,
                () -> this.listener.onNoAD(new AdError(StandInAd.NO_FILL, "no ad", "", positionId)),
                id -> this.listener.onADLoaded(Collections.singletonList(new NativeResponse(id, this.listener))));
    }
}
