/*
 * An image node that can switch between two frames and records two extra string attributes. Each
 * frame pair is held either as two bitmaps or as two drawable resource ids. The constructor
 * resolves the ids of the two attribute names through the context's StringLoader, and setAttribute
 * stores matching values for getSrc and getAlt. showFirstFrame and showSecondFrame pick index 0 or
 * 1, set the auto dimensions to that frame's size and display it.
 */
package com.vivo.mobilead.unified.base.view;

import strings.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class AdImageView extends NativeImage {
    private Bitmap[] bitmaps;
    private int[] drawableIds;
    private String src;
    private String alt;
    private int srcAttrId;
    private int altAttrId;

    public AdImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader stringLoader = context.getStringLoader();
        // The ids are looked up once here, so setAttribute can compare plain ints.
        this.srcAttrId = stringLoader.getStringId(StringDecoder.decrypt2(new byte[]{}, 212), false);
        this.altAttrId = stringLoader.getStringId(StringDecoder.decrypt2(new byte[]{}, 32), false);
    }

    public String getSrc() {
        return src;
    }

    public void showFirstFrame() {
        // Bitmaps take priority over drawable ids. Each source counts only when it holds exactly
        // two entries; otherwise the call does nothing. The auto dimensions are set before the
        // image so layout uses this frame's size.
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    // A null context, null resources or null drawable leaves the current image in
                    // place.
                    Drawable drawable = resources.getDrawable(drawableIds[0]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    /**
     * Same as showFirstFrame, but uses index 1.
     */
    public void showSecondFrame() {
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    Drawable drawable = resources.getDrawable(drawableIds[1]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return true;
        }
        // Only keys the base image class rejected get here. The values are kept as plain strings
        // for getSrc and getAlt.
        if (this.srcAttrId == key) {
            this.src = value;
            ret = true;
        } else if (this.altAttrId == key) {
            this.alt = value;
            ret = true;
        }
        return ret;
    }

    public static class ImageViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdImageView(context, viewCache);
        }
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // Null, or any length other than two, is ignored and keeps the previous pair. The array
        // reference itself is stored.
        if (bitmaps == null || bitmaps.length != 2) {
            return;
        }
        this.bitmaps = bitmaps;
    }

    public String getAlt() {
        return alt;
    }
}
