/*
 * Runnable that sets the popup's overlay layout to VISIBLE when run and does nothing if that
 * layout is null, the same as ShowBannerTask.
 */
package com.renrato.ui;

import android.view.View;

public class ShowIconTask implements Runnable {

    public final AdPopupView rootActivity;

    @Override
    public void run() {
        if (AdPopupView.getOverlayLayout(this.rootActivity) != null) {
            AdPopupView.getOverlayLayout(this.rootActivity).setVisibility(View.VISIBLE);
        }
    }

    public ShowIconTask(AdPopupView rootActivity) {
        this.rootActivity = rootActivity;
    }
}
