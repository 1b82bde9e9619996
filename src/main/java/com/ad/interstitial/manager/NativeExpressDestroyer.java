/*
 * Runs when a SimpleCallback completes for a native express ad. It destroys and forgets the
 * express view stored for the host's session and clears the manager's showing view. It then asks
 * AdManager2 for a container for the session's last action and, in debug sessions, resizes it.
 */
package com.ad.interstitial.manager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.view.View;
import android.widget.FrameLayout;

import com.ads.manager.AdManager2;
import com.ads.manager.SimpleCallback;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeExpressDestroyer implements SimpleCallback {
    public final NativeExpressAdListener host;


    @Override
    public void onComplete() {
        // 销毁原有的
        VivoNativeExpressView oldView = (VivoNativeExpressView) host.adManager.mNativeViews.get(host.adInfo.getSessionId());
        // The map may have no entry for this session, in which case there is nothing to destroy.
        if (oldView != null) oldView.destroy();
        // 清空数据
        host.adManager.mNativeViews.remove(host.adInfo.getSessionId());
        host.adManager.showingView = null;
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 235), StringDecoderB.decode(new byte[]{}, 131));
        final View btnView = AdManager2.getSharedInstance().createAdContainer(host.adInfo.getLastAction());
        if (btnView != null) {
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 156), StringDecoder.decrypt2(new byte[]{}, 125) + host.adInfo.getLastAction());
        }
        if (host.adInfo.isDebug() && btnView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnView.getLayoutParams();
            // Two specific last actions get wrap-content height with the width left as is; every
            // other action fills the parent in both dimensions.
            if (host.adInfo.getLastAction().equals(StringDecoder.decrypt2(new byte[]{}, 65)) || host.adInfo.getLastAction().equals(StringDecoderB.decode(new byte[]{}, 248))) {
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            btnView.setLayoutParams(params);
        }
    }

    public NativeExpressDestroyer(NativeExpressAdListener host) {
        this.host = host;
    }
}
