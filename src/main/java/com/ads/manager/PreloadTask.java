/*
 * Runnable whose single step calls AdManager2.callReflectiveInit, so that call can be scheduled.
 */
package com.ads.manager;

/**
 * 预加载任务
 */
public class PreloadTask implements Runnable {
    public final AdManager2 host;

    public PreloadTask(AdManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.callReflectiveInit(); // 初始化SDK
    }
}
