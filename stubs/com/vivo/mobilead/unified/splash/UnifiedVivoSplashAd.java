// Stand-in for the vivo ad network SDK: loads a splash ad. The answer is one plain full-screen view made
// from the request (tapping it is a click), or "no fill" without a position id. Once on screen it
// reports its show, and its time is over after five seconds.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandInAd.answerLoad(this.activity, this.params.getPositionId(), this.listener::onAdFailed, positionId -> {
            final View view = StandInAd.plainView(activity, positionId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isAttachedToWindow()) {
                                listener.onAdTimeOver();
                            }
                        }
                    }, SHOW_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(view);
        });
    }
}
