/*
 * Hides one named container by the reverse of ShowLayoutTask's two layout-mode cases. In mode 1 it
 * shrinks the layout params to 1x1 pixels; otherwise it sets the view INVISIBLE. The layout mode
 * is logged with Log.i before anything changes, and a null container is left as it is.
 */
package com.ads.manager;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收缩布局任务
 */
public class ShrinkLayoutTask implements Runnable {
    public final AdManager2 host;

    public ShrinkLayoutTask(AdManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // 获取布局容器
        View adContainer = host.createAdContainer(StringDecoder.decrypt2(new byte[]{}, 209));
        
        // 记录布局模式信息
        int layoutMode = AdManager2.getLayoutMode(host);
        String logMsg = StringDecoderB.decrypt2(new byte[]{}, 139) + layoutMode;
        String tag = StringDecoder.decrypt2(new byte[]{}, 165);
        Log.i(tag, logMsg);
        
        // INVISIBLE keeps the view's space in the layout. The 1x1 size keeps the view VISIBLE but
        // with almost no area, which ShowLayoutTask undoes by restoring MATCH_PARENT.
        if (adContainer != null) {
            // 根据布局模式决定如何收缩
            if (AdManager2.getLayoutMode(host) != 1) {
                // 隐藏视图
                adContainer.setVisibility(View.INVISIBLE);
            } else {
                // 收缩布局参数为1x1
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.height = 1;
                layoutParams.width = 1;
                adContainer.setLayoutParams(layoutParams);
            }
        }
    }
}
