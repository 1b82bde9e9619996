package com.ads.manager;

import com.ads.nativead.render.NativeAdData;

/**
 * 配置加载回调接口
 */
public interface ConfigCallback {
    /**
     * 配置加载完成回调
     * @param configData 配置数据内容
     * @param url 第二个字符串参数
     */
    void onConfigLoaded(String configData, String url);

    /**
     * 广告平台准备就绪回调
     * @param sg 广告平台数据对象
     */
    void onAdPlatformReady(NativeAdData sg);
}
