/*
 * Handles taps on a base ad click view, but only when a click listener is set. It first runs the
 * inherited `adView(...)` step. It then packs the recorded touch points with jump and view-area
 * data from NativeManager into click parameters, reports them, and passes them to the listener.
 * Errors in building or reporting are swallowed so the listener still fires.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.util.ClickReporter;

public class ClickableAdFrame extends BaseAdClickView implements S9View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 212);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 55);
    private String tertiaryText = StringDecoderB.decode(new byte[]{71}, 114);

    public ClickableAdFrame(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (touch.clickListener != null) {
            // Passes the inherited `adView` field back through `adView(...)`, so this step happens
            // before any click data is gathered and even if building the parameters later fails.
            adView(adView);
            // Empty fallback. If `create` throws, the listener receives this object instead of
            // built parameters.
            AdClickParams params = new AdClickParams();
            try {
                params = AdClickParams.create(
                        touch.startX, touch.startY, touch.endX, touch.endY, true,
                        ClickArea.DEFAULT).withAreaRatio(-1d).withAlpha(-1d).withJump(
                                NativeManager.getInstance().handlerJump(view)).withViewArea(NativeManager.getInstance().getArea(view));
                ClickReporter.report(view, params);
            } catch (Throwable throwable) {
            }
            // Reached whether or not the report succeeded.
            touch.clickListener.onAdWidgetClick(view, params);
        }
    }
}
