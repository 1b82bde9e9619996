/*
 * Loads one native express ad for a position, either by fetching it or from markup already
 * received, then renders it and passes its lifecycle events to the caller's listener while
 * reporting each outcome. onAdReceived stores the ad item, sets loaded and passes the item's
 * markup to requestAd; load passes null, so the loader fetches without markup. requestAd builds a
 * loader around the shared event listener, and onADLoaded keeps the first ad returned, binds
 * adItem's info when present and renders it. createAdView wraps that ad in an ExpressView, and the
 * show, click and close callbacks reach the listener only once that view exists. The loaded flag
 * is shared state read by getPrice and by most report calls.
 */
package com.vivo.mobilead.unified.nativeexpress;

import strings.StringDecoder;
import strings.TextDecoder;

import error.AdError;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.core.constant.Status;
import com.vivo.mobilead.model.track.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.unified.base.view.express.ExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.ErrorInfo;
import com.vivo.mobilead.util.ErrorReporter;

import java.util.List;

import video.VideoConfig;

import express.ExpressAd;
import express.ExpressAdLoader;
import express.ExpressSize;

/**
 * 信息流广告
 */
public class NativeExpressAd extends BaseNativeExpressAd {
    /**
     * First ad from the latest successful load; it stays null until onADLoaded runs, and
     * createAdView does nothing while it is null.
     */
    private ExpressAd nativeAd;
    /**
     * Every loader that requestAd builds uses this one listener, so its callbacks act on this
     * object's fields.
     */
    private ExpressAdLoader.Listener adEventListener = new ExpressAdLoader.Listener() {
        @Override
        public void onADLoaded(List<ExpressAd> list) {
            // A null list, an empty list or a null first element is reported as failure 402116;
            // only index 0 is used and any further ads are ignored.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                nativeAd = list.get(0);
                // adItem is set only by onAdReceived, so an ad loaded through load() renders
                // without bound ad info.
                if (adItem != null) {
                    nativeAd.bindAdInfo(adItem.getAdInfo());
                }
                nativeAd.render();
            } else {
                reportError(new ErrorInfo().setMessage(TextDecoder.decode(new byte[]{}, 180)).setErrorCode(402116).setSuccess(false).setAdCode(Status.CODE));
                ErrorReporter.report(adTrackInfo.traceId, adTrackInfo.requestId, TextDecoder.decode(new byte[]{}, 176), adTrackInfo.positionId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 58), Status.CODE, loaded);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // Without an AdError, code -1 and an empty message are reported; ErrorReporter gets
            // the raw code, while reportError gets the code after ErrorCodes.parseCode.
            int code = -1;
            String msg = "";
            if (error != null) {
                code = error.getCode();
                msg = error.getMessage();
            }
            reportError(new ErrorInfo().setMessage(msg).setErrorCode(ErrorCodes.parseCode(code)).setSuccess(false).setAdCode(Status.CODE));
            ErrorReporter.report(adTrackInfo.traceId, adTrackInfo.requestId, StringDecoder.decode(new byte[]{}, 3), adTrackInfo.positionId, 0, 1, 2, code, msg, Status.CODE, loaded);
        }

        @Override
        public void onADLeftApplication(ExpressAd ad) {

        }

        @Override
        public void onADExposure(ExpressAd ad) {
            // The cast assumes adListener is a UnifiedVivoNativeExpressAdListener; the call is
            // skipped until createAdView has built expressView.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }

            long currentTime = System.currentTimeMillis();
            // Time from startTime to exposure; for example, startTime 1000 and currentTime 1500
            // report a duration of 500 ms.
            long duration = currentTime - startTime;
            ErrorReporter.report(StringDecoder.decode(new byte[]{}, 103), String.valueOf(Status.CODE), adTrackInfo.positionId, adTrackInfo.requestId, adTrackInfo.traceId, duration, 0, loaded);
            ErrorReporter.report(adItem, AdModel.EXPOSURE, null, null);
        }

        @Override
        public void onADClicked(ExpressAd ad) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            ErrorReporter.report(StringDecoder.decode(new byte[]{}, 24), String.valueOf(Status.CODE), adTrackInfo.positionId, adTrackInfo.requestId, adTrackInfo.traceId, 0, false, loaded);
            ErrorReporter.report(adItem, AdModel.CLICK, null, null);
        }

        @Override
        public void onADClosed(ExpressAd ad) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        @Override
        public void onRenderSuccess(ExpressAd ad) {
            reportError(new ErrorInfo().setAdCode(Status.CODE).setSuccess(true));
            ErrorReporter.report(adTrackInfo.traceId, adTrackInfo.requestId, TextDecoder.decode(new byte[]{}, 206), adTrackInfo.positionId, 0, 1, 1, -10000, "", Status.CODE, loaded);
        }

        @Override
        public void onRenderFail(ExpressAd ad) {
            reportError(new ErrorInfo().setMessage(TextDecoder.decode(new byte[]{}, 143)).setErrorCode(402116).setSuccess(false).setAdCode(Status.CODE));
            if (ad != null) {
                ad.destroy();
            }
            ErrorReporter.report(adTrackInfo.traceId, adTrackInfo.requestId, TextDecoder.decode(new byte[]{}, 219), adTrackInfo.positionId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 20), Status.CODE, loaded);

        }
    };

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // Returns -3002 until onAdReceived has set loaded, and the base class price after that.
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }

    @Override
    public void onAdReceived(AdItem adItem, long nowClickTop) {
        // A missing item or missing ad data reports 402116 and returns without changing loaded or
        // adItem.
        if (adItem == null || adItem.getAdData() == null) {
            reportError(new ErrorInfo().setMessage(StringDecoder.decode(new byte[]{}, 229)).setErrorCode(402116).setSuccess(false).setAdCode(Status.CODE));
            return;
        }
        try {
            // loaded and adItem are set before requestAd runs, so they stay set even if requestAd
            // throws and the catch reports the error.
            loaded = true;
            this.adItem = adItem;
            requestAd(adItem.getAdData().getMarkup());
        } catch (Exception e) {
            reportError(new ErrorInfo().setMessage(TextDecoder.decode(new byte[]{}, 142)).setErrorCode(402116).setSuccess(false).setAdCode(Status.CODE));
        }
    }

    @Override
    public void load() {
        requestAd(null);
    }

    public void requestAd(String markupResp) {
        // A context, params and a non-empty position id are all required; without them an error is
        // reported and no loader is created.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            reportError(new ErrorInfo().setAdCode(Status.CODE).setErrorCode(402116).setMessage(TextDecoder.decode(new byte[]{}, 90)).setSuccess(false));
            return;
        }
        // A positive width replaces the default first size argument -1, and the second argument
        // stays -2 either way; for example, a computed 360 gives ExpressSize(360, -2), while 0 or
        // less keeps (-1, -2).
        int nImgW = computeWidth(context, adParams.getNativeExpressWidth());
        ExpressSize viewBinder = new ExpressSize(-1, -2);
        if (nImgW > 0) {
            viewBinder = new ExpressSize(nImgW, -2);
        }
        ExpressAdLoader adLoader;
        // Non-empty markup goes to the loader; null or empty markup uses the constructor without
        // it, as load() does.
        if (!TextUtils.isEmpty(markupResp)) {
            adLoader = new ExpressAdLoader(context, viewBinder, adParams.getPositionId(), adEventListener, markupResp);
        } else {
            adLoader = new ExpressAdLoader(context, viewBinder, adParams.getPositionId(), adEventListener);
        }
        VideoConfig.Builder videoOptions = new VideoConfig.Builder();
        // Video ads autoplay muted, under the video policy taken from adParams.
        videoOptions.setAutoPlay(true).setVideoPolicy(adParams.getVideoPolicy()).setMuted(true);
        adLoader.setConfig(videoOptions.build());
        adLoader.setType(1);
        adLoader.loadAD(1);
        // This request report is sent after loadAD returns and reads loaded as it is at that
        // moment.
        ErrorReporter.report(adTrackInfo.traceId, adTrackInfo.requestId, TextDecoder.decode(new byte[]{}, 80), 1, 0, 1, Status.CODE, 1, loaded);
    }

    @Override
    public void createAdView() {
        // If this is called before onADLoaded has stored an ad, no view is built and expressView
        // keeps its earlier value.
        if (nativeAd != null) {
            expressView = new ExpressView(context, nativeAd, adTrackInfo.positionId, adTrackInfo.requestId, adTrackInfo.traceId, this);
        }
    }
}
