/*
 * Click listener bound to an AdPopupView handler whose onClick takes no action on the clicked
 * view.
 */
package com.renrato.ui;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final AdPopupView handler;

    public ViewClickListener(AdPopupView handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
    }
}
