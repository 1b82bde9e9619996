/*
 * Full-screen view that shows two native ads in one inflated layout, built from the first two
 * entries of a parsed ad list. The constructor creates both ads and their AdPopupView wrappers,
 * wires the skip and click-area listeners and schedules when the skip button appears. showAd then
 * binds both containers, adds this view to the host, starts pulsing animations on both action
 * buttons and sets pendingCount to 2. Each ad's dismissal listener lowers that count, and the view
 * is destroyed at zero. Static accessors let the listener classes read and change the fields.
 */
package com.renrato.ui;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import support.Logger;
import app.support.MainHandler;

import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;

import overlay.BooleanResolver;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.AdViewCallback;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.CloseCallback;

import java.util.List;

public class SplashAdView3 extends FrameLayout implements AdViewCallback {
    /**
     * Set to this in showAd and handed to the host.
     */
    public SplashAdView3 adView;
    /**
     * Only entries 0 and 1 are read, so a list with fewer than two entries makes the constructor
     * throw.
     */
    public List<UsageSession> adInfos;
    public LinearLayout adContainer;
    public Context context;
    public AdPopupView firstAdContainer;
    public NativeAdSetter firstAd;
    public int firstDuration;
    public LinearLayout clickArea;
    /**
     * Ads not yet dismissed, lowered through decrementPendingCount.
     */
    public int pendingCount;
    /**
     * Set to null by AdDismissListener once that ad is dismissed, after which destroy reports and
     * cleans up its entry instead.
     */
    public AdPopupView secondAdContainer;
    public int secondDuration;
    public NativeAdSetter secondAd;
    public ImageView skipButton;
    public View rootView;
    /**
     * Null until showAd runs, which destroy relies on.
     */
    private AnimatorSet firstAnimator;
    private AnimatorSet secondAnimator;

    public SplashAdView3(@NonNull Context context, String adListParams) {
        super(context);
        this.context = context;
        this.adInfos = AdManager2.getSharedInstance().parseAdList(adListParams);
        this.firstAd = (NativeAdSetter) AdManager2.getSharedInstance().createAdFromParam(this.adInfos.get(0));
        this.firstDuration = this.adInfos.get(0).getStoredCount();
        this.secondDuration = this.adInfos.get(1).getStoredCount();
        this.secondAd = (NativeAdSetter) AdManager2.getSharedInstance().createAdFromParam(this.adInfos.get(1));
        // Each ad gets one extra param before its container wraps it.
        this.firstAd.getParam().putParam(StringDecoder.decrypt2(new byte[0], 30), StringDecoderB.decrypt(new byte[0], 185));
        this.secondAd.getParam().putParam(StringDecoderB.decrypt(new byte[0], 242), StringDecoderB.decrypt(new byte[0], 71));
        this.firstAdContainer = new AdPopupView(context, this.firstAd);
        this.secondAdContainer = new AdPopupView(context, this.secondAd);
        // Inflated with no parent, so it is attached to this view only later, in layoutAds.
        this.rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.dualAdLayout, (ViewGroup) null);
        this.clickArea = (LinearLayout) this.rootView.findViewById(ViewIds.clickArea);
        this.adContainer = (LinearLayout) this.rootView.findViewById(ViewIds.adContainer);
        this.firstAdContainer.setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[0], 200)));
        this.secondAdContainer.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[0], 172)));
        setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[0], 213)));
        this.skipButton = (ImageView) this.rootView.findViewById(ViewIds.skipButton);
        this.skipButton.setOnClickListener(new DismissAdClickListener(this));
        this.clickArea.setOnClickListener(new CarouselClickListener(this));
        // Invisible keeps the button's space in the layout until the delay ends.
        this.skipButton.setVisibility(View.INVISIBLE);
        // With the param at 0 the button shows at once; at a negative value getDelay gives 1000,
        // so DelayedShowTask runs after one second.
        int firstDelay = getDelay(this.adInfos.get(0));
        if (firstDelay > 0) {
            // A no-argument Handler uses the current thread's Looper, so construction must happen
            // on a thread that has one.
            new Handler().postDelayed(new DelayedShowTask(this), (long) firstDelay);
        } else if (this.skipButton != null) {
            this.skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAd(AdHost adHost) {
        // Must run after construction, since it uses the containers and ads built there.
        this.adView = this;
        this.firstAdContainer.bindView(this.firstAdContainer.getFinder().getAdLayout());
        this.secondAdContainer.bindView(this.secondAdContainer.getFinder().getAdLayout());
        this.adInfos.get(0).handleTimeout();
        this.adInfos.get(1).handleTimeout();
        // Attaches the layout and both containers before the host receives this view.
        layoutAds();
        adHost.addADView(this.adView, StringDecoderB.decrypt(new byte[0], 218));
        AnimatorSet animatorSet = new AnimatorSet();
        // Two float properties of the first action button animate together through 0.8, 0.6 and
        // back to 0.8. Each cycle lasts the set's 1000 ms, and they repeat until destroy cancels
        // the set.
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(this.firstAdContainer.getActionButton(), StringDecoder.decrypt2(new byte[0], 0), new float[]{0.8f, 0.6f, 0.8f});
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(this.firstAdContainer.getActionButton(), StringDecoderB.decrypt(new byte[0], 192), new float[]{0.8f, 0.6f, 0.8f});
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        this.firstAnimator = animatorSet;
        animatorSet.start();
        AnimatorSet animatorSet2 = new AnimatorSet();
        ValueAnimator scaleXAnim2 = ObjectAnimator.ofFloat(this.secondAdContainer.getActionButton(), StringDecoderB.decrypt(new byte[0], 173), new float[]{0.8f, 0.6f, 0.8f});
        ValueAnimator scaleYAnim2 = ObjectAnimator.ofFloat(this.secondAdContainer.getActionButton(), StringDecoder.decrypt2(new byte[0], 85), new float[]{0.8f, 0.6f, 0.8f});
        scaleXAnim2.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim2.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet2.setDuration(1000L);
        animatorSet2.play(scaleXAnim2).with(scaleYAnim2);
        this.secondAnimator = animatorSet2;
        animatorSet2.start();
        // Set before the listeners are attached: if a dismissal ran first, the count would go from
        // 0 to -1 and never reach 0.
        this.pendingCount = 2;
        this.firstAdContainer.setListener(new ResetIndexResolver(this));
        this.secondAdContainer.setListener(new AdDismissListener(this));
    }

    /**
     * Adds both containers to adContainer, attaches the root layout to this view and installs
     * pre-draw listeners that adjust each container once it has been measured.
     */
    public final void layoutAds() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.d(StringDecoder.decrypt2(new byte[0], 72), StringDecoder.decrypt2(new byte[0], 221) + screenWidth + StringDecoderB.decrypt(new byte[0], 103) + screenHeight);
        // Both height ranges get the same scale of 3.0. Screens taller than 1900 px, for example
        // 1920, keep the container's existing scale.
        if (screenHeight > 1356 && screenHeight <= 1900) {
            this.firstAdContainer.getContainer().setScale(3.0f);
            this.secondAdContainer.getContainer().setScale(3.0f);
        } else if (screenHeight <= 1356) {
            this.firstAdContainer.getContainer().setScale(3.0f);
            this.secondAdContainer.getContainer().setScale(3.0f);
        }
        this.adContainer.addView(this.firstAdContainer);
        // Inserting at index 1 requires adContainer to already hold at least one child, which the
        // previous line ensures.
        this.adContainer.addView(this.secondAdContainer, 1);
        setOnClickListener(new NoOpClickListener2(this));
        addView(this.rootView);
        this.firstAdContainer.getViewTreeObserver().addOnPreDrawListener(new WidthFitPreDrawListener(this));
        this.secondAdContainer.getViewTreeObserver().addOnPreDrawListener(new WidthAdjustPreDrawListener(this));
    }

    /**
     * Releases each ad, cancels the pulses and schedules StatsFlushTask 500 ms later. It then
     * removes all children and unregisters this view.
     */
    @Override
    public void destroy() {
        Logger.logNotice(StringDecoder.decrypt2(new byte[0], 241), StringDecoderB.decrypt(new byte[0], 1) + (this.firstAdContainer != null) + (this.secondAdContainer != null));
        // A null container means its listener already released it, so only the entry is reported
        // and cleaned up here.
        if (this.firstAdContainer != null) {
            this.firstAdContainer.destroy();
        } else {
            this.adInfos.get(0).reportStartup();
            this.adInfos.get(0).cleanup();
        }
        if (this.secondAdContainer != null) {
            this.secondAdContainer.destroy();
        } else {
            this.adInfos.get(1).reportStartup();
            this.adInfos.get(1).cleanup();
        }
        // Both animators are assigned together in showAd, so checking the first covers the second.
        if (this.firstAnimator != null) {
            this.firstAnimator.cancel();
            this.secondAnimator.cancel();
        }
        MainHandler.postDelayed2(new StatsFlushTask(this), 500L);
        removeAllViews();
        BooleanResolver.unregister(this);
    }

    /**
     * True only when both types pass; a null type throws, since isSupportedType calls a method on
     * it.
     */
    public boolean isPairSupported(String firstType, String secondType) {
        return isSupportedType(firstType) && isSupportedType(secondType);
    }

    /**
     * Case-insensitive match against three fixed type names.
     */
    public boolean isSupportedType(String type) {
        return type.equalsIgnoreCase(StringDecoderB.decrypt(new byte[0], 101)) || type.equalsIgnoreCase(StringDecoder.decrypt2(new byte[0], 211)) || type.equalsIgnoreCase(StringDecoderB.decrypt(new byte[0], 144));
    }

    /**
     * A negative param becomes 1000 ms, so -1 gives 1000 while 0 stays 0.
     */
    public int getDelay(UsageSession ad) {
        int v = ad.getIntParam(StringDecoderB.decrypt(new byte[0], 222));
        return v < 0 ? 1000 : v;
    }

    /**
     * The callback is not stored; closing goes through destroy.
     */
    @Override
    public void setCloseListener(CloseCallback listener) {
    }

    /**
     * Sets the skip button to twice its size on both axes. Repeated clicks keep it at 2 rather
     * than growing it further.
     */
    @Override
    public void onClick() {
        Logger.logNotice(StringDecoderB.decrypt(new byte[0], 75), StringDecoderB.decrypt(new byte[0], 194));
        this.skipButton.setScaleX(2.0f);
        this.skipButton.setScaleY(2.0f);
    }

    /**
     * Static accessors for the helper listener classes in this package.
     */
    public static ImageView getSkipButton(SplashAdView3 view) {
        return view.skipButton;
    }

    public static AdPopupView getSecondAdContainer(SplashAdView3 view) {
        return view.secondAdContainer;
    }

    /**
     * Setters return the value they stored.
     */
    public static AdPopupView setFirstAdContainer(SplashAdView3 view, AdPopupView container) {
        view.firstAdContainer = container;
        return container;
    }

    public static AdPopupView setSecondAdContainer(SplashAdView3 view, AdPopupView container) {
        view.secondAdContainer = container;
        return container;
    }

    public static List<UsageSession> getAdInfos(SplashAdView3 view) {
        return view.adInfos;
    }

    public static AdPopupView getFirstAdContainer(SplashAdView3 view) {
        return view.firstAdContainer;
    }

    public static int getFirstDuration(SplashAdView3 view) {
        return view.firstDuration;
    }

    public static int getPendingCount(SplashAdView3 view) {
        return view.pendingCount;
    }

    /**
     * Returns the count before lowering it, so 2 returns 2 and leaves 1.
     */
    public static int decrementPendingCount(SplashAdView3 view) {
        int count = view.pendingCount;
        view.pendingCount = count - 1;
        return count;
    }

    public static LinearLayout getClickArea(SplashAdView3 view) {
        return view.clickArea;
    }

    public static int getSecondDuration(SplashAdView3 view) {
        return view.secondDuration;
    }
}
