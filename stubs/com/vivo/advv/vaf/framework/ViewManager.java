// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: converts the renderer's relative pixels (750 per screen width) to pixels.
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (rp * width / 750.0 + 0.5);
    }
}
