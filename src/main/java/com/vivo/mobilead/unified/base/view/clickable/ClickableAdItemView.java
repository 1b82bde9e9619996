/*
 * Reports every tap on an ad item view with the click flag set to false and the clicked view
 * attached, then notifies the listener if one is set. There is no exception guard, so a failure
 * while building or reporting stops the listener call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdItemView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickableAdItemView extends AdItemView implements S3View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 14);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 100);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 55);


    public ClickableAdItemView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Only coordinates, the flag and the view are set here. No jump or view-area data is
        // attached, unlike the NativeManager-based views.
        AdClickParams adClickParams = AdClickParams.create(
                touch.startX, touch.startY, touch.endX, touch.endY,
                false, ClickArea.DEFAULT).withView(view);
        ClickReporter.report(view, adClickParams);

        // Reporting has already happened by this point, even if there is no listener.
        if (touch.clickListener != null) {
            touch.clickListener.onAdWidgetClick(view, adClickParams);
        }

    }
}
