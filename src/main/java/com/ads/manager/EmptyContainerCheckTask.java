/*
 * Looks up four containers by name through AdManager2.createAdContainer. If either of the first
 * two holds any child view, it calls pauseAll; otherwise it calls resizeLayout on the other two. A
 * null container counts as empty here, so the resize branch runs when both checked containers are
 * null or childless.
 */
package com.ads.manager;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 检查空容器并调整布局参数
 */
public class EmptyContainerCheckTask implements Runnable {
    public final AdManager2 host;

    public EmptyContainerCheckTask(AdManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 获取各个广告容器
        ViewGroup adContainer = host.createAdContainer(StringDecoderB.decrypt2(new byte[]{}, 186));
        ViewGroup nativeContainer = host.createAdContainer(StringDecoderB.decrypt2(new byte[]{}, 156));
        
        // 如果任一容器有子视图，暂停所有活动
        if ((adContainer != null && adContainer.getChildCount() > 0) ||
            (nativeContainer != null && nativeContainer.getChildCount() > 0)) {
            host.pauseAll();
        } else {
            FrameLayout container3 = host.createAdContainer(StringDecoder.decrypt2(new byte[]{}, 81));
            FrameLayout container4 = host.createAdContainer(StringDecoder.decrypt2(new byte[]{}, 102));

            // 为所有容器调整布局
            host.resizeLayout(container3);
            host.resizeLayout(container4);
        }
    }
}
