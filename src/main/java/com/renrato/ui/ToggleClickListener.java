package com.renrato.ui;

import android.view.View;

/**
 * Asks the popup's listener whether to show the panel on click;
 * hides the panel otherwise or when no listener is set.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final AdPopupView owner;

    public ToggleClickListener(AdPopupView adPopupView) {
        this.owner = adPopupView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (AdPopupView.getListener(this.owner) == null) {
            this.owner.hidePanel();
            return;
        }
        if (AdPopupView.getListener(this.owner).getItemIndex(AdPopupView.getAdInfo(this.owner)) == 1) {
            this.owner.showPanel(0);
        } else {
            this.owner.hidePanel();
        }
    }
}
