/*
 * Builds click parameters from the recorded touch points and attaches the clicked view's alpha and
 * on-screen bounds. The click is reported on every tap, and only then is the listener called if
 * one is set. Unlike the frame views, nothing is wrapped in a try block, so an exception from
 * building or reporting leaves `onClick` before the listener runs.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdInfoView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewTreeHelper;

public class ClickInfoView extends AdInfoView implements S9View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 245);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 245);
    private String tertiaryText = StringDecoderB.decode(new byte[]{103}, 82);


    public ClickInfoView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdClickParams params = new AdClickParams().withStartX(touch.startX).withStartY(touch.startY).withEndX(touch.endX).withEndY(touch.endY)
                .withClickFlag(true).withClickArea(ClickArea.DEFAULT).withView(view);
        // record the clicked view's alpha and on-screen coordinates
        params.viewAlpha = ViewTreeHelper.getAlphaPercent(view);
        params.viewCoordinate = ViewTreeHelper.getBoundsString(view);
        // The button slots copy the view's own values, with `btnAlpha` as the text form of
        // `viewAlpha`, so the report carries the same figures twice.
        params.btnAlpha = String.valueOf(params.viewAlpha);
        params.btnCoordinate = params.viewCoordinate;
        ClickReporter.report(view, params);

        // The listener check comes after reporting, so a tap is reported even when nobody listens.
        if (touch.clickListener != null) {
            touch.clickListener.onAdWidgetClick(view, params);
        }
    }
}
