/*
 * Wraps another network's express ad view so that the app gets a native express view. The wrapped
 * view fills the width and takes its own height, and destroying this view destroys the wrapped ad
 * first.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.nativeexpress.NativeExpressAd;

import express.ExpressAd;

/** The view handed to the app for an express ad of the other network: it holds that network's ad view. */
public class ExpressView extends VivoNativeExpressView {
    private final ExpressAd expressAd;
    private final String positionId;
    private final String requestId;
    private final String traceId;
    private final NativeExpressAd owner;

    public ExpressView(Context context, ExpressAd expressAd, String positionId, String requestId, String traceId,
                       NativeExpressAd owner) {
        super(context);
        this.expressAd = expressAd;
        this.positionId = positionId;
        this.requestId = requestId;
        this.traceId = traceId;
        this.owner = owner;
        // The ad's view is taken once, here; if the ad later hands out a different view, this one
        // does not pick it up.
        addView(expressAd.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        // The other network's ad is released first, then the base view's own teardown runs.
        expressAd.destroy();
        super.destroy();
    }
}
