/*
 * Receives the result of a big-image bitmap load for a NativeAdView and either reports the failure
 * through the view's ad parameters or installs the bitmap and finishes building the ad. On success
 * it stores the bitmap in the view's ad data, marks media as loaded, shows it, registers views
 * when a params builder exists, and then adds the ad view using bitmapHolder and the view's ad
 * URL.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

import app.cache.BitmapLoader;
import logging.Logger;
import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.graphics.Bitmap;

import com.ads.manager.AdEventType;
import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;

public class BigImageLoadCallback implements BitmapLoader.ImageCallback {

    public final NativeAdView owner;
    public final AdHost bitmapHolder;

    public BigImageLoadCallback(NativeAdView owner, AdHost bitmapHolder) {
        this.owner = owner;
        this.bitmapHolder = bitmapHolder;
    }

    @Override
    public void onError(String path, String error) {
        // Without ad parameters there is nowhere to report to, so the error is only logged.
        if (owner.adParam == null) {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{
            }, 195), StringDecoder.decrypt2(new byte[]{
            }, 131));
            return;
        }

        // A session id of -1 means no session, so the error goes to UsageSession as a LOAD_ERROR
        // state instead of being queued on the session.
        if (owner.adParam.getSessionId() != -1) {

            owner.adParam.queueEvent(StringDecoderB.decrypt2(new byte[]{
            }, 189), error, "", "");
        } else {
            UsageSession.reportState(owner.adParam.getExtra(StringDecoder.decrypt2(new byte[]{
            }, 53)), AdEventType.LOAD_ERROR, owner.adParam.getSource());
        }
    }

    @Override
    public void onBitmap(String path, Bitmap bitmap) {

        if (owner.adParam == null) {
            Logger.logInfo(StringDecoderB.decrypt2(new byte[]{
            }, 5), StringDecoderB.decrypt2(new byte[]{
            }, 24));
            return;
        }

        // Null and recycled bitmaps are each reported as an event and never reach setBigBitmap, so
        // the view only ever displays a usable bitmap.
        if (bitmap == null) {
            owner.adParam.queueEvent(StringDecoderB.decrypt2(new byte[]{
            }, 18), StringDecoder.decrypt2(new byte[]{
            }, 228), "", "");
            return;
        }

        if (bitmap.isRecycled()) {
            owner.adParam.queueEvent(StringDecoder.decrypt2(new byte[]{
            }, 232), StringDecoder.decrypt2(new byte[]{
            }, 175), "", "");

            return;
        }

        owner.adData.setBigBitmap(bitmap);

        owner.mediaLoaded = true;
        owner.showBigBitmap(bitmap);


        // adInfo is the builder a subclass prepares in initAdData; views are registered only once
        // the image is on screen.
        if (owner.adInfo != null) {
            owner.registerViews(owner.adInfo.build());
        }


        owner.addAdView(bitmapHolder, owner.getAdUrl());

    }
}
