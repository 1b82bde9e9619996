/*
 * Sets itself as one view's click listener and on each click builds ad-area AdClickParams with the
 * view's jump and area from NativeManager and the ad's id, reports them through ClickReporter,
 * then passes them to the listener. bind unbinds the previous binder before binding the new view.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** Makes a part of an ad view clickable: a click is reported and handed to a widget-click listener. */
public class ClickBinder implements View.OnClickListener {
    private final View view;
    private final AdItem2 ad;
    private final AdWidgetClickListener listener;

    private ClickBinder(View view, AdItem2 ad, AdWidgetClickListener listener) {
        this.view = view;
        this.ad = ad;
        this.listener = listener;
    }

    /** Binds the view's clicks (unbinding the previous binding) and hands back the new binding. */
    public static ClickBinder bind(Context context, View view, AdItem2 ad, ClickBinder previous,
                                   AdWidgetClickListener listener) {
        // Unbinding comes first, so if the previous binder held the same view its listener is
        // cleared before the new one is set; a null view still unbinds the previous one.
        if (previous != null) {
            previous.unbind();
        }
        if (view == null) {
            return null;
        }
        ClickBinder binder = new ClickBinder(view, ad, listener);
        view.setOnClickListener(binder);
        return binder;
    }

    public void unbind() {
        view.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        AdClickParams params = AdClickParams.create(0, 0, 0, 0, false, ClickArea.AD_AREA)
                .withView(v)
                .withJump(NativeManager.getInstance().handlerJump(v))
                .withViewArea(NativeManager.getInstance().getArea(v));
        if (ad != null) {
            params.setAdId(ad.getAdId());
        }
        // Reported before the listener runs, so the params already carry the view's opacity and
        // bounds when they were not given.
        ClickReporter.report(v, params);
        if (listener != null) {
            listener.onAdWidgetClick(v, params);
        }
    }
}
