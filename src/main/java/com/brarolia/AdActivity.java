/*
 * Shows a native ad in a screen where the back key is ignored and a close button appears after 15
 * seconds. onCreate reads the ad position from the launching intent and finishes at once if it is
 * missing. Otherwise it fetches that position's ad data from NativeAdBridge and builds a
 * NativeAdView. Its AdHost callback places the rendered view and its info layout into two
 * containers. setupViews runs last to start the timer and countdown and to wire the close button,
 * which destroys the view, resets that position's ad parameters and finishes.
 */
package com.brarolia;

import support.Logger;
import app.support.MainHandler;

import strings.ByteTextDecoder;
import strings.StringDecoder;

import styles.LayoutIds;
import styles.ViewIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ads.manager.AdHost;
import com.ads.manager.NativeAdBridge;
import com.ads.manager.AdManager2;
import com.ads.nativead.render.NativeAdSetter;
import com.adsdk.core.nativead.view.NativeAdView;
import com.yltqhw.CountdownView;

public class AdActivity extends Activity {
    public static final String TAG = "";
    public LinearLayout adContainer;
    public NativeAdView adView;
    public LinearLayout adInfoContainer;
    public CountdownView countdownView;
    public ImageView closeButton;
    /**
     * Ad slot index taken from the intent; it also selects which AdManager2 parameters are reset
     * on close.
     */
    public int adPosition;
    public NativeAdSetter adManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, ByteTextDecoder.decode(new byte[]{}, 19));
        setContentView(LayoutIds.ad_activity);

        Intent intent = getIntent();
        adPosition = intent.getIntExtra(StringDecoder.decrypt2(new byte[]{}, 178), -1);
        // An absent extra yields the default -1, so such a launch finishes before any ad data or
        // view is touched.
        if (adPosition == -1) {
            Logger.logDebug(TAG, StringDecoder.decrypt2(new byte[]{}, 80));
            finish();
            return;
        }

        // The bridge's object for this position is cast to NativeAdSetter; an object of another
        // type throws ClassCastException here.
        adManager = (NativeAdSetter)NativeAdBridge.getInstance().getNativeData(adPosition);

        adView = new NativeAdView(this, adManager);

        adContainer = (LinearLayout)findViewById(ViewIds.ad_container);
        adInfoContainer = (LinearLayout)findViewById(ViewIds.ad_info_container);
        countdownView = (CountdownView)findViewById(ViewIds.countdown_view);
        closeButton = (ImageView)findViewById(ViewIds.close_button);
        // The containers are looked up before the host is set, so they are already filled if the
        // view calls addADView as soon as it gets a host.
        adView.setAdHost(new AdHost() {
            @Override
            public void addADView(View adView, String type) {
                // Keeps the ad view's own layout params when it has them; otherwise it fills the
                // container in both directions.
                ViewGroup.LayoutParams parent = adView.getLayoutParams();
                if (parent == null) {
                    parent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                adView.setLayoutParams(parent);

                // Both containers are cleared first, so a repeated callback replaces the previous
                // ad instead of stacking views.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                adInfoContainer.removeAllViews();
                // AdActivity.this.adView is the NativeAdView field, not the callback's adView
                // parameter, which shadows it inside this method.
                adInfoContainer.addView(AdActivity.this.adView.getLayout());
            }
            @Override
            public Activity getActivity() {
                return AdActivity.this;
            }
        });

        setupViews();
    }

    /**
     * The empty body means the back key neither finishes nor leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 初始化视图组件
     */
    public final void setupViews() {
        // 15秒后显示关闭按钮
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // After 15000 ms the countdown is hidden and the close button shown, the same
                // length as the countdown started below.
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000);

        // 启动倒计时
        countdownView.setVisibility(View.VISIBLE);
        // Posting to the view runs the setup on the UI thread once the view is attached.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                // The total of 15000 ms matches the 15000 ms delay above; 15 is passed to
                // startCountdown as is.
                countdownView.setTotalMillis(15000);
                countdownView.startCountdown(15);
            }
        });

        // 设置关闭按钮点击监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The null check makes further taps do nothing once a teardown has cleared
                    // adView.
                    if (adView != null) {
                        adView.destroy();
                        // Resets the AdManager2 parameters for the same position the ad data came
                        // from.
                        AdManager2.getSharedInstance().getAdParam(adPosition).reset();
                        adView = null;
                        finish();
                    }
                } catch (Exception e) {
                    // If destroy or reset throws, the error is only printed; adView stays set and
                    // finish is skipped, so the screen stays open and a later tap tries again.
                    e.printStackTrace();
                }
            }
        });
    }
}
