package com.vivo.mobilead.player;

/** Told of an ad video's playback: start, pause, resume, progress, completion, stop, close and errors. */
public interface AdPlayerCallback {
    void onVideoStatus(int status);

    void onVideoStart();

    void onVideoPause();

    void onVideoClose();

    void onVideoCompletion();

    void onVideoStop();

    void onVideoResume();

    void onVideoError(int what, int extra, String msg);

    void onVideoProgress(long progress, long duration);

    /** The video is ready to play. */
    default void onPrepared() {
    }

    /** The player's progress tick (milliseconds), handed on as a video progress. */
    default void onProgress(int position, int duration) {
        onVideoProgress(position, duration);
    }
}
