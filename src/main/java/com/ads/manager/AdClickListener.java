/*
 * Click listener that keeps nothing from its AdManager2 argument and does nothing on click.
 */
package com.ads.manager;

import android.view.View;

/**
 * 点击监听器（空实现）
 */
public class AdClickListener implements View.OnClickListener {
    public AdClickListener(AdManager2 host) {

    }

    @Override
    public void onClick(View v) {
    }
}
