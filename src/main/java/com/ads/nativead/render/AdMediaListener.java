/*
 * Callbacks for a native ad's video playback: loading, errors, start, pause, resume, progress and
 * completion.
 */
package com.ads.nativead.render;

/**
 * 原生广告媒体播放接口回调
 *
 */
public interface AdMediaListener {

    void onVideoLoad();

    void onVideoError(int errorType, String desc);

    void onVideoAdContinuePlay();

    /**
     * current and duration are passed as given, with no unit fixed here.
     */
    void onProgressUpdate(long current, long duration);

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdComplete();
}
