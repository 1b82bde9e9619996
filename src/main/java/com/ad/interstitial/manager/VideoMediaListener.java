/*
 * Forwards vivo media callbacks for a native ad to the media listener of a NativeAdSetter, and
 * logs each event before forwarding. Before each forwarding step it checks that listener for null,
 * so when none is set an event only produces a log line. The holder is fixed when the object is
 * built, so all events of one ad go to the same listener.
 */
package com.ad.interstitial.manager;

import strings.StringDecoder;
import app.strings2.StringDecoderB;
import support.Logger;

import com.ads.nativead.render.NativeAdSetter;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VideoMediaListener implements MediaListener {
    public final NativeAdListenerImpl controller;
    public final NativeAdSetter videoAdHolder;

    public VideoMediaListener(NativeAdListenerImpl nativeAdListenerImpl, NativeAdSetter nativeAdSetter) {
        this.controller = nativeAdListenerImpl;
        this.videoAdHolder = nativeAdSetter;
    }

    @Override
    public void onVideoStart() {
        // A start is delivered as load and then start of play, in that order, to the holder's
        // listener.
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 31), StringDecoder.decrypt2(new byte[]{}, 211));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoLoad();
            this.videoAdHolder.getMediaListener().onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoPlay() {
        // Play is forwarded as continue-play. A start of play comes only from onVideoStart.
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 129), StringDecoderB.decrypt(new byte[]{}, 153));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoAdContinuePlay();
        }
    }

    @Override
    public void onVideoPause() {
        // Pause maps to onVideoAdPaused and nothing else.
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 215), StringDecoder.decrypt2(new byte[]{}, 175));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoAdPaused();
        }
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        // The error's code and message are logged, then passed through unchanged to the listener's
        // two-argument onVideoError.
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 252), StringDecoderB.decrypt(new byte[]{}, 191) + vivoAdError.getCode() + StringDecoderB.decrypt(new byte[]{}, 172) + vivoAdError.getMsg());
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
        }
    }

    @Override
    public void onVideoCompletion() {
        // Completion maps to onVideoAdComplete once the event has been logged.
        Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 215), StringDecoderB.decrypt(new byte[]{}, 24));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoAdComplete();
        }
    }

    @Override
    public void onVideoCached() {
        // Caching is only logged, and the holder's listener is not called.
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 254), StringDecoder.decrypt2(new byte[]{}, 96));
    }
}
