package com.renrato.ui;

import android.view.View;

public class ShowViewTask implements Runnable{
    public final NativeAdCardView cardView;
    public ShowViewTask(NativeAdCardView cardView) {
        this.cardView=cardView;
    }

    @Override
    public void run() {
        NativeAdCardView.getCloseView(cardView).setVisibility(View.VISIBLE);
    }
}
