package com.renrato.ui;

import android.view.View;

public class NoOpClickListener3 implements View.OnClickListener {
    public final NativeAdCardView cardView;
    public NoOpClickListener3(NativeAdCardView cardView) {
        this.cardView=cardView;
    }
    @Override
    public void onClick(View v) {

    }
}
