package com.vivo.ad.view;

import android.content.Context;

/** A plain ad frame: the item frame under the name its callers use (see AdItemView). */
public class AdSimpleView extends AdItemView {

    public AdSimpleView(Context context) {
        super(context);
    }
}
