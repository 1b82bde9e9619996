package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

/**
 * Fills an ad card: the app's name as title and the ad's text on the install button. When a card view is
 * given, a click anywhere on the card counts as a click on the button.
 */
public class AdViewBinder {
    public static void bind(Context context, AdItem2 ad, TextView titleView, String source,
                            final BaseAdClickView installView, View card) {
        if (ad == null) {
            return;
        }
        AppInfo app = ad.getAppInfo();
        if (titleView != null && app != null && app.getAppName() != null) {
            titleView.setText(app.getAppName());
        }
        if (installView != null) {
            installView.setText(ad);
            if (card != null) {
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        installView.onClick(v);
                    }
                });
            }
        }
    }
}
