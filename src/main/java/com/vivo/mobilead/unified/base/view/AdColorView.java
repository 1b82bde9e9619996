/*
 * Shows a solid color for a virtual-view node through a NativeColorBackground, which is installed
 * as the native view. The builder creates instances, and template parsing feeds int attributes
 * through setAttribute. onParseValueFinished then pushes the stored color to the native view.
 */
package com.vivo.mobilead.unified.base.view;

import app.strings2.StringDecoderB;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class AdColorView extends NativeViewBase {

    private NativeColorBackground backgroundView;
    /**
     * Starts as a color decoded and parsed when the object is created, and is replaced when key
     * 94842723 arrives.
     */
    private int backgroundColor = Color.parseColor(StringDecoderB.decrypt2(new byte[]{}, 175));

    public AdColorView(VafContext context, ViewCache cache) {
        super(context, cache);
        backgroundView = new NativeColorBackground(context.forViewConstruction());
        __mNative = backgroundView;
    }

    public static class ColorViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdColorView(context, cache);
        }
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        backgroundView.applyColor(backgroundColor);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        // This key is reached only when the base class did not consume it. The color is stored and
        // also applied at once, so it takes effect even after parsing has finished.
        if (94842723 == key) {
            backgroundColor = value;
            backgroundView.applyColor(backgroundColor);
            ret = true;
        }
        return ret;
    }

    public void setAlpha(float value) {
        backgroundView.applyAlpha(value);
    }

    @Override
    public void reset() {
        super.reset();

    }
}
