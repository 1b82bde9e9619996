// Stand-in for the vivo ad network SDK: a banner ad. A load is answered with one plain banner view made
// from the request ("no fill" without a position id); a tap is a click; the view reports its show
// when it is attached to a window.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answerLoad(this.activity, this.params.getPositionId(), this.listener::onAdFailed, positionId -> {
            bannerView = StandInAd.plainView(activity, positionId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(bannerView);
        });
    }

    public void destroy() {
        if (this.bannerView != null) {
            this.bannerView = null;
            this.listener.onAdClose();
        }
    }
}
