package com.ads.nativead.render;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 带参数的广告注册监听
 * <p>
 */
public interface AdRegisterViewListener {

    /**
     * 可以带参数的clickView
     *
     * @param adClickListener
     * @param clickViews
     * @param lp
     */
    void registerAd(AdViewParams adClickListener, List<View> clickViews, FrameLayout.LayoutParams lp);
}
