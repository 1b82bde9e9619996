package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ErrorInfo;

import java.util.UUID;

/**
 * The base of an express (rendered) native ad of another network: it keeps the request, the ad and its
 * view, and tells the app's listener the outcome: a rendered ad makes its view and is ready, a failure is
 * reported as an ad error.
 */
public abstract class BaseNativeExpressAd {
    protected final Context context;
    protected final AdParams adParams;
    protected final AdTrackInfo adTrackInfo;
    protected AdItem adItem;
    protected boolean loaded;
    protected Object adListener;
    protected VivoNativeExpressView expressView;
    protected long startTime;
    private int price = -1;

    /** The ids a request's reports carry. */
    public static class AdTrackInfo {
        public final String traceId;
        public final String requestId;
        public final String positionId;

        AdTrackInfo(String traceId, String requestId, String positionId) {
            this.traceId = traceId;
            this.requestId = requestId;
            this.positionId = positionId;
        }
    }

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.adTrackInfo = new AdTrackInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                adParams == null ? null : adParams.getPositionId());
        this.startTime = System.currentTimeMillis();
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.adListener = listener;
    }

    public abstract void onAdReceived(AdItem adItem, long nowClickTop);

    public abstract void load();

    public abstract void createAdView();

    /** The ad's price (-1 when it has none). */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /** The ad's width in dp for the asked width (dp; -1 for the screen's width), 0 when none is asked. */
    protected int computeWidth(Context context, int nativeExpressWidth) {
        if (nativeExpressWidth > 0) {
            return nativeExpressWidth;
        }
        if (nativeExpressWidth == 0 || context == null) {
            return 0;
        }
        return DensityUtils.px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    /** Tells the listener the outcome: on success the ad's view is made and ready, else the error. */
    protected void reportError(ErrorInfo info) {
        if (!(adListener instanceof UnifiedVivoNativeExpressAdListener) || info == null) {
            return;
        }
        UnifiedVivoNativeExpressAdListener listener = (UnifiedVivoNativeExpressAdListener) adListener;
        if (info.isSuccess()) {
            createAdView();
            if (expressView != null) {
                listener.onAdReady(expressView);
            }
        } else {
            listener.onAdFailed(new VivoAdError(info.getErrorCode(), info.getMessage()));
        }
    }
}
