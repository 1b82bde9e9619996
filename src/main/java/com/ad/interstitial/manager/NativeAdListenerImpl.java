/*
 * Receives the vivo native ad SDK callbacks for one UsageSession and turns a loaded ad into a
 * NativeAdSetter for that session. On load it takes the first response and fills in the title,
 * description, icon, button text and images. It picks a render type from the material mode and
 * image count, hands the setter to the session through onFinish, then stores it in the
 * NativeAdManager keyed by session id. Failures are recorded as session events, and click, show
 * and close are forwarded to the session or the manager.
 */
package com.ad.interstitial.manager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import app.cache.BitmapLoader;

import android.text.TextUtils;

import com.ads.manager.UsageSession;
import com.ads.manager.AdManager2;
import com.ads.nativead.render.NativeAdSetter;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.startup2.SdkAgent;

public class NativeAdListenerImpl implements NativeAdListener {
    public final NativeAdManager registry;
    public final UsageSession adRequest;

    // 此回调为vivo加载成功的时候
    @Override
    public void onADLoaded(List<NativeResponse> responses) {
        // The session is told about the load before the list is checked, so an empty result still
        // counts as loaded and then records a failure event.
        adRequest.onAdLoaded();
        if (responses == null || responses.size() <= 0) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 44), StringDecoder.decrypt2(new byte[]{}, 85));
            adRequest.recordEvent(StringDecoderB.decode(new byte[]{}, 5), StringDecoderB.decode(new byte[]{}, 143), "", "");
            return;
        }
        // Only the first response is used; any others in the list are ignored.
        NativeResponse response = responses.get(0);
        NativeAdSetter adSetter = new NativeAdSetter(AdManager2.getSharedInstance().getApplication(), adRequest);
        // The mark image loads asynchronously, only when a mark URL exists, and IconImageCallback
        // gets this same setter to update.
        if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
            BitmapLoader.obtain().loadImageDefault(AdManager2.getSharedInstance().getApplication(), response.getAdMarkUrl(), new IconImageCallback(NativeAdListenerImpl.this, adSetter));
        }
        String imgUrl = response.getIconUrl();
        if (imgUrl != null) adSetter.setIconUrl(imgUrl);
        adSetter.setData(response);
        adSetter.setTitle(response.getTitle());
        adSetter.setDesc(response.getDesc());
        // Button text follows the app status: 1 and 0 each have their own label, and any other
        // value falls back to a third.
        switch (response.getAPPStatus()) {
            case 1:
                adSetter.setButtonText(StringDecoder.decrypt2(new byte[]{}, 143));
                break;
            case 0:
                adSetter.setButtonText(StringDecoderB.decode(new byte[]{}, 237));
                break;
            default:
                adSetter.setButtonText(StringDecoderB.decode(new byte[]{}, 175));
        }
        adRequest.setCloseCallback(new AdCloseCallback(NativeAdListenerImpl.this));
        adSetter.setRegisterViewListener(new NativeRegisterCallback(NativeAdListenerImpl.this, adSetter));
        // Mode 4 is video and mode 1 requires images. Every other mode goes through default, where
        // images are optional only for one app id.
        switch (response.getMaterialMode()) {
            default:
                if (TextUtils.equals(adRequest.getAppId(), StringDecoder.decrypt2(new byte[]{}, 68))) {
                    adSetter.setRenderType(StringDecoderB.decode(new byte[]{}, 70));
                }
                // The image count decides the render type and overrides any type set just above;
                // for example, three URLs give the multi-image type and one URL gives the
                // single-image type.
                if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                    if (response.getImgUrl().size() > 1)
                        adSetter.setRenderType(StringDecoderB.decode(new byte[]{}, 51));
                    else if (response.getImgUrl().size() == 1)
                        adSetter.setRenderType(StringDecoderB.decode(new byte[]{}, 102));
                    adSetter.addImages(response.getImgUrl());
                } else if (!TextUtils.equals(adRequest.getAppId(), StringDecoder.decrypt2(new byte[]{}, 41))) {
                    Logger.logNotice(StringDecoderB.decode(new byte[]{}, 170), StringDecoderB.decode(new byte[]{}, 120));
                    adRequest.recordEvent(StringDecoderB.decode(new byte[]{}, 207), StringDecoderB.decode(new byte[]{}, 39), "", "");
                    return;
                }
                Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 142), StringDecoder.decrypt2(new byte[]{}, 121) + adRequest.getSessionId());
                adRequest.onFinish(adSetter);
                break;
            case 4:
                if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                    adSetter.addImages(response.getImgUrl());
                }
                adSetter.setRenderType(StringDecoder.decrypt2(new byte[]{}, 91));
                // The video view is built on the SdkAgent application, and its media events go to
                // VideoMediaListener with this setter.
                NativeVideoView videoView = new NativeVideoView(SdkAgent.getInstance().getApplication());
                adSetter.setMediaView(videoView);
                videoView.setMediaListener(new VideoMediaListener(NativeAdListenerImpl.this, adSetter));
                Logger.logNotice(StringDecoderB.decode(new byte[]{}, 36), StringDecoderB.decode(new byte[]{}, 67) + adRequest.getSessionId());
                adRequest.onFinish(adSetter);
                break;
            case 1:
                // Here no images means failure: the session records it, and the setter is never
                // finished or stored.
                if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                    adRequest.recordSimple(StringDecoder.decrypt2(new byte[]{}, 35), StringDecoder.decrypt2(new byte[]{}, 20));
                    return;
                } else {
                    if (response.getImgUrl().size() > 1) {
                        adSetter.setRenderType(StringDecoderB.decode(new byte[]{}, 235));
                    } else if (response.getImgUrl().size() == 1) {
                        adSetter.setRenderType(StringDecoder.decrypt2(new byte[]{}, 118));
                    }
                }
                adSetter.addImages(response.getImgUrl());
                Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 172), StringDecoderB.decode(new byte[]{}, 248) + adRequest.getSessionId());
                adRequest.onFinish(adSetter);
                break;
        }
        // This is reached only when no case returned early, after the session already has the
        // setter.
        registry.mNativeBeans.put(adRequest.getSessionId(), adSetter);
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 75), StringDecoderB.decode(new byte[]{}, 62) + error.getErrorCode() + StringDecoder.decrypt2(new byte[]{}, 190) + error.getErrorMsg());
        // The error code is turned into text and sent with the message as a session event.
        adRequest.recordEvent(StringDecoder.decrypt2(new byte[]{}, 247), "", error.getErrorCode() + "", error.getErrorMsg());
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 89), StringDecoder.decrypt2(new byte[]{}, 67));
        adRequest.onRetry();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 237), StringDecoderB.decode(new byte[]{}, 60));
        adRequest.checkAndRun();
    }

    @Override
    public void onAdClose() {
        // Closing goes through the manager with this session rather than straight to the session.
        registry.closeMsg(adRequest);
    }

    public NativeAdListenerImpl(NativeAdManager registry, UsageSession adRequest) {
        this.registry = registry;
        this.adRequest = adRequest;
    }
}
