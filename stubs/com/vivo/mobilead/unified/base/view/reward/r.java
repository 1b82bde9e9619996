// Stand-in for the vivo ad network SDK: the internal reward-video view (obfuscated name).
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

public class r extends FrameLayout {
    public r(Context context) {
        super(context);
    }
}
