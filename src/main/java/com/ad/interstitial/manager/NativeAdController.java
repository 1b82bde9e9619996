/*
 * Shows rendered native ads inside a frame built at open time. loadMsg only starts the load, and
 * NativeExpressAdListener stores the ready view in mNativeViews under the session id. openSplash
 * wraps that view with a hidden countdown label and a close "X", hands the frame to the host or to
 * a callback the registry creates, and starts a SplashCountDownTimer. closeSplash cancels that
 * timer and detaches the frame; frames and timers are keyed by session id.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;

import app.startup2.SdkAgent;

/**
 * Rendered native ads shown as a message or a native splash: the loaded view goes into a frame with
 * a countdown and a close button; when the countdown ends or the close button is tapped, it closes.
 */
public class NativeAdController {
    /** How long a native splash stays up. */
    public static final long SHOW_MILLIS = 5000;

    /**
     * Filled by NativeExpressAdListener.onAdReady; closeSplash leaves entries here, and only
     * clearTimeOutAd removes them.
     */
    final SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Last view handed to a frame; closeSplash does not reset it.
     */
    View showingView;
    private final SparseArray<View> frames = new SparseArray<>();
    private final SparseArray<SplashCountDownTimer> timers = new SparseArray<>();

    public void loadMsg(UsageSession session) {
        Activity activity = SdkAgent.getInstance().getTopActivity();
        // The ad object is not kept; only the view delivered by its ready callback is.
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder(session.getSource()).build(),
                new NativeExpressAdListener(this, session)).loadAd();
    }

    public void openSplash(UsageSession session, AdHost host) {
        int id = session.getSessionId();
        View view = this.mNativeViews.get(id);
        Activity activity = host != null && host.getActivity() != null ? host.getActivity() : SdkAgent.getInstance().getTopActivity();
        // Fails when either the loaded view or an activity to build the frame on is missing.
        if (view == null || activity == null) {
            session.reportFailure("", "native ad not loaded");
            return;
        }
        // A view may have only one parent, so it is detached from any earlier frame first;
        // otherwise addView would throw IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView countdown = new TextView(activity);
        countdown.setTextColor(Color.WHITE);
        // Starts invisible; the timer receives this label along with the session.
        countdown.setVisibility(View.INVISIBLE);
        frame.addView(countdown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new SplashCloseClickListener(this, session));
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // With no host, the shared registry creates one for this session.
        AdHost target = host != null ? host : AdManager2.getSharedInstance().createCallback(session);
        target.addADView(frame, session.getPlatform());
        this.frames.put(id, frame);
        this.showingView = view;
        session.startFirst();
        // Ticks every 1000 ms over SHOW_MILLIS, so 5000 ms gives about five ticks.
        SplashCountDownTimer timer = new SplashCountDownTimer(this, SHOW_MILLIS, 1000L, countdown, session);
        this.timers.put(id, timer);
        timer.start();
    }

    public void closeSplash(UsageSession session) {
        int id = session.getSessionId();
        SplashCountDownTimer timer = this.timers.get(id);
        // Cancelling stops further ticks and the finish callback for this session.
        if (timer != null) {
            timer.cancel();
            this.timers.remove(id);
        }
        View frame = this.frames.get(id);
        this.frames.remove(id);
        // The frame is only removed while still attached; a missing frame, as on a second close,
        // skips straight to cleanup.
        if (frame != null && frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        session.cleanup();
    }

    public void clearTimeOutAd(UsageSession session) {
        this.mNativeViews.remove(session.getSessionId());
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Never consumes a touch event.
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
