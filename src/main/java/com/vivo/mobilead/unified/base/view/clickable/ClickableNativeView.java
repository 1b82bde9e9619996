/*
 * A native ad click view that reports every tap and then calls the listener if one is set. The
 * parameters carry the recorded touch points, a false click flag, and jump and view-area data from
 * NativeManager. Any `Throwable` from building or reporting is swallowed, so the listener is still
 * called.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdNativeClickBase;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickableNativeView extends AdNativeClickBase implements S1View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 248);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 222);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 1);

    public ClickableNativeView(Context context, int id) {
        // The id is passed unchanged to the base class constructor.
        super(context, id);
    }

    @Override
    public void onClick(View view) {
        // Fallback that the listener receives if `create` throws.
        AdClickParams params = new AdClickParams();
        try {
            params = AdClickParams.create(
                    touch.startX, touch.startY, touch.endX, touch.endY,
                    false, ClickArea.DEFAULT)
                    .withJump(NativeManager.getInstance().handlerJump(view))
                    .withViewArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, params);
        } catch (Throwable throwable) {
        }
        // Runs after the report attempt, whether it succeeded or not.
        if (touch.clickListener != null) {
            touch.clickListener.onAdWidgetClick(view, params);
        }
    }
}
