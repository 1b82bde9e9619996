// Stand-in for the vivo ad network SDK: one loaded native ad. Its data is made from the request; a view
// registered for it reports the show, and a tap on the container reports a click.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    /** Material modes: single image, video. */
    public static final int MODE_IMAGE = 1;
    public static final int MODE_VIDEO = 4;

    private final String positionId;
    private final NativeAdListener listener;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getTitle() {
        return StandInAd.title(this.positionId);
    }

    public String getDesc() {
        return StandInAd.text(this.positionId);
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdMarkUrl() {
        return "";
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return MODE_IMAGE;
    }

    public List<String> getImgUrl() {
        return Collections.singletonList("");
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        final NativeResponse response = this;
        View target = clickView != null ? clickView : container;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(response);
            }
        });
        this.listener.onAdShow(this);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        registerView(container, clickView);
        if (videoView != null) {
            videoView.start();
        }
    }
}
