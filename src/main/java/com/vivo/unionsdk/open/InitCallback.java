package com.vivo.unionsdk.open;

/** Optional callback the game hands in through VivoConfigInfo. */
public interface InitCallback {
    void onInitFinished();
}
