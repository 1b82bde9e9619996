// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: the native image view, which can also show an image given as bytes or a file.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    /** Shows the image in {@code src}, or else the one in {@code file}. */
    public void decode2Src(byte[] src, File file) {
        Bitmap bitmap = null;
        if (src != null && src.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(src, 0, src.length);
        } else if (file != null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
