package com.vivo.sdkplugin.listener;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Receives the pay order the service app returned (null when there is none). */
public interface PayInfoListener {
    void onPayInfo(VivoPayInfo payInfo);
}
