package com.vivo.ad.view;

import android.content.Context;

/** A clickable text of an ad: the text widget under the name its callers use (see AdClickableFrameBase). */
public class AdTextClickView extends AdClickableFrameBase {

    public AdTextClickView(Context context) {
        super(context);
    }
}
