package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.model.WidgetData;
import com.vivo.mobilead.cache.FileCache;

/** The close widget of an ad: the widget's picture from the material cache. */
public class AdCloseView extends ImageView {

    public AdCloseView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setDataToView(WidgetData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = FileCache.getInstance().getBitmap(data.getImageUrl());
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
