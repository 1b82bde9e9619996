/*
 * Answers a blur started for a card's background, remembering the ad the card showed when the
 * callback was made. Each result is dropped if the card has since moved to another ad. A blurred
 * picture gets 16 dp rounded corners before it becomes the background, and a failed blur falls
 * back to the unblurred source picture.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Puts the blurred picture, with rounded corners, behind a card, if the card still shows the same ad. */
public class BackgroundBlurCallback implements BlurUtils.BlurCallback {
    private final AdCardView cardView;
    private final Context context;
    private final Bitmap source;
    private final AdItem2 ad;

    public BackgroundBlurCallback(AdCardView cardView, Context context, Bitmap source) {
        this.cardView = cardView;
        this.context = context;
        this.source = source;
        // Captured now so that both answers can tell whether the card was rebound while the blur
        // ran; the check compares by reference, not by content.
        this.ad = AdCardView.getAdModel(cardView);
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        if (bitmap == null || AdCardView.getAdModel(cardView) != ad) {
            return;
        }
        Bitmap rounded = AdCardView.roundCornersOf(cardView, bitmap, DensityUtils.dip2px(context, 16));
        cardView.setBackground(new BitmapDrawable(context.getResources(), rounded));
    }

    @Override
    public void onFailed() {
        if (AdCardView.getAdModel(cardView) != ad) {
            return;
        }
        cardView.setBackground(new BitmapDrawable(context.getResources(), source));
    }
}
