/*
 * Fills an ad card through AdViewBinder.bind, then, when both an install view and an ad are given,
 * binds the ad to that view with the layout type and gives it a BackgroundFactory background for
 * the style in one fixed colour.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.endcard.BackgroundFactory;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

/** Fills an ad card like {@link AdViewBinder} and styles its install button for the card's layout. */
public class AdStyleBinder {
    public static void bind(Context context, AdItem2 ad, TextView titleView, String source,
                            BaseAdClickView installView, View card, BackgroundFactory.Style style, int type) {
        // Runs first so the title, button text and card click exist before the button's look
        // changes; on a null ad it does nothing.
        AdViewBinder.bind(context, ad, titleView, source, installView, card);
        if (installView != null && ad != null) {
            installView.bindAd(ad, type);
            installView.setBackground(BackgroundFactory.createForStyle(context, style, Color.rgb(0x45, 0x6F, 0xFF)));
        }
    }
}
