package com.ad.interstitial.manager;

import app.support.Logger;

import app.strings2.StringDecoderB;

import com.ads.manager.UsageSession;
import com.ads.manager.AdHost;

import app.startup2.SdkAgent;

public class SplashFetchTask implements Runnable {
    public final String adPosId;
    public final SplashAdLoader loader;
    public final UsageSession param;
    public final AdHost listener;

    @Override // java.lang.Runnable
    public void run() {
        Logger.logDebug(StringDecoderB.decrypt(new byte[0], 208), StringDecoderB.decrypt(new byte[0], 94));
        this.loader.fetchSplashAD(SdkAgent.getInstance().getTopActivity(), this.adPosId, this.param, this.listener);
    }

    public SplashFetchTask(SplashAdLoader loader, String adPosId, UsageSession param, AdHost listener) {
        this.loader = loader;
        this.adPosId = adPosId;
        this.param = param;
        this.listener = listener;
    }
}
