/*
 * A container view that reports every tap and then calls the click listener if one is set. Its
 * three constructors all chain to the three-argument one. The click parameters carry the recorded
 * touch points, a true click flag, and jump and view-area data from NativeManager. Alpha and area
 * ratio are not set. Only `Exception` is caught, so an `Error` thrown while building or reporting
 * leaves `onClick` before the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdContainerView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ClickReporter;

public class ClickableContainerView extends AdContainerView implements S9View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 149);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 165);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 103);

    public ClickableContainerView(Context context) {
        // Passes null attributes on to the two-argument form, which adds 0 as the default style
        // attribute, so every construction ends in the three-argument super call.
        this(context, null);
    }

    public ClickableContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Fallback that the listener receives if `create` throws.
        AdClickParams params = new AdClickParams();
        try {
            params = AdClickParams.create(touch.startX, touch.startY, touch.endX, touch.endY,
                    true, ClickArea.DEFAULT)
                    .withJump(NativeManager.getInstance().handlerJump(view))
                    .withViewArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, params);
        } catch (Exception e) {

        }
        // The report is attempted before this check, so a tap is reported even with no listener.
        if (touch.clickListener != null) {
            touch.clickListener.onAdWidgetClick(view, params);
        }
    }
}
