/*
 * Listens to global layout passes of the card's content view and compares its size with its
 * media_content child. While the child is narrower or shorter, the content view's size is copied
 * onto it and the listener waits for the next pass. Once the child is at least as large, the
 * listener removes itself.
 */
package com.renrato.ui;

import app.ui.styles.ViewIds;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes the inner media view to the content view's size on each layout pass
 * until it is at least as large, then stops listening.
 */
public class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeAdCardView owner;

    public ResizeLayoutListener(NativeAdCardView nativeAdCardView) {
        this.owner = nativeAdCardView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Both the child and the content view then use this same params object, so setting width
        // and height also changes the content view's params.
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) NativeAdCardView.getContentView(this.owner).getLayoutParams();
        int parentW = NativeAdCardView.getContentView(this.owner).getWidth();
        int parentH = NativeAdCardView.getContentView(this.owner).getHeight();
        View myView = NativeAdCardView.getContentView(this.owner).findViewById(ViewIds.media_content);
        int myW = myView.getWidth();
        int myH = myView.getHeight();
        // Example: content 1080x600 and media 1080x540 resizes the media to 1080x600 and waits; on
        // a later pass at 1080x600 the listener is removed.
        if (myW < parentW || myH < parentH) {
            parentParams.width = parentW;
            parentParams.height = parentH;
            myView.setLayoutParams(parentParams);
            return;
        }
        // If the child never reaches the content size, the listener stays registered and runs on
        // every layout pass.
        NativeAdCardView.getContentView(this.owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
