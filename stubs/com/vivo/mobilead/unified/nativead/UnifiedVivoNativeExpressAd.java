// Stand-in for the vivo ad network SDK: loads a rendered ("express") native ad. The answer is one
// express view holding a plain ad made from the request ("no fill" without a position id); a tap is a
// click and the view reports its show when attached to a window.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answerLoad(this.activity, this.params.getPositionId(), this.listener::onAdFailed, positionId -> {
            final VivoNativeExpressView express = new VivoNativeExpressView(activity);
            express.addView(StandInAd.plainView(activity, positionId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(express);
                }
            }), new ViewGroup.LayoutParams(-1, -2));
            express.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow(express);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(express);
        });
    }
}
