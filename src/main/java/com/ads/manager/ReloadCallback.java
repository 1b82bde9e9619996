/*
 * A config callback bound to a startup runner. Both events log a decoded message together with the
 * session id of the runner's request, and a ready native ad is also cached under that id.
 */
package com.ads.manager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.ads.nativead.render.NativeAdData;

public class ReloadCallback implements ConfigCallback {
    public final StartupRunnable session;

    public ReloadCallback(StartupRunnable runner) {
        this.session = runner;
    }

    @Override
    public void onConfigLoaded(String key, String result) {
        String message = StringDecoderB.decrypt(new byte[]{}, 171) + session.request.getSessionId();
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 60), message);
    }

    @Override
    public void onAdPlatformReady(NativeAdData adSource) {
        // The ad is stored in the shared NativeAdCache singleton before the log line is written,
        // keyed by the request's session id.
        NativeAdCache.getInstance().putNativeData(session.request.getSessionId(), adSource);
        String message = StringDecoder.decrypt2(new byte[]{}, 236) + session.request.getSessionId();
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 86), message);
    }
}
