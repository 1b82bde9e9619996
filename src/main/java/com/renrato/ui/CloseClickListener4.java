/*
 * Click listener that destroys the OverlayPopupView given at construction on any click, ignoring
 * which view was clicked.
 */
package com.renrato.ui;

import android.view.View;

public class CloseClickListener4 implements View.OnClickListener {
    public final OverlayPopupView callback;

    public CloseClickListener4(OverlayPopupView callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.destroy();
    }
}
