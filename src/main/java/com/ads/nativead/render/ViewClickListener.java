/*
 * Callback for clicks on custom ad views, reporting the click type and view.
 */
package com.ads.nativead.render;

import android.view.View;

/**
 * 广告自定义View点击接口
 *
 */
public interface ViewClickListener {
    void onClick(AdClickType type,View view);
}
