package com.ad.interstitial.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.nativead.render.AdRegisterViewListener;
import com.ads.nativead.render.NativeAdSetter;
import com.ads.nativead.render.AdViewParams;

import java.util.List;

public class NativeRegisterCallback implements AdRegisterViewListener {
    public final NativeAdListenerImpl adapter;
    public final NativeAdSetter nativeBean;

    public NativeRegisterCallback(NativeAdListenerImpl adapter, NativeAdSetter nativeBean) {
        this.adapter = adapter;
        this.nativeBean = nativeBean;
    }

    @Override // com.ads.nativead.render.AdRegisterViewListener
    public void registerAd(AdViewParams params, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
        ViewGroup rootView = (ViewGroup) params.getClickView();
        this.adapter.registry.registerView(rootView, clickableViews, this.adapter.adRequest, layoutParams, this.nativeBean);
    }
}
