package com.ad.interstitial.manager;

import app.support.MainHandler;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.util.BooleanResolver;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.manager.UsageSession;
import com.ads.manager.AdManager2;
import com.ads.nativead.render.NativeAdSetter;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.startup2.SdkAgent;
import app.ad.overlay.AdSdkInitializer;
import android.view.Gravity;

public class NativeAdManager {
    private static final String TAG = null;
    Activity currentActivity;
    public boolean isQQVideo;
    private NativeVideoView tVideoView;
    SparseArray<NativeAdSetter> mNativeBeans = new SparseArray<>();
    SparseArray<View> mNativeViews = new SparseArray<>();
    private SparseArray<UsageSession> msgParams = new SparseArray<>();
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    public NativeAdManager() {
        SdkAgent.getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    final void registerView(ViewGroup rootView, List<View> clickViews, UsageSession nativeAd, ViewGroup.LayoutParams layoutParams, NativeAdSetter bean) {
        NativeVideoView videoView;
        NativeResponse nativeResponse = (NativeResponse) bean.getData();
        if (nativeResponse == null) {
            String eventName = StringDecoderB.decrypt(new byte[0], 221);
            String eventLabel = StringDecoderB.decrypt(new byte[0], 19);
            nativeAd.queueEvent(eventName, eventLabel, "", "");
            return;
        }
        this.currentActivity = AdManager2.getSharedInstance().getCurrentActivity();
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(SdkAgent.getInstance().getApplication());
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            if (layoutParams == null) {
                layoutParams = rootView.getLayoutParams();
            }
            parent.removeView(rootView);
            parent.addView(vivoNativeAdContainer, layoutParams);
            vivoNativeAdContainer.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // No parent: move the children into the ad container, then put the container into the root view
            List<View> childViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> childParams = new ArrayList<>();
            for (int i = 0; i < rootView.getChildCount(); i++) {
                childViews.add(rootView.getChildAt(i));
                childParams.add(rootView.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < childViews.size(); i++) {
                try {
                    View child = childViews.get(i);
                    rootView.removeView(child);
                    vivoNativeAdContainer.addView(child, childParams.get(i));
                } catch (Exception excep) {
                    Logger.logInfo(StringDecoderB.decrypt(new byte[0], 241), StringDecoder.decrypt2(new byte[0], 103) + excep.getMessage());
                }
            }
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            rootView.addView(vivoNativeAdContainer, containerParams);
        }
        String expectedRenderType = StringDecoder.decrypt2(new byte[0], 16);
        if (TextUtils.equals(bean.getRenderType(), expectedRenderType)) {
            NativeVideoView mediaVideoView = (NativeVideoView) bean.getMediaView();
            if (mediaVideoView != null) {
                this.tVideoView = mediaVideoView;
                videoView = this.tVideoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this, videoView, vivoNativeAdContainer));
                this.msgParams.put(nativeAd.getSessionId(), nativeAd);
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer, videoView);
                return;
            }
            nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            return;
        }
        nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
    }

    public void clearTimeOutAd(UsageSession param) {
        int id = param.getSessionId();
        this.mNativeBeans.remove(id);
        this.msgParams.remove(id);
        View nativeView = this.mNativeViews.get(id);
        BooleanResolver.hideView(nativeView);
        this.mNativeViews.remove(param.getSessionId());
    }

    public void closeMsg(UsageSession param) {
        if (this.tVideoView != null) {
            this.tVideoView.pause();
            this.tVideoView.release();
            this.tVideoView = null;
            String tag = StringDecoderB.decrypt(new byte[0], 109);
            Logger.logNotice(tag, StringDecoderB.decrypt(new byte[0], 227));
        }
        this.isQQVideo = false;
    }

    public void loadAD(UsageSession param) {
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 24), StringDecoder.decrypt2(new byte[0], 116) + param.getSessionId() + StringDecoder.decrypt2(new byte[0], 179) + param.getAppId());
        if (this.isFirstTime) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[0], 123), StringDecoder.decrypt2(new byte[0], 238));
            this.isFirstTime = false;
            long delayTimeH = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            // The first load waits until three seconds after SDK init
            if (delayTimeH < 3000L && delayTimeH > 0) {
                MainHandler.postDelayed2(new NativeAdLoader(this, param), ((long) 3000) - delayTimeH);
                return;
            }
        }
        loadNativeAD(param);
    }

    public void loadNativeAD(UsageSession param) {
        String configValue = param.getString(StringDecoder.decrypt2(new byte[0], 98));
        String skipValue = StringDecoderB.decrypt(new byte[0], 95);
        if (!TextUtils.equals(configValue, skipValue)) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[0], 193), StringDecoder.decrypt2(new byte[0], 189) + param.getSessionId() + StringDecoder.decrypt2(new byte[0], 4) + param.getAppId());
            NativeAdParams.Builder builder = new NativeAdParams.Builder(param.getSource());
            new VivoNativeAd(SdkAgent.getInstance().getTopActivity(), builder.build(), new NativeAdListenerImpl(this, param)).loadAd();
        }
    }

    public void onDestroy() {
        if (this.tVideoView != null) {
            this.tVideoView.release();
            this.tVideoView = null;
            this.isQQVideo = false;
        }
    }

    public void onPause() {
        if (this.tVideoView != null) {
            Logger.logNotice(StringDecoderB.decrypt(new byte[0], 146), StringDecoderB.decrypt(new byte[0], 255));
            this.tVideoView.pause();
        }
    }

    public void onResume() {
        NativeVideoView nativeVideoView = this.tVideoView;
        if (nativeVideoView != null) {
            Logger.logNotice(StringDecoderB.decrypt(new byte[0], 18), StringDecoder.decrypt2(new byte[0], 192) + this.isQQVideo);
            try {
                if (!this.isQQVideo) {
                    nativeVideoView.pause();
                }
                this.tVideoView.start();
            } catch (Throwable excep) {
                excep.printStackTrace();
            }
        }
    }
}
