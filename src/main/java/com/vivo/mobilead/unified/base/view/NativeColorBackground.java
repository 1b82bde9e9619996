package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

/** The native view behind a template's colour block: it fills itself with one colour at a given opacity. */
public class NativeColorBackground extends View {

    public NativeColorBackground(Context context) {
        super(context);
    }

    public void applyColor(int color) {
        setBackgroundColor(color);
    }

    public void applyAlpha(float alpha) {
        setAlpha(alpha);
    }
}
