/*
 * Runnable that makes the popup's overlay layout visible when run, and skips the call when the
 * owner's overlay layout is null.
 */
package com.renrato.ui;

import android.view.View;

public class ShowBannerTask implements Runnable {

    public final AdPopupView rootActivity;

    @Override
    public void run() {
        if (AdPopupView.getOverlayLayout(this.rootActivity) != null) {
            AdPopupView.getOverlayLayout(this.rootActivity).setVisibility(View.VISIBLE);
        }
    }

    public ShowBannerTask(AdPopupView instance) {
        this.rootActivity = instance;
    }
}
