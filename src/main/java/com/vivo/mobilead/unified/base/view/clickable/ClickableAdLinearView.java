/*
 * A linear ad click view that handles taps like ClickableAdFrame, but also sets click type 1 on
 * the parameters. It also supplies display information about itself. Only the button coordinate
 * and the button alpha are measured from this view. Every other coordinate, cover and alpha getter
 * returns a fixed empty string, or 0 for the integer close alpha.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.listener.AdDisplayInfo;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewTreeHelper;

public class ClickableAdLinearView extends BaseAdClickView implements S4View, AdDisplayInfo {
    private String primaryText = StringDecoder.decode(new byte[]{}, 25);
    private String secondaryText = StringDecoderB.decode(new byte[]{-77}, 129);
    private String tertiaryText = StringDecoderB.decode(new byte[]{89}, 106);


    public ClickableAdLinearView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (touch.clickListener != null) {
            // Runs the inherited `adView(...)` step before gathering any click data.
            adView(adView);

            // Fallback value. If `create` throws, the listener gets this empty object; if only the
            // report throws, it gets the built one.
            AdClickParams params = new AdClickParams();
            try {
                params = AdClickParams.create(touch.startX, touch.startY, touch.endX, touch.endY,
                        true, ClickArea.DEFAULT)
                        .withAlpha(-1d).withAreaRatio(-1d).withClickType(1).withViewArea(NativeManager.getInstance().getArea(view))
                        .withJump(NativeManager.getInstance().handlerJump(view));
                ClickReporter.report(view, params);
            } catch (Throwable throwable) {

            }

            // Runs regardless of whether the report succeeded.
            touch.clickListener.onAdWidgetClick(view, params);
        }
    }


    @Override
    public String getAdCoordinate() {
        // The ad, close and cover getters all return an empty string; only the button getters
        // below read this view.
        return "";
    }

    @Override
    public String getBtnCoordinate() {
        // The whole layout counts as the button: its bounds string comes from ViewTreeHelper.
        return ViewTreeHelper.getBoundsString(this);
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getBtnAlpha() {
        // The alpha percent turned into text, the same form that ClickInfoView stores in
        // `btnAlpha`.
        return String.valueOf(ViewTreeHelper.getAlphaPercent(this));
    }

    @Override
    public int getCloseAlpha() {
        // The close alpha is an int fixed at 0, whereas the empty text fields return "".
        return 0;
    }
}
