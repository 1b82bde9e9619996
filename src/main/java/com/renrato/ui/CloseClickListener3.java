package com.renrato.ui;

import android.view.View;

public class CloseClickListener3 implements View.OnClickListener {
    public final PopupAdView popupView;

    public CloseClickListener3(PopupAdView popupView) {
        this.popupView=popupView;
    }

    @Override
    public void onClick(View v) {
        popupView.destroy();
    }
}
