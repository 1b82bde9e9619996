/*
 * Callback fired when the user clicks a rendered native ad.
 */
package com.ads.nativead.render;

/**
 * 广告点击接口
 *
 */
public interface AdClickListener {
    void onAdClick();
}
