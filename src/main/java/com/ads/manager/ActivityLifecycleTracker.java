/*
 * Keeps the host AdManager3's count of started keyword activities and its pending-load flag in
 * step with the activity lifecycle. onActivityStarted raises the count for keyword activities.
 * onActivityStopped lowers it and, when the last one stops with no clicks and no loaded ad, sets
 * the flag. onActivityCreated for a non-keyword activity and onActivityDestroyed with a zero count
 * clear the flag again. The counter and flag live in the host and are reached only through its
 * static accessors, so this class holds no state of its own besides the host reference.
 */
package com.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity 生命周期追踪器
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AdManager3 host;

    public ActivityLifecycleTracker(AdManager3 host) {
        this.host = host;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        String activityName = activity.getLocalClassName();
        
        // 如果不是关键字页面且待加载标志为true，则重置
        if (!AdManager3.isKeywordAllowed(this.host, activityName) 
                && AdManager3.isPendingLoad(this.host)) {
            AdManager3.setPendingLoad(this.host, false);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Activity 销毁时检查是否还有活跃Activity
        int activeCount = AdManager3.getActiveCount(this.host);
        // Once no keyword activity is counted as started, a destroyed activity leaves nothing to
        // load for, so any pending load is dropped.
        if (activeCount == 0) {
            AdManager3.setPendingLoad(this.host, false);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // 空实现
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 空实现
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // 空实现
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        String activityName = activity.getLocalClassName();
        
        // 只统计关键字页面
        if (AdManager3.isKeywordAllowed(this.host, activityName)) {
            AdManager3.incrementActiveCount(this.host);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // 检查是否有活跃Activity
        int activeCount = AdManager3.getActiveCount(this.host);
        // The zero check keeps the counter from going below zero when a stop arrives and nothing
        // is counted.
        if (activeCount > 0) {
            String activityName = activity.getLocalClassName();
            
            // 如果是关键字页面
            if (AdManager3.isKeywordAllowed(this.host, activityName)) {
                AdManager3.decrementActiveCount(this.host);
                
                int currentActiveCount = AdManager3.getActiveCount(this.host);
                int clickCount = AdManager3.getClickCount(this.host);
                boolean hasLoadedAd = AdManager3.isLoaded(this.host);
                
                // Example: two started keyword activities give a count of 2. Stopping one leaves 1
                // and sets nothing. Stopping the second leaves 0, and if no click was counted and
                // no ad is loaded, the pending flag becomes true.
                if (currentActiveCount == 0 && clickCount == 0 && !hasLoadedAd) {
                    // 标记为待加载状态
                    AdManager3.setPendingLoad(this.host, true);
                }
            }
        }
    }
}
