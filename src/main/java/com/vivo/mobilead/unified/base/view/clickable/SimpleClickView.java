/*
 * A text click view that reports every tap, with the click flag false and the clicked view
 * attached, then notifies the listener if one is set. There is no exception guard, so a failure
 * while building or reporting stops the listener call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTextClickView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class SimpleClickView extends AdTextClickView implements S1View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 62);
    private String secondaryText = StringDecoderB.decode(new byte[]{-23}, 219);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 130);

    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Only the touch points, the flag, the area and the view are set; no jump or view-area
        // data is attached.
        AdClickParams adClickParams = AdClickParams.create(touch.startX, touch.startY, touch.endX, touch.endY, false, ClickArea.DEFAULT).withView(view);

        ClickReporter.report(view, adClickParams);

        // The listener is optional. Reporting above has already happened either way.
        if (touch.clickListener != null) {
            touch.clickListener.onAdWidgetClick(view, adClickParams);
        }
    }
}
