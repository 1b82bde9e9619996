package com.vivo.mobilead.unified.base.view.h5;

/** Told of an ad web page: loaded, failed, its one-second tick, and a click on its download button. */
public interface WebCallback {
    void onPageFinished(String url);

    void onError();

    void onTick();

    void onDownloadClick(int downloadState, boolean isDeepLink, int clickArea);
}
