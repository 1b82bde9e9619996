/*
 * Runnable that hands a loaded UsageSession to each registered BaseAd of the matching type, then
 * signals load end for its key to AdManager.
 */
package com.ads.manager;


public class NotifyLoadedTask implements Runnable {
    public final AdManager3 adManager;
    public final UsageSession ad;
    public final String key;
    public final int type;
    
    public NotifyLoadedTask(AdManager3 adManager, int type, UsageSession ad, String key) {
        this.adManager = adManager;
        this.type = type;
        this.ad = ad;
        this.key = key;
    }
    
    @Override
    public void run() {
        // 通知类型匹配的监听器广告已加载
        synchronized (AdManager3.getPlacementListeners(this.adManager)) {
            for (BaseAd sourceAd : AdManager3.getPlacementListeners(this.adManager)) {
                if (sourceAd == null) continue;
                int adType = sourceAd.getType();
                // Example: with a type of 2, only placements whose getType() is 2 get onLoaded,
                // and each ignores it if it already handled one.
                if (adType == this.type) {
                    sourceAd.onLoaded(this.ad);
                }
            }
        }
        
        // 通知广告管理器
        AdManager.getManager().notifyLoadEnd(this.key);
    }
}
