/*
 * Adds no behaviour of its own. It is an AdSimpleView that also implements S1View and holds three
 * private string fields set at construction.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import strings.StringDecoder;

import android.content.Context;

import com.vivo.ad.view.AdSimpleView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class SimpleAdView extends AdSimpleView implements S1View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 228);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 199);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 125);

    public SimpleAdView(Context context) {
        super(context);
    }
}
