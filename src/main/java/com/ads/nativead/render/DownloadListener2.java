/*
 * Callbacks reporting an ad download's progress, failure, completion and app install.
 */
package com.ads.nativead.render;

/**
 * 下载事件监听
 *
 */
public interface DownloadListener2 {
    void appInstalled();

    /**
     * Progress is reported as a percentage.
     */
    void downloadActive(int percentage);

    void downloadFailed(int percentage, String md5);

    void downloadFinished();
}
