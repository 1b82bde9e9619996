package com.ad.interstitial.manager;

import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.ads.manager.UsageSession;

import java.util.Iterator;
import java.util.Map;

import app.ad.overlay.AdSdkInitializer;

public class PendingAdLoader implements AdSdkInitializer.InitCallback2 {
    public final VivoAdManager2 manager;

    @Override // app.ad.overlay.AdSdkInitializer.InitCallback2
    public void onDone() {
        if (this.manager.splashParam != null) {
            if (TextUtils.equals(this.manager.splashParam.getAppId(), StringDecoderB.decrypt(new byte[0], 20))) {
                this.manager.mVivoSplashAgent.loadSplash(this.manager.splashParam.getSource(), this.manager.splashParam, null);
            } else {
                this.manager.mVivoNativeMAgent.loadMsg(this.manager.splashParam);
            }
            this.manager.splashParam = null;
        }
        Iterator<? extends Map.Entry<?, ?>> it = this.manager.adParamMap.entrySet().iterator();
        while (it.hasNext()) {
            UsageSession adParam = (UsageSession) it.next().getValue();
            if (adParam != null) {
                this.manager.loadAD(adParam);
            }
        }
        this.manager.adParamMap.clear();
    }

    public PendingAdLoader(VivoAdManager2 manager) {
        this.manager = manager;
    }
}
