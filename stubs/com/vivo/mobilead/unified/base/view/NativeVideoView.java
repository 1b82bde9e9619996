// Stand-in for the vivo ad network SDK: the video view of a native video ad. It plays nothing; start
// and pause report to the media listener as the network's player does.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean playing;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void start() {
        if (this.playing) {
            return;
        }
        this.playing = true;
        if (this.mediaListener != null) {
            if (this.started) {
                this.mediaListener.onVideoPlay();
            } else {
                this.mediaListener.onVideoStart();
            }
        }
        this.started = true;
    }

    public void pause() {
        if (this.playing) {
            this.playing = false;
            if (this.mediaListener != null) {
                this.mediaListener.onVideoPause();
            }
        }
    }

    public void release() {
        this.playing = false;
        this.mediaListener = null;
    }
}
