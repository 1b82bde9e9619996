package com.vivo.mobilead.unified.base.virtualview.widget;

import com.vivo.ad.model.AdItem2;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.endcard.info.AdWebView;
import com.vivo.mobilead.unified.base.view.h5.WebCallback;

/**
 * A template's end-card page: the ad's web end card, told of the video's play state (start, pause, resume,
 * progress) so that the page can follow it.
 */
public class EndCardVirtualView extends NativeViewBase {
    private final AdWebView webView;
    private WebCallback webCallback;
    private long position;
    private boolean muted;
    private boolean soundEnabled = true;

    public EndCardVirtualView(VafContext context, ViewCache cache) {
        super(context, cache);
        webView = new AdWebView(context.forViewConstruction(), true);
        __mNative = webView;
    }

    /** Loads the ad's end-card page (source names where it is shown). */
    public void bindAd(AdItem2 ad, String source, BackUrlInfo backUrlInfo, int displayMode, int closeMode) {
        webView.loadAd(ad, source);
        if (webView.isError() && webCallback != null) {
            webCallback.onError();
        }
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    public void seekTo(long ms) {
        position = ms;
    }

    public void start() {
        webView.onVideoStart();
    }

    public void pause() {
        webView.onVideoPause();
    }

    public void resume() {
        webView.onVideoResume();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            resume();
        }
    }

    /** The video's play position in milliseconds. */
    public void setProgress(int progress) {
        position = progress;
        webView.onVideoProgress(progress, 0);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public void destroy() {
        webView.onVideoStop();
        webView.releaseView();
    }
}
