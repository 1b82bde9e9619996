/*
 * A native click view whose tap handling matches ClickableNativeView: the recorded touch points, a
 * false click flag, and jump and view-area data from NativeManager. It reports first and then
 * calls the listener if one is set. Only `Exception` is caught, so an `Error` from building or
 * reporting skips the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdNativeClickBase;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class NativeClickView extends AdNativeClickBase implements S9View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 71);
    private String secondaryText = StringDecoderB.decode(new byte[]{-81}, 155);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 152);

    public NativeClickView(Context context, int id) {
        // The id is passed unchanged to the base class constructor.
        super(context, id);
    }

    @Override
    public void onClick(View view) {
        // Fallback that the listener receives if `create` throws an `Exception`.
        AdClickParams adClickParams = new AdClickParams();
        try {
            adClickParams = AdClickParams.create(touch.startX, touch.startY, touch.endX, touch.endY,
                    false, ClickArea.DEFAULT).withJump(NativeManager.getInstance().handlerJump(view))
                    .withViewArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, adClickParams);
        } catch (Exception e) {
        }

        // The report has already been attempted by this point, even when there is no listener.
        if (touch.clickListener != null) {
            touch.clickListener.onAdWidgetClick(view, adClickParams);
        }
    }
}
