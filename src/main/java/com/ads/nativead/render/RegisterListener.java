/*
 * Callback that receives the ad container, its click views and layout params when registerView is
 * called.
 */
package com.ads.nativead.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 原生广告渲染注册监听
 *
 *
 */
public interface RegisterListener {

  void registerAd(ViewGroup adView, List<View> clickView, FrameLayout.LayoutParams lp);
}
