/*
 * Relays vivo media callbacks to the media listener held by a NativeAdSetter, and logs each event
 * first. Each forwarding step checks that listener for null, so with no listener attached an event
 * is only logged. Start, play, pause, error and completion map to the matching video-ad calls.
 * Caching is only logged.
 */
package com.ad.interstitial.manager;

import strings.StringDecoder;
import app.strings2.StringDecoderB;
import support.Logger;

import com.ads.nativead.render.NativeAdSetter;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class ExpressVideoListener implements MediaListener {
    public final NativeExpressAdListener handler;
    public final NativeAdSetter videoAdHolder;

    public ExpressVideoListener(NativeExpressAdListener nativeExpressAdListener, NativeAdSetter nativeAdSetter) {
        this.handler = nativeExpressAdListener;
        this.videoAdHolder = nativeAdSetter;
    }

    @Override
    public void onVideoStart() {
        // A start becomes two listener calls in this order: load, then start of play.
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 227), StringDecoder.decrypt2(new byte[]{}, 6));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoLoad();
            this.videoAdHolder.getMediaListener().onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoPlay() {
        // Play maps to continue-play. A start of play reaches the listener only through
        // onVideoStart.
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 90), StringDecoder.decrypt2(new byte[]{}, 245));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoAdContinuePlay();
        }
    }

    @Override
    public void onVideoPause() {
        // A pause is forwarded as a single paused call with no arguments.
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 255), StringDecoderB.decrypt(new byte[]{}, 37));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoAdPaused();
        }
    }

    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        // The vivo error's code and message are logged, then passed unchanged as the two arguments
        // of the listener's onVideoError.
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 136), StringDecoder.decrypt2(new byte[]{}, 195) + vivoAdError.getCode() + StringDecoderB.decrypt(new byte[]{}, 39) + vivoAdError.getMsg());
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
        }
    }

    @Override
    public void onVideoCompletion() {
        // Completion is forwarded as onVideoAdComplete after logging.
        Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 8), StringDecoder.decrypt2(new byte[]{}, 53));
        if (this.videoAdHolder.getMediaListener() != null) {
            this.videoAdHolder.getMediaListener().onVideoAdComplete();
        }
    }

    @Override
    public void onVideoCached() {
        // Caching reaches no listener. It is only logged.
        Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 239), StringDecoderB.decrypt(new byte[]{}, 177));
    }
}
