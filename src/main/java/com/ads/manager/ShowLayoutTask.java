/*
 * Shows one named container using one of two strategies picked by AdManager2's layout mode. In
 * mode 1 it stretches the container to MATCH_PARENT; in any other mode it sets it VISIBLE. These
 * are the two cases that ShrinkLayoutTask reverses. After requesting layout, a container with
 * children causes pauseAll when the active state is 1. A null container skips every step.
 */
package com.ads.manager;

import app.strings2.StringDecoderB;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.View;

/**
 * 显示布局任务
 */
public class ShowLayoutTask implements Runnable {
    public final AdManager2 host;

    public ShowLayoutTask(AdManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 获取广告容器视图
        FrameLayout adContainer = host.createAdContainer(StringDecoderB.decrypt2(new byte[]{}, 60));
        
        if (adContainer != null) {
            // 根据布局模式决定如何显示
            int layoutMode = AdManager2.getLayoutMode(host);
            // Mode 1 resizes rather than toggling visibility, because in that mode the hidden
            // state is a 1x1 size, not INVISIBLE.
            if (layoutMode != 1) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                adContainer.setLayoutParams(layoutParams);
            }
            
            // 请求重新布局
            adContainer.requestLayout();

            int childCount = adContainer.getChildCount();
            // Pausing needs both conditions: an empty container or any active state other than 1
            // leaves activities running.
            if (childCount > 0) {
                if (host.getActiveState() == 1) {
                    host.pauseAll();
                }
            }
        }
    }
}
