/*
 * Base ad view that holds the native ad data and its usage session, and that manages teardown for
 * its subclasses. The constructor takes the session from the ad data and calls initAdData only
 * when both are present. showAd returns early when there is no session or the view already has a
 * parent; otherwise it hands off to the subclass's loadAd. release always cancels the animator and
 * clears the child views and the click list. With mode 1 it also fires the close listener, reports
 * and disposes the session, and destroys the ad data. destroy runs that full path.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

import app.support.Logger;
import app.support.MainHandler;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.util.BooleanResolver;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.manager.AdEventType;
import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseAdView extends FrameLayout implements AdViewCallback{

    /**
     * Set by the constructor even when it is null. release(1) calls destory on it and then sets it
     * to null.
     */
    protected NativeAdSetter adData;
    protected AdViewParams.Builder adInfo;
    /**
     * Subclasses fill this list and pass it to registerView. Each release empties it.
     */
    protected List<View> clickableViews = new ArrayList<>();

    protected Bitmap cachedBitmap;
    /**
     * Subclasses set this once a media view or bitmap is ready. NativeAdView.loadAd does nothing
     * while it is false.
     */
    protected boolean mediaLoaded;
    protected Animator animator;

    protected CloseCallback closeListener;
    protected List<UsageSession> adParamList;
    protected List<NativeAdSetter> adList;
    /**
     * Taken from adData in the constructor. It stays null when adData or its session is missing,
     * and showAd then shows nothing.
     */
    protected UsageSession adParam;

    public abstract void addAdView(AdHost adHost, String url);
    public abstract void loadAd(AdHost adHost);
    public abstract void registerViews(AdViewParams adInfo);
    public abstract void showMedia(AdHost adHost);
    public abstract void showBigBitmap(Bitmap  bitmap);
    public abstract boolean isAutoLoad();
    public abstract String getAdUrl();
    public abstract void showMediaView(View mediaView);

    public abstract void initAdData();

    /**
     * Mode 1 is the full teardown. Any other mode clears only the animator, the views and the
     * bitmap reference, and leaves the listener, session and ad data in place.
     */
    public void release(int mode) {
        if (animator != null) {
            try {
                // Each stage has its own try, so a failure here does not stop the view and session
                // cleanup that follow.
                animator.cancel();
                animator = null;
            } catch (Exception ignored) {
                Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 3),
                        StringDecoder.decrypt2(new byte[]{}, 8), ignored);
            }
        }

        try {
            removeAllViews();
            BooleanResolver.resetView(this);
            clickableViews.clear();
        } catch (Exception e) {
            Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 59),
                    StringDecoderB.decrypt2(new byte[]{}, 210), e);
        }

        // Only the reference is dropped. recycle is not called on the bitmap.
        if (cachedBitmap != null && !cachedBitmap.isRecycled())
            cachedBitmap = null;

        if (mode == 1) {
            try {
                if (closeListener != null)
                    closeListener.onClose();
                if (adParam != null) {
                    // A session id of -1 skips reportStartup. Instead, the static reportState
                    // records the CLOSED, DISMISSED and RELEASED states in order.
                    if (adParam.getSessionId() != -1)
                        adParam.reportStartup();
                    else {
                        UsageSession.reportState(adParam.getString(StringDecoder.decrypt2(new byte[]{}, 129)), AdEventType.CLOSED, adParam.getSource());
                        UsageSession.reportState(adParam.getString(StringDecoderB.decrypt2(new byte[]{}, 8)), AdEventType.DISMISSED, adParam.getSource());
                        UsageSession.reportState(adParam.getString(StringDecoderB.decrypt2(new byte[]{}, 146)), AdEventType.RELEASED, adParam.getSource());
                    }
                    // dispose runs in both branches, before the references are cleared below.
                    adParam.dispose();
                }
            } catch (Exception e) {
                Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 215),
                        StringDecoderB.decrypt2(new byte[]{}, 217), e);
            }
            try {
                if (adData != null) {
                    adData.destory();
                    adData = null;
                }
                // These assignments share a try with destory, so an exception thrown there leaves
                // the listener, adInfo and adParam set.
                closeListener = null;
                adInfo = null;
                adParam = null;
            } catch (Exception e) {
                Logger.logThrowable(StringDecoderB.decrypt2(new byte[]{}, 91),
                        StringDecoderB.decrypt2(new byte[]{}, 16), e);
            }
        }
    }

    @Override
    public void showAd(AdHost adHost) {
        if (adParam == null) {
            Logger.logInfo(StringDecoderB.decrypt2(new byte[]{}, 43),
                    StringDecoderB.decrypt2(new byte[]{}, 234));
            return;
        }
        // A parent means the view has already been added somewhere. An event is queued and the
        // view is not loaded a second time.
        if (getParent() != null) {
            Logger.logInfo(StringDecoderB.decrypt2(new byte[]{}, 65), StringDecoder.decrypt2(new byte[]{}, 13) + this);
            adParam.queueEvent(StringDecoderB.decrypt2(new byte[]{}, 170), StringDecoderB.decrypt2(new byte[]{}, 50), "", "");
            return;
        }
        loadAd(adHost);
    }

    public BaseAdView(@NonNull Context context, NativeAdSetter adData) {
        this(context, null, adData);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdSetter adData) {
        this(context, attrs, 0, adData);
    }


    /**
     * adData is stored before the null check, so it is kept even without a session. initAdData is
     * called from this constructor, so overrides run before any subclass field initializers.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdSetter adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        if(adData == null || adData.getADParam() == null)
            return;
        this.adData = adData;
        adParam = adData.getADParam();
        initAdData();
    }

    @Override
    public void destroy() {
       release(1);
    }

    /** Called when the ad's data has loaded; views may override it. */
    public void onAdLoaded() {
    }

    @Override
    public void setCloseListener(CloseCallback closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick() {
        // Posts a CacheCleanupTask that holds this view, to run 500 ms later through MainHandler.
        MainHandler.postDelayed2(new CacheCleanupTask(this), 500L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
