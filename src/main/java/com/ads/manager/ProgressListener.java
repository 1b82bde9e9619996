package com.ads.manager;

/**
 * 进度变化监听器接口
 */
public interface ProgressListener {
    /**
     * 当进度发生变化时回调
     * @param progress 当前进度值
     */
    void onProgress(int progress);
}
