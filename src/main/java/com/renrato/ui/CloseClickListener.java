package com.renrato.ui;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final OverlayAdView host;
    public CloseClickListener(OverlayAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }

}
