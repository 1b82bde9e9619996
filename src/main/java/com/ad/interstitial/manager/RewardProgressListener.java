package com.ad.interstitial.manager;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;

import com.mediation.ads.adapter.AdSdkAdapter;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.callback.o;
import com.vivo.mobilead.unified.base.callback.p;
import com.vivo.mobilead.unified.base.view.reward.r;

import com.ads.manager.ProgressListener;

import app.ad.overlay.AdViewLocator;

public class RewardProgressListener implements ProgressListener {
    public final RewardAdListener parent;

    @Override // callbacks.ProgressListener
    public void onProgress(int adId) {
        UsageSession param = AdManager2.getSharedInstance().getAdParam(adId);
        if (param != null && param.getSecondaryState() < 8) {
            String tag = StringDecoder.decrypt2(new byte[0], 2);
            Logger.logDebug(tag, StringDecoderB.decrypt(new byte[0], 138) + param.getSessionId());
            if (AdViewLocator.mediaViewRef == null || AdViewLocator.mediaViewRef.get() == null) {
                if (AdSdkAdapter.rewardActivity == null || AdSdkAdapter.rewardActivity.get() == null) {
                    if (AdSdkAdapter.ttVideoActivity == null || AdSdkAdapter.ttVideoActivity.get() == null) {
                        if (AdSdkAdapter.gdtVideoActivity != null && AdSdkAdapter.gdtVideoActivity.get() != null) {
                            Activity tempActivity = AdSdkAdapter.gdtVideoActivity.get();
                            if (tempActivity != null) {
                                tempActivity.finish();
                            }
                            this.parent.adManager.onRewardVideoClosed(this.parent.adHelper);
                            return;
                        }
                        return;
                    }
                    Activity tempActivity2 = AdSdkAdapter.ttVideoActivity.get();
                    if (tempActivity2 != null) {
                        tempActivity2.finish();
                    }
                    this.parent.adManager.onRewardVideoClosed(this.parent.adHelper);
                    return;
                }
                Activity tempActivity3 = AdSdkAdapter.rewardActivity.get();
                if (tempActivity3 != null) {
                    tempActivity3.finish();
                }
                this.parent.adManager.onRewardVideoClosed(this.parent.adHelper);
                return;
            }
            Logger.logDebug(StringDecoderB.decrypt(new byte[0], 201), StringDecoderB.decrypt(new byte[0], 164) + param.getSessionId());
            String fieldName = StringDecoder.decrypt2(new byte[0], 226);
            p rewardAdInteractionListener = (o) AdViewLocator.readDeclaredField((r) AdViewLocator.mediaViewRef.get(), fieldName);
            if (rewardAdInteractionListener != null) {
                rewardAdInteractionListener.d();
            }
            this.parent.adManager.onRewardVideoClosed(this.parent.adHelper);
        }
    }

    public RewardProgressListener(RewardAdListener parent) {
        this.parent = parent;
    }
}
