// Stand-in for the vivo ad network SDK: a floating icon ad. A load is answered with one plain icon made
// from the request ("no fill" without a position id); showAd puts it on the activity, where a tap is a
// click and a long press closes it.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answerLoad(this.activity, this.params.getPositionId(), this.listener::onAdFailed, positionId -> {
            iconView = StandInAd.plainView(activity, positionId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            iconView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    destroy();
                    listener.onAdClose();
                    return true;
                }
            });
            listener.onAdReady();
        });
    }

    public void showAd(Activity host) {
        if (this.iconView == null || host == null) {
            return;
        }
        destroy();
        host.addContentView(this.iconView, new FrameLayout.LayoutParams(160, 160));
        this.listener.onAdShow();
    }

    public void destroy() {
        if (this.iconView != null && this.iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.iconView.getParent()).removeView(this.iconView);
        }
    }
}
