/*
 * Singleton that routes ad events to listeners held in three public maps. Load success, load
 * failure and open failure go to AdLoadCallback entries keyed by the session's getVersion() value,
 * and load-end notices go to the same map by a plain key. Native shown, clicked, closed, error and
 * loaded events go to AdStatusListener entries, looked up first by session id and then by the same
 * version string. loadAd is the only method here that removes an entry. getAdConfig only forwards
 * an ad name to the AdManager2 shared instance.
 */
package com.ads.manager;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.ads.nativead.render.NativeAdData;

import java.util.HashMap;

import app.base.SingletonBase;

/**
 * 广告管理类
 * 负责分发各种广告的加载、显示和回调
 */
public class AdManager extends SingletonBase {
    /**
     * 广告加载监听器映射表
     * Key: 广告唯一标识
     */
    public final HashMap<String, AdLoadCallback> listenersByKey = new HashMap<>();
    
    /**
     * 原生广告监听器映射表 (通过广告名称索引)
     */
    public final HashMap<String, AdStatusListener> nativeListenersByKey = new HashMap<>();
    
    /**
     * 原生广告监听器映射表 (通过广告ID索引)
     * Key: 广告ID
     */
    public final HashMap<Integer, AdStatusListener> nativeListenersById = new HashMap<>();

    /**
     * 获取 AdManager 单例实例
     * @return AdManager 实例
     */
    public static AdManager getManager() {
        // The shared object comes from SingletonBase, looked up by this class, and is cast to
        // AdManager.
        return (AdManager) SingletonBase.getInstance(AdManager.class);
    }

    /**
     * 通知原生广告监听器加载完成，并移除其ID映射
     * @param sg 广告会话对象
     */
    public void loadAd(UsageSession sg) {
        // 记录当前监听器数量用于调试
        final String listenerCountMsg = StringDecoderB.decrypt2(new byte[]{}, 117) 
                + this.nativeListenersByKey.size();
        // Logs how many name-keyed native listeners exist before the lookup.
        Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 14), listenerCountMsg);
        
        AdStatusListener listener = this.getNativeListener(sg);
        if (listener != null) {
            String successMsg = StringDecoder.decrypt2(new byte[]{}, 156);
            Logger.logNotice(StringDecoderB.decrypt2(new byte[]{}, 229), successMsg);
            
            listener.onAdLoaded(sg);
            // Only the id mapping is dropped after the loaded callback. Later events for this
            // session then fall back to a name-keyed listener, if one exists.
            this.removeNativeAd(sg);
        }
    }


    /**
     * 根据广告会话对象获取对应的广告加载监听器
     * @param sg 广告会话对象
     * @return AdLoadCallback 监听器，未找到返回 null
     */
    public final AdLoadCallback getListener(UsageSession sg) {
        // A session with no version string has no key into listenersByKey, so it gets no load
        // callback.
        if (sg == null || TextUtils.isEmpty(sg.getVersion())) {
            return null;
        }
        return this.listenersByKey.get(sg.getVersion());
    }

    /**
     * 通知加载结束
     * @param adKey 广告唯一标识
     */
    public void notifyLoadEnd(String adKey) {
        // Looked up by a raw key rather than by a session, so a caller that knows only the key can
        // signal the end of loading.
        AdLoadCallback listener = this.listenersByKey.get(adKey);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    /**
     * 根据广告名称获取广告平台适配器
     * @param adName 广告名称
     * @return AdPlatform 广告平台接口实例
     */
    public NativeAdData getAdConfig(String adName) {
        return AdManager2.getSharedInstance().requestAdByName(adName);
    }

    /**
     * 清除原生广告监听器的ID映射
     * @param sg 广告会话对象
     */
    public final void removeNativeAd(UsageSession sg) {
        if (sg == null) return;
        
        // Removal uses the session id; the name-keyed map is never touched here.
        if (this.nativeListenersById.size() > 0) {
            this.nativeListenersById.remove(sg.getSessionId());
        }
    }

    /**
     * 通知广告开启失败
     * @param sg 广告会话对象
     * @param ai 广告信息对象
     */
    public void notifyOpenFailed(UsageSession sg, AdInfo ai) {
        // Open failures reach the load callback's onLoadFailed, not the native listener.
        AdLoadCallback listener = this.getListener(sg);
        if (listener != null) {
            listener.onLoadFailed(sg, ai);
        }
    }

    /**
     * 通知广告已加载完成
     * @param sg 广告会话对象
     */
    public void notifyLoaded(UsageSession sg) {
        AdLoadCallback listener = this.getListener(sg);
        if (listener != null) {
            listener.onLoaded(sg);
        }
    }

    /**
     * 通知原生广告错误
     * @param sg 广告会话对象
     * @param ai 广告信息对象
     */
    public void notifyNativeError(UsageSession sg, AdInfo ai) {
        AdStatusListener listener = this.getNativeListener(sg);
        if (listener != null) {
            listener.onAdError(sg, ai);
        }
    }

    /**
     * 通知原生广告展示
     * @param sg 广告会话对象
     */
    public void notifyNativeShown(UsageSession sg) {
        AdStatusListener listener = this.getNativeListener(sg);
        // This log runs before the null check, so it appears even when no listener is found.
        Logger.logNotice(
                StringDecoderB.decrypt2(new byte[]{}, 174), 
                StringDecoderB.decrypt2(new byte[]{}, 139)
        );
        
        if (listener != null) {
            Logger.logNotice(
                    StringDecoder.decrypt2(new byte[]{}, 89), 
                    StringDecoderB.decrypt2(new byte[]{}, 143)
            );
            listener.onAdShown(sg);
        }
    }

    /**
     * 根据广告会话对象获取对应的原生广告监听器
     * 优先使用ID映射,没有则使用名称映射
     * @param sg 广告会话对象
     * @return AdStatusListener 监听器,未找到返回 null
     */
    public final AdStatusListener getNativeListener(UsageSession sg) {
        if (sg == null) {
            return null;
        }
        
        // 优先通过ID查找
        if (this.nativeListenersById.size() > 0 && this.nativeListenersById.containsKey(sg.getSessionId())) {
            return this.nativeListenersById.get(sg.getSessionId());
        }
        
        // 通过名称查找
        if (this.nativeListenersByKey.size() > 0 
                && !TextUtils.isEmpty(sg.getVersion())) {
            // This still yields null when the version has no entry in the name map.
            return this.nativeListenersByKey.get(sg.getVersion());
        }
        
        return null;
    }

    /**
     * 通知原生广告被点击
     * @param sg 广告会话对象
     */
    public void notifyNativeClicked(UsageSession sg) {
        AdStatusListener listener = this.getNativeListener(sg);
        if (listener != null) {
            listener.onClicked(sg);
        }
    }

    /**
     * 通知原生广告关闭
     * @param sg 广告会话对象
     */
    public void notifyNativeClosed(UsageSession sg) {
        AdStatusListener listener = this.getNativeListener(sg);
        if (listener != null) {
            listener.onAdClosed(sg);
        }
    }
}
