package com.vivo.mobilead.unified.base.view.h5;

import android.webkit.JavascriptInterface;

/** Tells a smart H5 page whether it was loaded ahead of being shown (its preload flag). */
public class PreloadJsBridge {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return flag;
    }
}
